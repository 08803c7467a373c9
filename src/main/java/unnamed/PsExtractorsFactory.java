/*
 * Gives ExoPlayer a single shared factory that supplies only the library's MPEG program stream
 * extractor.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;

public final class PsExtractorsFactory implements ExtractorsFactory {

    public static final PsExtractorsFactory INSTANCE = new PsExtractorsFactory();

    /** Creates a factory for {@link PsExtractor} instances. */
    private PsExtractorsFactory() {}

    @Override
    public final Extractor[] createExtractors() {
        // Delegates to the library factory, so each call returns the extractors it creates.
        return PsExtractor.FACTORY.createExtractors();
    }
}

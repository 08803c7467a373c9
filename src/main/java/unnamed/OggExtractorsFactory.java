/*
 * Gives ExoPlayer a single shared factory that supplies only the library's Ogg extractor.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;

public final class OggExtractorsFactory implements ExtractorsFactory {

    public static final OggExtractorsFactory INSTANCE = new OggExtractorsFactory();

    private OggExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call returns whatever the library's own Ogg factory creates.
        return OggExtractor.FACTORY.createExtractors();
    }
}

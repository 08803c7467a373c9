/*
 * Checks that the Ogg and MPEG-PS extractor factories each return exactly one extractor, and that
 * each extractor's sniff accepts the header bytes of its own container and rejects those of the
 * other. Both byte arrays reach the extractors through an in-memory ExtractorInput whose total
 * length is unknown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Each factory yields the extractor of its container.
@RunWith(RobolectricTestRunner.class)
public class ExtractorsFactoryTest {

    // An Ogg page that opens an Opus stream, and an MPEG-PS pack header followed by a start code.
    private static final byte[] OGG = {'O', 'g', 'g', 'S', 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 1, 19, 'O', 'p', 'u', 's', 'H', 'e', 'a', 'd', 1, 2, 0, 0, (byte) 0x80, (byte) 0xBB, 0, 0,
            0, 0, 0};
    private static final byte[] PS = {0, 0, 1, (byte) 0xBA, 0x44, 0, 4, 0, 4, 1, 0, 0, 3, (byte) 0xF8,
            0, 0, 1, (byte) 0xBB};

    /**
     * Builds a DefaultExtractorInput at position 0 with the length left unset, so sniffing cannot
     * lean on a known size. A stream read of -1 is turned into C.RESULT_END_OF_INPUT, the end
     * marker the input expects from its data reader.
     */
    private static ExtractorInput input(byte[] data) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        return new DefaultExtractorInput((buffer, offset, length) -> {
            int read = stream.read(buffer, offset, length);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        }, 0, C.LENGTH_UNSET);
    }

    @Test
    public void factoriesYieldTheirContainersExtractor() throws Exception {
        Extractor[] fromOgg = OggExtractorsFactory.INSTANCE.createExtractors();
        Extractor[] fromPs = PsExtractorsFactory.INSTANCE.createExtractors();
        assertEquals(1, fromOgg.length);
        assertEquals(1, fromPs.length);
        // Each sniff gets a new input, so no read or peek position carries over from an earlier
        // call.
        assertTrue(fromOgg[0].sniff(input(OGG)));
        assertFalse(fromOgg[0].sniff(input(PS)));
        assertTrue(fromPs[0].sniff(input(PS)));
        assertFalse(fromPs[0].sniff(input(OGG)));
    }
}

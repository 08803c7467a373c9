package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.extractor.Extractor;

import org.junit.Test;

// Each factory yields the extractor of its container.
public class ExtractorsFactoryTest {

    @Test
    public void factoriesYieldTheirContainersExtractor() {
        byte[] ogg = {'O', 'g', 'g', 'S', 0, 2};
        byte[] ps = {0, 0, 1, (byte) 0xBA, 0x44, 0};
        Extractor[] fromOgg = OggExtractorsFactory.INSTANCE.createExtractors();
        Extractor[] fromPs = PsExtractorsFactory.INSTANCE.createExtractors();
        assertEquals(1, fromOgg.length);
        assertEquals(1, fromPs.length);
        assertTrue(fromOgg[0].sniff(ogg));
        assertFalse(fromOgg[0].sniff(ps));
        assertTrue(fromPs[0].sniff(ps));
        assertFalse(fromPs[0].sniff(ogg));
    }
}

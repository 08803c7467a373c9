// Stand-in for ExoPlayer's OggExtractor: recognises an Ogg stream by its page capture pattern
// "OggS"; jd() is the factory body the app's OggExtractorsFactory calls.
package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.extractor.Extractor;

public final class OggExtractor implements Extractor {

    public static Extractor[] jd() {
        return new Extractor[]{new OggExtractor()};
    }

    @Override
    public boolean sniff(byte[] head) {
        return head != null && head.length >= 4
                && head[0] == 'O' && head[1] == 'g' && head[2] == 'g' && head[3] == 'S';
    }
}

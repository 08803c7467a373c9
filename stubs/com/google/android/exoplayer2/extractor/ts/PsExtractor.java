// Stand-in for ExoPlayer's PsExtractor: recognises an MPEG program stream by its pack header
// start code 00 00 01 BA; jd() is the factory body the app's PsExtractorsFactory calls.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;

public final class PsExtractor implements Extractor {

    public static Extractor[] jd() {
        return new Extractor[]{new PsExtractor()};
    }

    @Override
    public boolean sniff(byte[] head) {
        return head != null && head.length >= 4
                && head[0] == 0 && head[1] == 0 && head[2] == 1 && (head[3] & 0xFF) == 0xBA;
    }
}

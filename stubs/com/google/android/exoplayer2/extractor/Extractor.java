// Stand-in for ExoPlayer's Extractor: here only the container check, sniff(), on the first bytes
// of a stream.
package com.google.android.exoplayer2.extractor;

public interface Extractor {

    boolean sniff(byte[] head);
}

// Stand-in for ExoPlayer's ExtractorsFactory: makes the extractors to try on a stream.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {

    Extractor[] createExtractors();
}

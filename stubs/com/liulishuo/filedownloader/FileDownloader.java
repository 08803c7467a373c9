// Stand-in for the FileDownloader library (com.liulishuo.filedownloader): setup once, then
// create(url).setPath(path).setListener(l).start() downloads the file for real (see BaseDownloadTask).
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {

    private static FileDownloader impl;

    public static void setup(Context context) {
        if (impl == null) {
            impl = new FileDownloader();
        }
    }

    public static FileDownloader getImpl() {
        if (impl == null) {
            throw new IllegalStateException("Please invoke FileDownloader#setup(Context) first");
        }
        return impl;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}

// Stand-in for FileDownloader's FileDownloadListener: told on the main thread when a task ends.
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void error(BaseDownloadTask task, Throwable e);
}

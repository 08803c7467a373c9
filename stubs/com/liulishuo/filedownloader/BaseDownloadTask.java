// Stand-in for FileDownloader's download task: a real GET on a background thread into
// path + ".tmp", renamed to path when complete, so a half-written file never sits at path.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {

    private final String url;
    private String path;
    private FileDownloadListener listener;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call starts a new thread and a new download. This stub only ever reports completed or
     * error, while the real library's listener also receives pending, progress and other status
     * callbacks.
     */
    public int start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                File target = new File(path);
                File tmp = new File(path + ".tmp");
                try {
                    target.getAbsoluteFile().getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code != 200) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] b = new byte[8192];
                        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                    }
                    conn.disconnect();
                    if (!tmp.renameTo(target)) {
                        throw new IOException("cannot rename " + tmp);
                    }
                } catch (Throwable e) {
                    tmp.delete();
                    failure = e;
                }
                final Throwable err = failure;
                if (listener == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) listener.completed(BaseDownloadTask.this);
                        else listener.error(BaseDownloadTask.this, err);
                    }
                });
            }
        }, "FileDownloader").start();
        return url.hashCode();
    }
}

/*
 * Starts one FileDownloader task per creative address, saved at CreativeFiles.localPath(url). The
 * inFlight set skips any address whose download is still running. Completion or error removes the
 * address, so a later call can try it again.
 */
package com.google.android;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

// Downloads creatives to their local paths (CreativeFiles.localPath), once each while a download is running.
public class CreativeDownloader {
    private final Set<String> inFlight = new HashSet<>();

    public void download(String saveDir, ArrayList<String> urls) {
        // The saveDir created here only helps if it matches the directory given to
        // CreativeFiles.setDir, because that is where localPath puts the file.
        new File(saveDir).mkdirs();
        for (String url : urls) {
            // add returns false for an address already in the set.
            if (!inFlight.add(url)) {
                continue;
            }
            FileDownloader.getImpl().create(url).setPath(CreativeFiles.localPath(url)).setListener(new FileDownloadListener() {
                @Override
                protected void completed(BaseDownloadTask task) {
                    // The entry clears only if task.getUrl() equals the address that was added.
                    inFlight.remove(task.getUrl());
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    inFlight.remove(task.getUrl());
                }
            }).start();
        }
    }
}

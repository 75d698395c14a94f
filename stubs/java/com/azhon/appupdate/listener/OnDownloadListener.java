// Stand-in for AppUpdate's com.azhon.appupdate.listener.OnDownloadListener (library not served by
// Maven Central): the progress callbacks of a DownloadManager download, delivered on the main thread.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {

    /** The download is about to begin. */
    void start();

    /** Bytes received so far (progress) out of the whole file (max). */
    void downloading(int max, int progress);

    /** The file is complete. */
    void done(File apk);

    /** The download failed. */
    void error(Exception e);
}

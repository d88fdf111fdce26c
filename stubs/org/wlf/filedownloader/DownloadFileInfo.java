// Replacement for the outside downloader library's DownloadFileInfo, written for this app.
package org.wlf.filedownloader;

/**
 * A download task: its URL, the file it writes and how far it got. The sizes are updated by the
 * download thread.
 */
public class DownloadFileInfo {

    private final String url;
    private final String filePath;
    volatile long downloadedSize;
    volatile long fileSize = -1;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    /** -1 until the server announced the size (or, without one, until the download completed). */
    public long getFileSizeLong() {
        return fileSize;
    }
}

// Replacement for the outside downloader library's OnDetectBigUrlFileListener, written for this app.
package org.wlf.filedownloader.listener;

/**
 * Answer to FileDownloader.detect, on the main thread.
 */
public interface OnDetectBigUrlFileListener {

    /** No task has this URL yet; fileSize is -1 when the server did not announce it. */
    void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize);

    /** A task for this URL already exists. */
    void onDetectUrlFileExist(String url);

    void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason);

    /** Why the server could not be asked; getType() is one of FileDownloadStatusFailReason's TYPE_ values. */
    class DetectBigUrlFileFailReason {
        private final String type;

        public DetectBigUrlFileFailReason(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}

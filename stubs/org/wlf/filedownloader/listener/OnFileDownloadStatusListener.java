// Replacement for the outside downloader library's OnFileDownloadStatusListener, written for this app.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Progress of a download, reported on the main thread in this order: waiting, preparing,
 * prepared, downloading (repeatedly), then completed or failed.
 */
public interface OnFileDownloadStatusListener {

    /** The task is queued. */
    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    /** Connecting to the server. */
    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    /** The server answered; the file size is known when the server announced it. */
    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    /** Bytes arrived; speed in KB/s, remaining time in seconds (-1 when unknown). */
    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    /** Part of the interface only: this downloader has no pause, so it never reports one. */
    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    /** Why a download failed; getType() is one of the TYPE_ constants. */
    class FileDownloadStatusFailReason extends Exception {
        public static final String TYPE_URL_ILLEGAL = "url_illegal";
        public static final String TYPE_STORAGE_SPACE_IS_FULL = "storage_space_is_full";
        public static final String TYPE_NETWORK_DENIED = "network_denied";
        public static final String TYPE_NETWORK_TIMEOUT = "network_timeout";
        public static final String TYPE_BAD_HTTP_RESPONSE_CODE = "bad_http_response_code";
        public static final String TYPE_UNKNOWN = "unknown";

        private final String type;

        public FileDownloadStatusFailReason(String type, String message, Throwable cause) {
            super(message, cause);
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}

// Replacement for the outside downloader library's OnDeleteDownloadFileListener, written for this app.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Answer to FileDownloader.delete, on the main thread.
 */
public interface OnDeleteDownloadFileListener {

    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo);

    /** downloadFileInfo is null when no task had the URL. */
    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    class DeleteDownloadFileFailReason {
        public static final String TYPE_FILE_RECORD_IS_NOT_EXIST = "file_record_is_not_exist";
        public static final String TYPE_FILE_DELETE_FAILED = "file_delete_failed";

        private final String type;

        public DeleteDownloadFileFailReason(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}

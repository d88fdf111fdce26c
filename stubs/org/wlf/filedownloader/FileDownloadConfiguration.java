// Replacement for the outside downloader library's FileDownloadConfiguration, written for this app.
package org.wlf.filedownloader;

import android.content.Context;

/**
 * Settings for FileDownloader.
 */
public class FileDownloadConfiguration {

    final String downloadDir;
    final int downloadTaskSize;
    final int retryDownloadTimes;
    final boolean debugMode;
    final int connectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        downloadDir = builder.downloadDir;
        downloadTaskSize = builder.downloadTaskSize;
        retryDownloadTimes = builder.retryDownloadTimes;
        debugMode = builder.debugMode;
        connectTimeout = builder.connectTimeout;
    }

    public static class Builder {
        private String downloadDir;
        private int downloadTaskSize = 1;
        private int retryDownloadTimes;
        private boolean debugMode;
        private int connectTimeout = 15000;

        /** Every setting comes from the config calls; the context is not needed. */
        public Builder(Context context) {
        }

        /** Where detect says new files go. */
        public Builder configFileDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        /** How many downloads (and detects) run at the same time. */
        public Builder configDownloadTaskSize(int downloadTaskSize) {
            this.downloadTaskSize = downloadTaskSize;
            return this;
        }

        /** How often a failed download is tried again before failure is reported. */
        public Builder configRetryDownloadTimes(int retryDownloadTimes) {
            this.retryDownloadTimes = retryDownloadTimes;
            return this;
        }

        /** Logs each step when true. */
        public Builder configDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /** Connect and read timeout in milliseconds. */
        public Builder configConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}

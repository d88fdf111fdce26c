// Replacement for the outside downloader library's FileDownloader, written for this app.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener.DetectBigUrlFileFailReason;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP on background threads and reports to the listeners on the main
 * thread. Tasks are kept in memory by URL until deleted.
 */
public final class FileDownloader {

    private static final String TAG = "FileDownloader";

    private static final Map<String, DownloadFileInfo> tasks = new ConcurrentHashMap<>();
    private static FileDownloadConfiguration config;
    private static ExecutorService executor;
    private static Handler main;
    private static volatile OnFileDownloadStatusListener statusListener;

    private interface Event {
        void send(OnFileDownloadStatusListener listener);
    }

    private FileDownloader() {
    }

    /** Takes the settings; the background threads are made once until release(). */
    public static void init(FileDownloadConfiguration configuration) {
        config = configuration;
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(configuration.downloadTaskSize);
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListener = listener;
    }

    /** Tells whether url already has a task, or else asks the server for the file's size. */
    public static void detect(final String url, final OnDetectBigUrlFileListener listener) {
        if (tasks.containsKey(url)) {
            main.post(() -> listener.onDetectUrlFileExist(url));
            return;
        }
        final String saveDir = config.downloadDir;
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = open(url);
                long size = contentLength(connection);
                String path = new URL(url).getPath();
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                main.post(() -> listener.onDetectNewDownloadFile(url, fileName, saveDir, size));
            } catch (Exception e) {
                debug("detect failed: " + url, e);
                DetectBigUrlFileFailReason reason = new DetectBigUrlFileFailReason(typeOf(e));
                main.post(() -> listener.onDetectUrlFileFailed(url, reason));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /** Makes a task that downloads url into saveDir/fileName and queues it. */
    public static void createAndStart(String url, String saveDir, String fileName) {
        final DownloadFileInfo info = new DownloadFileInfo(url, new File(saveDir, fileName).getAbsolutePath());
        tasks.put(url, info);
        report(listener -> listener.onFileDownloadStatusWaiting(info));
        // Queued behind the waiting report, so the listener's clean-up of an old file runs before
        // any byte of the new one is written.
        main.post(() -> executor.execute(() -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    download(info);
                    return;
                } catch (FileDownloadStatusFailReason reason) {
                    debug("download failed: " + url, reason);
                    if (tasks.get(url) != info) {
                        return; // deleted meanwhile
                    }
                    if (attempt >= config.retryDownloadTimes) {
                        report(listener -> listener.onFileDownloadStatusFailed(url, info, reason));
                        return;
                    }
                }
            }
        }));
    }

    /** Forgets url's task (a running one stops) and, when deleteFile is true, removes its file. */
    public static void delete(String url, boolean deleteFile, OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info = tasks.remove(url);
        if (info == null) {
            main.post(() -> listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason(
                    DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST)));
            return;
        }
        main.post(() -> listener.onDeleteDownloadFilePrepared(info));
        File file = new File(info.getFilePath());
        if (deleteFile && file.exists() && !file.delete()) {
            main.post(() -> listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason(
                    DeleteDownloadFileFailReason.TYPE_FILE_DELETE_FAILED)));
        } else {
            main.post(() -> listener.onDeleteDownloadFileSuccess(info));
        }
    }

    /** Drops the status listener and stops the background threads; init() makes new ones. */
    public static void release() {
        statusListener = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private static void download(DownloadFileInfo info) throws FileDownloadStatusFailReason {
        report(listener -> listener.onFileDownloadStatusPreparing(info));
        HttpURLConnection connection = null;
        try {
            connection = open(info.getUrl());
            // Every attempt starts again from byte 0, and openFile truncates the file, whereas the
            // wlf downloader resumes a download from the bytes it already has.
            info.downloadedSize = 0;
            info.fileSize = contentLength(connection);
            File file = new File(info.getFilePath());
            File dir = file.getParentFile();
            dir.mkdirs();
            if (info.fileSize > dir.getUsableSpace()) {
                throw new FileDownloadStatusFailReason(FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL,
                        info.fileSize + " bytes needed, " + dir.getUsableSpace() + " free", null);
            }
            report(listener -> listener.onFileDownloadStatusPrepared(info));
            long start = System.nanoTime();
            try (InputStream in = connection.getInputStream(); OutputStream out = openFile(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (tasks.get(info.getUrl()) != info || Thread.currentThread().isInterrupted()) {
                        return; // deleted or released: nobody waits for it any more
                    }
                    write(out, buffer, n);
                    info.downloadedSize += n;
                    float bytesPerSecond = info.downloadedSize * 1e9f / Math.max(1, System.nanoTime() - start);
                    long remaining = info.fileSize < 0 || bytesPerSecond <= 0 ? -1
                            : (long) ((info.fileSize - info.downloadedSize) / bytesPerSecond);
                    report(listener -> listener.onFileDownloadStatusDownloading(info, bytesPerSecond / 1024, remaining));
                }
            }
            if (info.fileSize >= 0 && info.downloadedSize < info.fileSize) {
                // The server closed before the announced length: fail as a lost connection does.
                throw new EOFException(info.downloadedSize + " of " + info.fileSize + " bytes received");
            }
            if (info.fileSize < 0) {
                info.fileSize = info.downloadedSize;
            }
            debug("downloaded " + info.downloadedSize + " bytes to " + file, null);
            report(listener -> listener.onFileDownloadStatusCompleted(info));
        } catch (FileDownloadStatusFailReason reason) {
            throw reason;
        } catch (Exception e) {
            throw new FileDownloadStatusFailReason(typeOf(e), e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Connects and checks for a 2xx answer. */
    private static HttpURLConnection open(String url) throws IOException, FileDownloadStatusFailReason {
        URLConnection connection = new URL(url).openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new MalformedURLException("not an HTTP URL: " + url);
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setConnectTimeout(config.connectTimeout);
        http.setReadTimeout(config.connectTimeout);
        int code = http.getResponseCode();
        if (code / 100 != 2) {
            http.disconnect();
            throw new FileDownloadStatusFailReason(FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE,
                    "HTTP " + code + " for " + url, null);
        }
        return http;
    }

    /** The announced length, or -1; read from the header so lengths past 2 GB fit. */
    private static long contentLength(HttpURLConnection connection) {
        try {
            return Long.parseLong(connection.getHeaderField("Content-Length").trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static OutputStream openFile(File file) throws FileDownloadStatusFailReason {
        try {
            return new FileOutputStream(file);
        } catch (IOException e) {
            throw fileFailure(e);
        }
    }

    private static void write(OutputStream out, byte[] buffer, int count) throws FileDownloadStatusFailReason {
        try {
            out.write(buffer, 0, count);
        } catch (IOException e) {
            throw fileFailure(e);
        }
    }

    private static FileDownloadStatusFailReason fileFailure(IOException e) {
        String message = String.valueOf(e.getMessage());
        boolean full = message.contains("ENOSPC") || message.contains("No space left");
        return new FileDownloadStatusFailReason(full ? FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL
                : FileDownloadStatusFailReason.TYPE_UNKNOWN, e.toString(), e);
    }

    /** Any failure on the way to or from the server. */
    private static String typeOf(Exception e) {
        if (e instanceof FileDownloadStatusFailReason) {
            return ((FileDownloadStatusFailReason) e).getType();
        } else if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) {
            return FileDownloadStatusFailReason.TYPE_URL_ILLEGAL;
        } else if (e instanceof SocketTimeoutException) {
            return FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        } else if (e instanceof IOException) {
            return FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        }
        return FileDownloadStatusFailReason.TYPE_UNKNOWN;
    }

    /** Delivers to the listener registered at delivery time, if any. */
    private static void report(Event event) {
        main.post(() -> {
            OnFileDownloadStatusListener listener = statusListener;
            if (listener != null) {
                event.send(listener);
            }
        });
    }

    private static void debug(String message, Exception e) {
        if (config.debugMode) {
            Log.d(TAG, message, e);
        }
    }
}

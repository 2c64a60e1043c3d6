package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.library;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads one file at a time per call on an I/O thread, streaming it to disk and reporting
 * progress as it goes.
 */
public class DownloadUtil {
    private static DownloadUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Streaming keeps Retrofit from reading the whole body into memory before it is returned, so
     * progress follows the network.
     */
    interface DownloadService {
        @Streaming
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * The body is written to the target path plus ".part" and renamed when complete, so the target
     * file only exists once it is whole. On failure the partial file is deleted.
     */
    public void downloadFile(InputParameter parameter, DownloadListener listener) {
        Call<ResponseBody> call = new Retrofit.Builder()
                .baseUrl(parameter.getBaseUrl())
                .client(client)
                .build()
                .create(DownloadService.class)
                .download(parameter.getRelativeUrl());
        Schedulers.io().scheduleDirect(() -> {
            File file = new File(parameter.getLoadedFilePath());
            File partFile = new File(file.getPath() + ".part");
            try {
                Response<ResponseBody> response = call.execute();
                if (!response.isSuccessful()) {
                    response.errorBody().close();
                    deliver(parameter, () -> listener.onFailed("HTTP " + response.code()));
                    return;
                }
                try (ResponseBody body = response.body()) {
                    writeBody(body, partFile, parameter, listener);
                }
                if (!partFile.renameTo(file)) {
                    throw new IOException("Cannot rename " + partFile + " to " + file);
                }
                deliver(parameter, () -> listener.onFinish(file));
            } catch (IOException e) {
                partFile.delete();
                deliver(parameter, () -> listener.onFailed(e.getMessage()));
            }
        });
    }

    /**
     * Progress is reported each time the whole percent changes, or each time the KB count changes
     * when the length is unknown.
     */
    private void writeBody(ResponseBody body, File partFile, InputParameter parameter,
                           DownloadListener listener) throws IOException {
        long totalBytes = body.contentLength();
        long downloadedBytes = 0;
        int lastPercent = -1;
        long lastKb = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloadedBytes += read;
                int percent = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
                long downloaded = downloadedBytes;
                long downloadedKb = downloadedBytes / 1024;
                if (percent != lastPercent || (totalBytes <= 0 && downloadedKb != lastKb)) {
                    lastPercent = percent;
                    lastKb = downloadedKb;
                    deliver(parameter, () -> listener.onProgress(percent, downloaded, totalBytes));
                }
            }
        }
    }

    private void deliver(InputParameter parameter, Runnable callback) {
        if (parameter.isCallbackOnUiThread()) {
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }
}

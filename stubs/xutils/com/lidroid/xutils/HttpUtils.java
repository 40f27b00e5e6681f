// Stand-in for xUtils 2's HttpUtils (no registry serves xUtils 2): only the members the app calls.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads a URL into a file on a pool of worker threads; the callback hears of the start, the
 * progress and the end on the worker thread.
 */
public class HttpUtils {

    private int mPoolSize = 3;

    private ThreadPoolExecutor mPool;

    public HttpUtils configRequestThreadPoolSize(int size) {
        mPoolSize = size;
        return this;
    }

    /**
     * With autoResume, a partial target file is continued by a Range request (kept when the server
     * answers 206, written anew when it sends the whole file). autoRename is not supported: the file
     * is always saved as target.
     */
    public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        synchronized (this) {
            if (mPool == null) {
                mPool = new ThreadPoolExecutor(mPoolSize, mPoolSize, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
                    Thread thread = new Thread(r, "HttpUtils");
                    thread.setDaemon(true);
                    return thread;
                });
                mPool.allowCoreThreadTimeOut(true);
            }
        }
        // Returns nothing, where xUtils 2 returns an HttpHandler through which a download can be
        // cancelled; so these downloads can't be stopped, and onCancelled is never reached.
        mPool.execute(() -> run(url, new File(target), autoResume, callBack));
    }

    private static void run(String url, File file, boolean autoResume, RequestCallBack<File> callBack) {
        callBack.onStart();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long have = autoResume && file.exists() ? file.length() : 0;
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                connection.disconnect();
                callBack.onFailure(new HttpException(code + " " + connection.getResponseMessage(), null), url);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? have : 0;
            long total = current + connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Progress is reported after every chunk read, where xUtils 2 calls onLoading
                    // at most once per the callback's rate.
                    callBack.onLoading(total, current, false);
                }
            }
            callBack.onSuccess(new ResponseInfo<>(file));
        } catch (IOException e) {
            callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
        }
    }
}

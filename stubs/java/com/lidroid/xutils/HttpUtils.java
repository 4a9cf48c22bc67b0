/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
 * Only the members the SDK calls, written from its callers.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int TIMEOUT = 15000;

    /** a text request; the reply body is the result */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params, RequestCallBack<T> callBack) {
        // Nothing is cached in this stub; xUtils' HttpUtils can answer a repeated GET from its
        // in-memory cache.
        return new HttpHandler<T>(new HttpHandler.Task<T>() {
            public ResponseInfo<T> run(HttpHandler<T> handler) throws HttpException {
                HttpURLConnection conn = null;
                try {
                    String body = params == null ? "" : params.getBody();
                    String target = method == HttpMethod.GET && body.length() > 0 ? url + (url.contains("?") ? "&" : "?") + body : url;
                    conn = open(target);
                    if (method == HttpMethod.POST) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = check(conn);
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), buf, null, 0, 0);
                    return new ResponseInfo<T>((T) buf.toString("UTF-8"), code);
                } catch (IOException e) {
                    // An IOException fails the request at once with code 0 here; xUtils' HttpUtils
                    // retries a failed request a few times first.
                    throw new HttpException(0, e.toString());
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }, callBack);
    }

    /** downloads url to target; with autoResume a partial file goes on where it stopped */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        // autoRename is ignored in this stub; xUtils renames the downloaded file to the file name
        // the server's response gives.
        return new HttpHandler<File>(new HttpHandler.Task<File>() {
            public ResponseInfo<File> run(HttpHandler<File> handler) throws HttpException {
                HttpURLConnection conn = null;
                File file = new File(target);
                try {
                    long done = autoResume && file.exists() ? file.length() : 0;
                    conn = open(url);
                    if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
                    int code = check(conn);
                    if (code != HttpURLConnection.HTTP_PARTIAL) done = 0;
                    long total = done + conn.getContentLength();
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file, done > 0);
                    try {
                        copy(conn.getInputStream(), out, handler, done, total);
                    } finally {
                        out.close();
                    }
                    return new ResponseInfo<File>(file, code);
                } catch (IOException e) {
                    throw new HttpException(0, e.toString());
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }, callBack);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static int check(HttpURLConnection conn) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code >= 300) throw new HttpException(code, conn.getResponseMessage());
        return code;
    }

    private static void copy(InputStream in, OutputStream out, HttpHandler<?> handler, long done, long total) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (handler != null && handler.isCancelled()) return;
                out.write(buf, 0, n);
                done += n;
                if (handler != null) handler.updateProgress(total, done);
            }
        } finally {
            in.close();
        }
    }
}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
 * Only the members the SDK calls, written from its callers.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

/** one request on its own worker thread; the callback runs on the main thread */
public class HttpHandler<T> {
    public enum State { WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS }

    /** the request itself, run on the worker thread */
    public interface Task<T> {
        ResponseInfo<T> run(HttpHandler<T> handler) throws HttpException;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile State state = State.WAITING;
    private final RequestCallBack<T> callBack;

    public HttpHandler(final Task<T> task, RequestCallBack<T> callBack) {
        this.callBack = callBack;
        post(new Runnable() { public void run() { if (!isCancelled()) HttpHandler.this.callBack.onStart(); } });
        // Each request starts its own thread in this stub, while xUtils runs requests on a shared,
        // size-limited thread pool.
        new Thread(new Runnable() {
            public void run() {
                state = State.STARTED;
                try {
                    final ResponseInfo<T> info = task.run(HttpHandler.this);
                    if (isCancelled()) return;
                    state = State.SUCCESS;
                    post(new Runnable() { public void run() { HttpHandler.this.callBack.onSuccess(info); } });
                } catch (final HttpException e) {
                    if (isCancelled()) return;
                    state = State.FAILURE;
                    post(new Runnable() { public void run() { HttpHandler.this.callBack.onFailure(e, e.getMessage()); } });
                }
            }
        }).start();
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    public void cancel() {
        if (state == State.SUCCESS || state == State.FAILURE) return;
        state = State.CANCELLED;
        post(new Runnable() { public void run() { callBack.onCancelled(); } });
    }

    /** reports progress from the worker thread */
    public void updateProgress(final long total, final long current) {
        if (isCancelled()) return;
        state = State.LOADING;
        // Every chunk posts onLoading here; xUtils throttles these calls to the callback's rate,
        // one second by default.
        post(new Runnable() { public void run() { callBack.onLoading(total, current, false); } });
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}

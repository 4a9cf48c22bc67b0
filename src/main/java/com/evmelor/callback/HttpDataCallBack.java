/*
 * Abstract receiver for an HTTP call's result: response text on success, an int code on failure.
 */
package com.evmelor.callback;

public abstract class HttpDataCallBack {

    public abstract void HttpSuccess(String data);

    public abstract void HttpFail(int code);

}

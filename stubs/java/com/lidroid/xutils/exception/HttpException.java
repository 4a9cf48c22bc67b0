/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
 * Only the members the SDK calls, written from its callers.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /** the HTTP status, or 0 when no reply came */
    public int getExceptionCode() {
        return exceptionCode;
    }
}

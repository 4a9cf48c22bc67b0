/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
 * Only the members the SDK calls, written from its callers.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET and POST here; xUtils has PUT, DELETE and more.
     */
    public enum HttpMethod { GET, POST }
}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
 * Only the members the SDK calls, written from its callers.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** form fields of a POST body */
public class RequestParams {
    private final StringBuilder body = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        try {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(name, "UTF-8")).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** application/x-www-form-urlencoded text */
    public String getBody() {
        return body.toString();
    }
}

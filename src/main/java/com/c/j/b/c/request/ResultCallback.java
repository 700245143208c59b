/*
 * Receives an ApiRequest result keyed by its path, along with its data and status code.
 */
package com.c.j.b.c.request;

public interface ResultCallback {
    void onResult(String key, Object _data, int code);
}

package com.zalsafen.gagazhuan.common.http.callback;

/**
 * The answer of one API call, on the main thread: the answer's data read into T, or the message of
 * the failure.
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}

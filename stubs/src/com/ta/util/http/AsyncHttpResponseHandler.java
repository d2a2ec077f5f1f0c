/*
 * Stand-in for the ThinkAndroid library's AsyncHttpResponseHandler (not served by any registry):
 * AsyncHttpClient calls one of these on the main thread when a request ends.
 */
package com.ta.util.http;

public class AsyncHttpResponseHandler {

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error) {
    }
}

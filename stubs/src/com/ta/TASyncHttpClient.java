/*
 * Stand-in for the ThinkAndroid library's synchronous client (not served by any registry):
 * a blocking GET or POST that returns the reply body, or null when the request fails.
 */
package com.ta;

import com.ta.util.http.AsyncHttpClient;

public class TASyncHttpClient {

    public String get(String url) {
        return request(url, null);
    }

    public String post(String url) {
        return request(url, "");
    }

    private String request(String url, String body) {
        try {
            return AsyncHttpClient.request(url, body, 10 * 1000);
        } catch (Exception e) {
            return null;
        }
    }
}

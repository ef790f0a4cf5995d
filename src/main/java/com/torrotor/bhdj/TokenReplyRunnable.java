/*
 * Holds a method-channel result and a token string and, when run, answers the Flutter call with
 * that token; getGeeToken posts it to the UI thread.
 */
package com.torrotor.bhdj;

import io.flutter.plugin.common.MethodChannel;

public class TokenReplyRunnable implements Runnable {
    public final MainActivity activity;
    public final MethodChannel.Result result;
    public final String token;

    public TokenReplyRunnable(MainActivity activity, MethodChannel.Result result, String token) {
        this.activity = activity;
        this.result = result;
        this.token = token;
    }

    @Override
    public void run() {
        result.success(this.token);
    }
}

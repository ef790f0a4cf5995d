/*
 * Replies to a Flutter method call with an empty string when run, so the reply can be posted as a
 * UI-thread task.
 */
package com.torrotor.bhdj;

import io.flutter.plugin.common.MethodChannel;

public class EmptyReplyRunnable implements Runnable {

    public final MainActivity activity;
    public final MethodChannel.Result result;

    public EmptyReplyRunnable(MainActivity activity, MethodChannel.Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        result.success("");
    }
}

// Stand-in for GeeGuard's receipt: the device token.
package com.geetest.core;

public class GeeGuardReceipt {
    public final String geeToken;

    public GeeGuardReceipt(String geeToken) {
        this.geeToken = geeToken;
    }
}

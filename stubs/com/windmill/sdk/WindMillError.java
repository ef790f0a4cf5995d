// Stand-in for the ad SDK's error.
package com.windmill.sdk;

public class WindMillError {
    public final int errorCode;
    public final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return errorCode + " " + message;
    }
}

// Stand-in for the drama SDK's ways to pay for an unlock.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD
}

// Stand-in for the drama SDK's answer to an unlock request: how many episodes of which drama to
// unlock, or that the unlock was cancelled.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int unlockCount;
    public final DJXDramaUnlockMethod method;
    public final boolean showTip;
    public final String tip;
    public final boolean cancelled;
    public final DJXUnlockModeType mode;

    public DJXDramaUnlockInfo(long dramaId, int unlockCount, DJXDramaUnlockMethod method, boolean showTip, String tip,
                              boolean cancelled, DJXUnlockModeType mode) {
        this.dramaId = dramaId;
        this.unlockCount = unlockCount;
        this.method = method;
        this.showTip = showTip;
        this.tip = tip;
        this.cancelled = cancelled;
        this.mode = mode;
    }
}

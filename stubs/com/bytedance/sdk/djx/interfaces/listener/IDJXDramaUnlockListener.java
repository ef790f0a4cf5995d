// Stand-in for the drama SDK's unlock listener: the player asks the app to unlock a locked episode,
// with a callback for the answer and one for the reward ad that pays for it.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

public interface IDJXDramaUnlockListener {
    void onUnlockRequest(DJXDrama drama, int episode, UnlockCallback unlockCallback, CustomAdCallback customAdCallback);

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String ecpm);

        void onRewardVerify(DJXRewardAdResult result);
    }
}

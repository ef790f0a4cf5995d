// Stand-in for the ad SDK's reward: a transaction id and the custom data of the play.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final String transId;
    private final Object customData;

    public WMRewardInfo(String transId, Object customData) {
        this.transId = transId;
        this.customData = customData;
    }

    public String getTrans_id() {
        return transId;
    }

    public Object getCustomData() {
        return customData;
    }
}

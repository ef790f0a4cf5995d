/*
 * MainActivity fills these public fields; every code starts as an empty string rather than null,
 * and debug starts at 0.
 */
package j3;

/** The ad SDK's app id and code ids, set by initAdPlugin. Only debug 1 turns on SDK debug output. */
public class AdCodeConfig {
    public String appId = "";
    public String insAdCode = "";
    public String rewardAdCode = "";
    public String nativeAdCode = "";
    public String splashAdCode = "";
    public String bannerAdCode = "";
    public int debug;
}

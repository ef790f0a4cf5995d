// Stand-in for the data bank analytics SDK's client: it keeps the user and the user properties and
// records each tracked event with its fields, in memory; nothing is sent.
package e3;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataCubeClient {
    public enum DataCubeEvent {
        APP_INSTALL, APP_START, APP_END, APP_CRASH
    }

    private static DataCubeClient client;

    public final DataCubeConfig config;
    public List<DataCubeEvent> autoTrack = new ArrayList<>();
    public boolean started;
    public String userNum;
    public final JsonObject properties = new JsonObject();
    public final List<Map<String, Object>> events = new ArrayList<>();

    private DataCubeClient(DataCubeConfig config) {
        this.config = config;
    }

    public static DataCubeClient init(DataCubeConfig config) {
        client = new DataCubeClient(config);
        Log.i("DataCube", "init " + config.appKey);
        return client;
    }

    public void enableAutoTrack(List<DataCubeEvent> events) {
        autoTrack = events;
    }

    public void start() {
        started = true;
    }

    private static void track(String event, Object... fields) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("event", event);
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        client.events.add(record);
        Log.i("DataCube", "track " + record);
    }

    public void register(String oaid, String uNum, String channel, String otherParams) {
        userNum = uNum;
        track("register", "oaid", oaid, "uNum", uNum, "channel", channel, "otherParams", otherParams);
    }

    public static void login(String uNum, String otherParams) {
        client.userNum = uNum;
        track("login", "uNum", uNum, "otherParams", otherParams);
    }

    private static void trackAd(String event, String unionType, String placementId, String sourceId, String adType,
                                String adnType, String ecpm, String loadId, String isBidding) {
        track(event, "unionType", unionType, "placementId", placementId, "sourceId", sourceId, "adType", adType,
                "adnType", adnType, "ecpm", ecpm, "loadId", loadId, "isBidding", isBidding);
    }

    public static void trackAdStart(String unionType, String placementId, String sourceId, String adType,
                                    String adnType, String ecpm, String loadId, String isBidding) {
        trackAd("adStart", unionType, placementId, sourceId, adType, adnType, ecpm, loadId, isBidding);
    }

    public static void trackAdEnd(String unionType, String placementId, String sourceId, String adType,
                                  String adnType, String ecpm, String loadId, String isBidding) {
        trackAd("adEnd", unionType, placementId, sourceId, adType, adnType, ecpm, loadId, isBidding);
    }

    public static void trackAdClick(String unionType, String placementId, String sourceId, String adType,
                                    String adnType, String ecpm, String loadId, String isBidding) {
        trackAd("adClick", unionType, placementId, sourceId, adType, adnType, ecpm, loadId, isBidding);
    }

    public static void trackAdVerified() {
        track("adVerified");
    }

    public static void trackWithdraw(String amount, String orderId, String reason, String method, Integer isFirst) {
        track("withdraw", "amount", amount, "orderId", orderId, "reason", reason, "method", method, "isFirst", isFirst);
    }

    public static void trackPay(String amount, String orderId, String reason, String method) {
        track("pay", "amount", amount, "orderId", orderId, "reason", reason, "method", method);
    }

    /** Merges a JSON object into the user properties. */
    public void setProperties(String json) {
        JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> properties.add(e.getKey(), e.getValue()));
        Log.i("DataCube", "properties " + properties);
    }

    /** Drops the given keys: a JSON array of names, or names joined by commas. */
    public void removeProperties(String keys) {
        for (String key : keys.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            properties.remove(key);
        }
        Log.i("DataCube", "properties " + properties);
    }

    public void trackCustomEvent(String eventName, String extParams) {
        track(eventName, "extParams", extParams);
    }
}

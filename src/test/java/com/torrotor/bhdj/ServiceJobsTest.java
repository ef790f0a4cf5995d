/*
 * Drives the app's Dart-facing methods through DartSide and checks each reply. It also reads the
 * state that the stub SDKs keep in static fields, the fields of the activity and the intents it
 * started. Every test launches a fresh DartSide, sometimes with a deep link, then calls methods by
 * name with a map of arguments. Replies that are JSON text go through json(). Some tests change
 * process-wide state, such as ShadowBuild values, network capabilities or the security manager;
 * the restart test puts the security manager back itself.
 */
package com.torrotor.bhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.WindowManager;

import com.bytedance.sdk.djx.DJXSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import e3.DataCubeClient;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * A reply that is not a String fails the cast, and text that is not a JSON object fails the
     * parse, so either ends the test with an exception rather than a failed assert.
     */
    private static JsonObject json(Object reply) {
        return JsonParser.parseString((String) reply).getAsJsonObject();
    }

    @Test
    public void deepLinkSendsItsParametersOnlyWhenItHasSome() {
        // The query a=1 must become a string field beside the action umOnLink; a link with no
        // query, or no link at all, must send no event.
        assertEquals("{\"a\":\"1\",\"action\":\"umOnLink\"}", new DartSide().launch("bhdj://open/x?a=1").events.get(0).toString());
        assertTrue(new DartSide().launch("bhdj://open/x").events.isEmpty());
        assertTrue(new DartSide().launch(null).events.isEmpty());
    }

    @Test
    public void privacyPolicyStartsTheDramaSdkAndFetchesTheOaid() {
        DartSide dart = new DartSide().launch(null);
        // One call is expected to start both the drama SDK and Umeng with the ids it was given and
        // to obtain an OAID; the asserts read the ids straight from the stubs' static fields.
        assertEquals(true, dart.call("privacyPolicyAgreed", Map.of("csjAppId", "csj", "umAppId", "um", "channel", "c")));
        assertEquals("csj", DJXSdk.appId);
        assertEquals("um", UMConfigure.appKey);
        assertFalse(dart.activity.oaid.isEmpty());
        assertEquals(dart.activity.oaid, json(dart.call("getDeviceInfo", Map.of())).get("oaid").getAsString());
    }

    @Test
    public void initUmengIssuesTheIdThatDeviceInfoGives() {
        DartSide dart = new DartSide().launch(null);
        assertEquals(true, dart.call("initUmeng", Map.of("umAppId", "um", "channel", "c")));
        JsonObject info = json(dart.call("getDeviceInfo", Map.of()));
        // The Umeng stub makes a new random zid at each init, so this equality holds only if
        // getDeviceInfo reads the zid after this init.
        assertEquals(UMConfigure.getUmengZID(dart.activity), info.get("umZid").getAsString());
        assertEquals(35, info.get("sdkVersion").getAsInt());
    }

    @Test
    public void geeTokenIsEmptyUntilInitWithAnId() {
        DartSide dart = new DartSide().launch(null);
        // Before any init, the GeeGuard stub has no app id and returns no receipt, which the
        // channel must turn into an empty string; an empty gtAppId counts the same.
        assertEquals("", dart.call("geeTest", Map.of("action", "getGtToken")));
        dart.call("geeTest", Map.of("action", "init", "gtAppId", ""));
        assertEquals("", dart.call("geeTest", Map.of("action", "getGtToken")));
        assertEquals(true, dart.call("geeTest", Map.of("action", "init", "gtAppId", "gt")));
        // With id gt, the stub's token is gt- followed by a random UUID, so only the prefix can be
        // checked; each token request also sleeps about 100 ms in the stub.
        assertTrue(((String) dart.call("geeTest", Map.of("action", "getGtToken"))).startsWith("gt-"));
        // An action the handler does not know still answers true.
        assertEquals(true, dart.call("geeTest", Map.of("action", "other")));
    }

    @Test
    public void dataCubeIgnoresActionsBeforeInitThenTracksEach() {
        DartSide dart = new DartSide().launch(null);
        // Actions sent before dcInit must be dropped without creating the client, so dataCube
        // stays null.
        dart.call("dataCube", Map.of("action", "dcLogin", "uNum", "u0", "otherParams", ""));
        assertNull(dart.activity.dataCube);
        dart.call("dataCube", Map.of("action", "dcInit", "appKey", "k", "debug", "1"));
        DataCubeClient client = dart.activity.dataCube;
        assertTrue(client.started);
        // dcInit is expected to start the client and register four auto-tracked entries; this
        // number changes if init tracks more or fewer.
        assertEquals(4, client.autoTrack.size());
        dart.call("dataCube", Map.of("action", "dcRegister", "uNum", "u1", "oaid", "o", "channel", "c", "otherParams", ""));
        dart.call("dataCube", Map.of("action", "dcLogin", "uNum", "u1", "otherParams", ""));
        // Five adAction codes go in, but the expected list below holds only four ad events, so one
        // of these codes must record nothing; the list's order pins the mapping of the rest.
        for (String adAction : new String[]{"1", "2", "3", "4", "5"}) {
            dart.call("dataCube", Map.of("action", "dcAdEvent", "adAction", adAction, "ecpm", "9"));
        }
        dart.call("dataCube", Map.of("action", "dcWithdraw", "payAmount", "1", "orderId", "w", "payReason", "r", "payMethod", "wx", "isFirstTx", "1"));
        dart.call("dataCube", Map.of("action", "dcPay", "payAmount", "6", "orderId", "p", "payReason", "r", "payMethod", "wx"));
        // The property steps log no events. Setting {a:1,b:2} and then removing [a] leaves
        // {"b":2}. An empty keys string must neither fail nor change the set.
        dart.call("dataCube", Map.of("action", "dcSetProperties", "properties", "{\"a\":1,\"b\":2}"));
        dart.call("dataCube", Map.of("action", "dcRemoveProperties", "keys", "[\"a\"]"));
        dart.call("dataCube", Map.of("action", "dcRemoveProperties", "keys", ""));
        dart.call("dataCube", Map.of("action", "dcGetProperties"));
        dart.call("dataCube", Map.of("action", "dcCustomEvent", "eventName", "open", "extParams", "{}"));
        List<Object> names = client.events.stream().map(e -> e.get("event")).collect(Collectors.toList());
        assertEquals(List.of("register", "login", "adStart", "adEnd", "adClick", "adVerified", "withdraw", "pay", "open"), names);
        // The withdraw event is index 6 (register 0, login 1, the four ad events 2 to 5), and its
        // isFirstTx "1" must arrive as the number 1 under isFirst.
        assertEquals(1, client.events.get(6).get("isFirst"));
        assertEquals("{\"b\":2}", client.properties.toString());
    }

    @Test
    public void walleChannelIsReadFromTheSigningBlock() throws Exception {
        DartSide dart = new DartSide().launch(null);
        // With the app's own source file, no channel is found, so the reply is null.
        assertNull(dart.call("getWalleChannel", Map.of()));

        // Builds an APK file that holds only a signing block with one id-value pair, whose value
        // is the channel JSON, followed by an end-of-central-directory record that points at it.
        byte[] value = "{\"channel\":\"store7\"}".getBytes(StandardCharsets.UTF_8);
        // The 20-byte value gives blockSize 56: 8 for the pair's length, 4 for its id, 20 for the
        // value, and 24 for the repeated size and the 16-byte magic. The first size field does not
        // count itself, so the block fills 64 bytes and the buffer 64 + 22 = 86.
        long blockSize = 12 + value.length + 24;
        ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        // Both APK signing blocks and ZIP records are little-endian, hence the buffer order; the
        // pair length 24 counts the 4-byte id and the value but not the length field.
        apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The central directory offset is 64, right after the block, since the APK signing scheme
        // puts the block immediately before the central directory and a reader checks the size and
        // magic just before that offset.
        int centralDir = apk.position();
        // The 22-byte end record is: signature, eight zero bytes for disk numbers and entry
        // counts, a zero directory size, the offset 64 and a zero comment length.
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(centralDir).putShort((short) 0);
        File file = File.createTempFile("walle", ".apk");
        Files.write(file.toPath(), apk.array());
        // Pointing sourceDir at the temp file makes the next call read it instead of the earlier
        // source path.
        dart.activity.getApplicationInfo().sourceDir = file.getPath();
        assertEquals("store7", dart.call("getWalleChannel", Map.of()));
    }

    @Test
    public void deviceQuestionsAndSettings() {
        DartSide dart = new DartSide().launch(null);
        // openSetting must start the system settings screen, which is the first intent DartSide
        // recorded.
        assertEquals(true, dart.call("openSetting", Map.of()));
        assertEquals(Settings.ACTION_SETTINGS, dart.intents.get(0).getAction());

        assertEquals(true, dart.call("notifyAction", Map.of("allCoin", "10", "todayCoin", "2")));
        // The second report must update the same view: the regex allows any non-digits but only 12
        // then 4 as digits, so any 10 or 2 left from the first call fails it.
        dart.call("notifyAction", Map.of("allCoin", "12", "todayCoin", "4"));
        assertTrue(dart.activity.coinTask.view.isAttachedToWindow());
        assertTrue(dart.activity.coinTask.view.getText().toString().matches("\\D*12\\D*4"));

        assertEquals(true, dart.call("playAudio", Map.of("fileName", "purpose_2_wx")));
        // The reply alone does not prove playback, so the shadow state of the activity's player
        // must have reached completion.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(dart.activity.mediaPlayer).getState());

        dart.call("keepScreen", Map.of("status", "on"));
        // The mask isolates FLAG_KEEP_SCREEN_ON from the other window flags, so on must set
        // exactly that bit and off must clear it.
        assertTrue((dart.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        dart.call("keepScreen", Map.of("status", "off"));
        assertEquals(0, dart.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void riskInfoFlagsVpnAndEmulator() {
        DartSide dart = new DartSide().launch(null);
        // On an unmodified Robolectric device both risk flags read 0.
        JsonObject risk = json(dart.call("zyRisk", Map.of()));
        assertEquals(0, risk.get("isOpenVpn").getAsInt());
        assertEquals(0, risk.get("isEmulator").getAsInt());

        ConnectivityManager cm = (ConnectivityManager) dart.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        // A network counts as a VPN when it lacks NOT_VPN, so removing that capability from the
        // active network must flip isOpenVpn.
        shadowOf(vpn).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        // Brand generic alone must not mark an emulator; the flag is expected only after the
        // hardware is also set to ranchu.
        ShadowBuild.setBrand("generic");
        assertEquals(1, json(dart.call("zyRisk", Map.of())).get("isOpenVpn").getAsInt());
        assertEquals(0, json(dart.call("zyRisk", Map.of())).get("isEmulator").getAsInt());
        ShadowBuild.setHardware("ranchu");
        assertEquals(1, json(dart.call("zyRisk", Map.of())).get("isEmulator").getAsInt());
    }

    @Test
    public void joinQQGroupOpensTheGroupOnlyWithAKey() {
        DartSide dart = new DartSide().launch(null);
        // An empty key still answers true but must start no activity.
        assertEquals(true, dart.call("joinQQGroup", Map.of("key", "")));
        assertTrue(dart.intents.isEmpty());
        dart.call("joinQQGroup", Map.of("key", "abc"));
        // The key travels URL-encoded inside the intent's data, where &k=abc appears as %26k%3Dabc
        // at the end.
        assertTrue(dart.intents.get(0).getDataString().endsWith("%26k%3Dabc"));
    }

    @Test
    public void restartAppRestartsTheLauncherTaskAndEndsTheProcess() {
        DartSide dart = new DartSide().launch(null);
        // System.exit in restartApp would end the JVM running the tests, so a temporary security
        // manager turns the exit into a SecurityException for assertThrows. On JDK 18 and later,
        // setSecurityManager throws UnsupportedOperationException unless the JVM runs with
        // java.security.manager=allow.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps the manager from blocking anything else, including
            // the reset in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> dart.call("restartApp", Map.of()));
        } finally {
            // Restoring the earlier manager keeps later tests from having their exits refused.
            System.setSecurityManager(before);
        }
        // The exception cuts restartApp short at the exit, so the restart intent must already have
        // been started; it is read from the application's shadow queue.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the new MainActivity replace the old task instead of stacking on it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}

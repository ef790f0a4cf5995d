/*
 * Hosts the Flutter UI and is the native end of a two-way bridge: onMethodCall dispatches requests
 * named by string from Flutter, and sendEventToFlutter pushes JSON text back over a string message
 * channel. Requests set up third-party SDKs (analytics, device guard, data reporting, ad
 * mediation), drive the embedded drama players and ads, and read app, device and risk details. Ad
 * state lives in shared fields: initAdPlugin fills the placement ids in adCodes, the ad methods
 * check them before acting, and the reward, native and interstitial ad objects are created on
 * first use and then reused. Listener callbacks turn ad lifecycle events into JSON built by
 * buildAdInfoJson and send it to Flutter. The channels and view factories exist only after
 * configureFlutterEngine runs, and oaid stays empty until the asynchronous lookup started in
 * agreePrivacyPolicy returns.
 */
package com.torrotor.bhdj;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import c3.WalleChannelUtil;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.IDJXElement;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.geetest.core.GeeGuard;
import com.geetest.core.GeeGuardReceipt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.WMFilter;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import e3.DataCubeClient;
import e3.DataCubeClient.DataCubeEvent;
import e3.DataCubeConfig;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StringCodec;

import j3.AdCodeConfig;
import j3.BannerAdViewFactory;
import j3.CardPlayerViewFactory;
import j3.CoinTask;
import j3.DrawPlayerViewFactory;
import j3.NativeAdViewFactory;
import j3.PlayerViewFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends FlutterFragmentActivity implements MethodChannel.MethodCallHandler {

    /**
     * Static handle to the latest created activity, set in onCreate and returned by getInstance;
     * it is null before the first onCreate.
     */
    public static MainActivity instance;

    //渠道通信
    public BasicMessageChannel<String> channel;
    /**
     * Created on the first notifyCoinAction call and only updated afterwards, so one CoinTask
     * exists per activity.
     */
    public CoinTask coinTask;

    /**
     * Holds the player of the latest playAudio call; the previous one is released before a new one
     * is created.
     */
    public MediaPlayer mediaPlayer;

    public FragmentManager fragmentManager;//fragment管理器
    public IDJXWidget djxWidget;//短剧小部件
    /**
     * Drama id placed in every unlock info that unlockDJ and cancelUnlockDJ build; it stays 0
     * until assigned.
     */
    public long dramaId = 0;//短剧Id

    /**
     * Pending unlock confirmation; unlockDJ and cancelUnlockDJ answer it only while it is
     * non-null.
     */
    public IDJXDramaUnlockListener.UnlockCallback unlockCallback;
    /**
     * Optional ad callback that unlockDJ notifies with show and reward-verified events after
     * confirming an unlock.
     */
    public IDJXDramaUnlockListener.CustomAdCallback customAdCallback;

    /**
     * Raw list whose entries controlCardPlayer casts to IDJXElement and matches by drama id.
     */
    public List djElements = new ArrayList<>();

    /**
     * Short-video widget; drawPlayerAction replies false while it is null.
     */
    public IDJXWidget drawWidget;//短视频组件

    //数据银行
    public DataCubeClient dataCube;

    public ArrayList pendingItems = new ArrayList<>();
    /**
     * Placement ids and the debug flag, filled by initAdPlugin; an empty code makes the matching
     * ad method return early.
     */
    public AdCodeConfig adCodes = new AdCodeConfig();

    /**
     * Built on the first handleRewardAd call with that call's userId and token, then reused for
     * every later load and show.
     */
    public WMRewardAd rewardAd;//激励视频
    /**
     * Built on the first loadNativeAds call; later calls only change the ad count on its stored
     * request.
     */
    public WMNativeAd nativeAd;//信息流
    /**
     * Built on the first handleInterstitialAd call and reused afterwards.
     */
    public WMInterstitialAd interstitialAd;//插屏广告
    /**
     * Empty until the lookup started in agreePrivacyPolicy delivers a value; the ad SDK controller
     * and getDeviceInfo read it.
     */
    public String oaid = ""; //获取下来的oaid

    /**
     * Set by initGeeTest only for a non-empty app id; while false, getGeeToken replies with an
     * empty string.
     */
    public boolean geeReady = false;//极验是否初始化

    /**
     * Reset when a rewarded video starts and set when it grants the reward, so the close event can
     * report whether the reward was earned.
     */
    public boolean rewardVerified = false;//激励视频播放完成

    /**
     * Registers the instance, applies the transparent bars and passes the launch intent's data URI
     * to the link handler, whose onLink callback is the only one that forwards anything to
     * Flutter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the rest of startup so getInstance returns this activity from here on.
        instance = this;

        // Applied again in onResume, so the transparent bars come back each time the activity
        // returns to the front.
        setTransparentStatusBar();

        // 友盟sdk - 调用MobclickLink组件内页面简化集成方法处理跳转逻辑
        MobclickLink.handleUMLinkURI(MainActivity.this, getIntent().getData(), new UMLinkListener() {
            @Override
            public void onInstall(HashMap<String, String> params, Uri link) {
            }

            @Override
            public void onLink(String path, HashMap<String, String> params) {
                //延迟800ms后再发送给flutter
                new Handler().postDelayed(() -> {
                    // The parameters reach Flutter 800 ms after onLink fires rather than at once.
                    sendLinkParams(params);
                }, 800);
            }

            @Override
            public void onError(String error) {
            }

            private void sendLinkParams(HashMap<String, String> params) {
                // An empty parameter map sends nothing; otherwise the map becomes a JSON object,
                // e.g. {"id":"5"} is sent as {"id":"5","action":"umOnLink"}.
                if (!params.isEmpty()) {
                    sendEventToFlutter("umOnLink", new Gson().toJsonTree(params).getAsJsonObject());
                }
            }
        });
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        intent.getIntExtra("custom_notification_click", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTransparentStatusBar();
    }

    /**
     * Creates the inbound method channel handled by onMethodCall and the outbound string channel
     * used by sendEventToFlutter, then registers the platform view factories; the channel names
     * and view type ids must match those used on the Dart side.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        //原生接收flutter监听的事件
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "flutter_call_android_channel").setMethodCallHandler(this);
        //flutter 接收原生监听的事件
        channel = new BasicMessageChannel<String>(flutterEngine.getDartExecutor().getBinaryMessenger(), "android_call_flutter_channel", StringCodec.INSTANCE);

        fragmentManager = getSupportFragmentManager();

        //注册短剧小部件(播放页面)、
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("my-player-view", new PlayerViewFactory(this));
        // Each view type id is bound to a factory given this activity, so a Flutter platform view
        // with that id is built natively.
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("my-card-player-view", new CardPlayerViewFactory(this));
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("my-draw-player-view", new DrawPlayerViewFactory(this));
        //信息流/banner广告相关
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("my-native-ad-view", new NativeAdViewFactory(this));
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("my-banner-ad-view", new BannerAdViewFactory(this));

    }

    /**
     * Compares call.method with each supported name in turn; matched branches reply themselves or
     * pass the result to a helper that replies, and an unmatched name falls through to
     * notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        if (call.method.equals("privacyPolicyAgreed")) {
            // The reply comes once the setup calls have returned, while the OAID lookup they start
            // may finish later.
            agreePrivacyPolicy(call);

            result.success(true);
            return;
        }

        if (call.method.equals("getAppInfo")) {
            getAppInfo(result);
            return;
        }

        //初始化友盟
        if (call.method.equals("initUmeng")) {
            initUmeng(call);
            result.success(true);
            return;
        }

        //初始化gt、获取Token
        if (call.method.equals("geeTest")) {
            // Only "init" and "getGtToken" do any work; any other action still replies true.
            String action = call.argument("action");
            if (action.equals("init")) {
                initGeeTest(call.argument("gtAppId"));
                result.success(true);
                return;
            } else if (action.equals("getGtToken")) {
                // The reply is sent later from a background lookup, so no success call follows
                // here.
                getGeeToken(result);
                return;
            }
            result.success(true);
            return;
        }

        //数据银行
        if (call.method.equals("dataCube")) {
            // Replies true even when the action is ignored because the data client has not been
            // initialised.
            handleDataCube(call);
            result.success(true);
            return;
        }

        //获取渠道号
        if (call.method.equals("getWalleChannel")) {
            getWalleChannel(result);
            return;
        }

        //初始化广告插件
        if (call.method.equals("initAdPlugin")) {
            initAdPlugin(call, result);
            return;
        }

        //设置广告分组
        if (call.method.equals("changeAdGroup")) {
            changeAdGroup(call);
            result.success(true);
            return;
        }

        //手动调用播放短剧
        if (call.method.equals("playDJ")) {
            // Forces a resume: a resumed fragment is paused and resumed again, any other is just
            // resumed; with no widget or fragment nothing happens but the reply is still true.
            if (djxWidget != null && djxWidget.getFragment() != null) {
                if (djxWidget.getFragment().isResumed()) {
                    djxWidget.getFragment().onPause();
                    djxWidget.getFragment().onResume();
                } else {
                    djxWidget.getFragment().onResume();
                }

            }
            result.success(true);
            return;
        }

        //手动暂停播放短剧
        if (call.method.equals("pauseDJ")) {
            if (djxWidget != null && djxWidget.getFragment() != null) {
                // Mirror of playDJ: a resumed fragment gets onResume then onPause, any other gets
                // onPause, so it ends paused either way.
                if (djxWidget.getFragment().isResumed()) {
                    djxWidget.getFragment().onResume();
                    djxWidget.getFragment().onPause();
                } else {
                    djxWidget.getFragment().onPause();
                }
            }
            result.success(true);
            return;
        }

        //激励视频解锁短剧成功
        if (call.method.equals("unlockDJ")) {
            // Without a pending unlock callback the call does nothing and still replies true.
            if (unlockCallback != null) {
                // unlockNum must be present as an integer, since it is unboxed to int.
                int unlockNum = call.argument("unlockNum");
                // Ad-method unlock of unlockNum episodes of dramaId; it differs from the
                // cancelUnlockDJ version only in the count and the sixth argument, false here and
                // true there.
                DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(dramaId, unlockNum, DJXDramaUnlockMethod.METHOD_AD, false, "", false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
                unlockCallback.onConfirm(unlockInfo);//解锁回调

                if (customAdCallback != null) {//激励视频回调(广告商定制回调)start
                    String rewardEcpm = call.argument("rewardEcpm");
                    // The custom ad callback first gets a show event with the eCPM string from
                    // Flutter, then a successful reward verification.
                    customAdCallback.onShow(rewardEcpm);
                    customAdCallback.onRewardVerify(new DJXRewardAdResult(true, null));
                }//激励视频回调(广告商定制回调)end
            }
            result.success(true);
            return;
        }

        //取消解锁短剧
        if (call.method.equals("cancelUnlockDJ")) {
            if (unlockCallback != null) {
                DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(dramaId, 1, DJXDramaUnlockMethod.METHOD_AD, false, "", true, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
                unlockCallback.onConfirm(unlockInfo);//取消解锁回调
            }
            result.success(true);
            return;
        }

        //控制短剧播放到第几集
        if (call.method.equals("setCurrentDramaIndex")) {
            // dramaIndex is read before the null check, so it must be present as an integer even
            // when no widget exists.
            int dramaIndex = call.argument("dramaIndex");
            if (djxWidget != null) {
                djxWidget.setCurrentDramaIndex(dramaIndex);
            }
            result.success(true);
            return;
        }

        //控制卡片模式下短剧播放、暂停
        if (call.method.equals("cardPlayerAction")) {
            controlCardPlayer(call, result);
            return;
        }

        //控制短视频播放暂停
        if (call.method.equals("drawPlayerAction")) {
            if (drawWidget == null) {
                result.success(false);
                return;
            }
            String action = call.argument("action");
            // Play and pause are expressed through the fragment's user-visible hint; other actions
            // change nothing but still reply true.
            if (action.equals("play")) {
                drawWidget.getFragment2().setUserVisibleHint(true);
            } else if (action.equals("pause")) {
                drawWidget.getFragment2().setUserVisibleHint(false);
            }
            result.success(true);
            return;
        }

        //请求/显示激励视频广告
        if (call.method.equals("loadOrShowReward")) {
            handleRewardAd(call, result);
            return;
        }

        //请求信息流广告
        if (call.method.equals("loadNativeAd")) {
            // Replies true at once; the ads arrive later through the load listener.
            loadNativeAds();
            result.success(true);
            return;
        }

        //请求/显示插屏广告
        if (call.method.equals("loadOrShowInsAd")) {
            handleInterstitialAd(call, result);
            return;
        }

        //打开开屏广告
        if (call.method.equals("loadAndShowSplash")) {
            startSplashAd();
            result.success(true);
            return;
        }

        //设置广告过滤器
        if (call.method.equals("setAdFilter")) {
            setAdFilters(call);
            result.success(true);
            return;
        }

        if (call.method.equals("getDeviceInfo")) {
            getDeviceInfo(result);
            return;
        }

        //打开设备设置
        if (call.method.equals("openSetting")) {
            openSettings();
            result.success(true);
            return;
        }

        //通知原生 触发了某个自定义动作
        if (call.method.equals("notifyAction")) {
            notifyCoinAction(call);
            result.success(true);
            return;
        }

        //获取设备风险信息
        if (call.method.equals("zyRisk")) {
            getRiskInfo(result);
            return;
        }

        if (call.method.equals("playAudio")) {
            playAudio(call);
            result.success(true);
            return;
        }

        //加入qq群
        if (call.method.equals("joinQQGroup")) {
            joinQQGroup(call);
            result.success(true);
            return;
        }

        if (call.method.equals("keepScreen")) {
            setKeepScreenOn(call);
            result.success(true);
            return;
        }

        if (call.method.equals("restartApp")) {
            restartApp();
            result.success(true);
            return;
        }

        result.notImplemented();
    }

    /**
     * Relaunches the app's launch activity in a fresh task, then ends the process with exit code
     * 0; if the package has no launch intent, nothing happens.
     */
    public final void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            Intent restartIntent = Intent.makeRestartActivityTask(intent.getComponent());
            startActivity(restartIntent);
            // Terminates the running process right after the restart intent is issued.
            Runtime.getRuntime().exit(0);
        }
    }

    public final void setKeepScreenOn(MethodCall call) {
        // "on" adds the keep-screen-on window flag; any other value clears it.
        String status = call.argument("status");
        if (status.equals("on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Builds a view intent from a fixed URI prefix followed by the caller's key; a null or empty
     * key does nothing.
     */
    public final void joinQQGroup(MethodCall call) {
        String keyStr = call.argument("key");
        if (keyStr == null || keyStr.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + keyStr));
        // Launch errors, such as no activity able to handle the URI, are swallowed, so the caller
        // still gets true.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the system settings screen.
     */
    public final void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    //获取设备风险信息
    public final void getRiskInfo(MethodChannel.Result result) {
        // Gathers five device signals into one JSON object and replies with its text; flags use 1
        // and 0, e.g.
        // {"hasSimCard":1,"isOpenDev":0,"accessibilityList":"A;B","isOpenVpn":0,"isEmulator":0}.
        JsonObject res = new JsonObject();

        //是否有设备SIM卡
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as no SIM; any SIM state other than absent counts as
        // present.
        boolean simOk = telephonyManager != null && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        res.addProperty("hasSimCard", simOk ? 1 : 0);

        //是否开启开发者模式
        int devEnable = Settings.Global.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0 ? 1 : 0;
        // Reads the global developer-options setting, defaulting to 0 when it is unset.
        res.addProperty("isOpenDev", devEnable);

        //获取当前设备正在运行的辅助功能服务的名称
        AccessibilityManager am = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        // FEEDBACK_ALL_MASK returns enabled services of every feedback type.
        List<AccessibilityServiceInfo> serviceInfoList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        List<String> nameList = new ArrayList<>();
        for (AccessibilityServiceInfo info : serviceInfoList) {
            String packageName = info.getResolveInfo().serviceInfo.packageName;
            PackageManager packageManager = getPackageManager();
            try {
                // A label lookup for a package that cannot be found throws and is logged, so that
                // service is left out of the list.
                CharSequence appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
                nameList.add(appName.toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Names are joined with ";", e.g. two services give "First;Second", and none gives an
        // empty string.
        res.addProperty("accessibilityList", TextUtils.join(";", nameList));

        //是否开启代理vpn
        ConnectivityManager connectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the flag stays 0.
        Network network = connectManager.getActiveNetwork();
        int proxyEnable = 0;
        if (network != null) {
            NetworkCapabilities capabilities = connectManager.getNetworkCapabilities(network);
            // An active network lacking the not-VPN capability is a VPN, so the flag becomes 1.
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                proxyEnable = 1;//开启了vpn代理
            }
        }

        res.addProperty("isOpenVpn", proxyEnable);

        res.addProperty("isEmulator", isEmulator() ? 1 : 0);
        result.success(res.toString());
    }

    // 检测当前设备是模拟器还是真机
    public final boolean isEmulator() {
        // True as soon as any Build field matches a known emulator pattern; && binds tighter than
        // ||, so the first test needs both BRAND and DEVICE to start with "generic".
        return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator");
    }

    /**
     * Maps a known fileName to a raw resource id; any other name leaves the id at 0.
     */
    public final void playAudio(MethodCall call) {
        String fileName = call.argument("fileName");
        int audioRes = 0;
        if (fileName.equals("tap")) {
            audioRes = R.raw.tap;
        } else if (fileName.equals("coin")) {
            audioRes = R.raw.coin;
        } else if (fileName.equals("purpose_2")) {
            audioRes = R.raw.purpose_2;
        } else if (fileName.equals("purpose_2_wx")) {
            audioRes = R.raw.purpose_2_wx;
        } else if (fileName.equals("purpose_3")) {
            audioRes = R.raw.purpose_3;
        } else if (fileName.equals("purpose_4")) {
            audioRes = R.raw.purpose_4;
        } else if (fileName.equals("hongbaoyileijia")) {
            audioRes = R.raw.hongbaoyileijia;
        }

        // Releasing the previous player before creating the next keeps only one player alive, so
        // rapid calls do not pile up players.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(MainActivity.this, audioRes);
        mediaPlayer.start();
    }

    /**
     * Replaces all waterfall filters with ones built from a JSON array string; it does nothing
     * until initAdPlugin has set an app id.
     */
    public final void setAdFilters(MethodCall call) {
        if (adCodes.appId.isEmpty()) {
            return;
        }

        // Filters are removed before the list is parsed, so a null or empty filterList clears
        // every filter and adds none.
        WindMillAd sharedAds = WindMillAd.sharedAds();
        //删除所有过滤器
        sharedAds.removeFilters();

        Gson gson = new Gson();
        String filterList = call.argument("filterList");
        JsonObject[] filterArr = gson.fromJson(filterList, JsonObject[].class);
        if (filterArr == null) {
            return;
        } else if (filterArr.length == 0) {
            return;
        }

        WMFilter filter;
        for (int i = 0; i < filterArr.length; i++) {
            JsonObject filterInfo = filterArr[i];

            // adTypeId picks the placement: 1 reward, 2 splash, 4 interstitial, 5 native, 7
            // banner; any other id gives an empty placement id.
            int adTypeId = filterInfo.get("adTypeId").getAsInt();
            String adTypeName = filterInfo.get("adTypeName").getAsString();

            String placementId = "";
            if (adTypeId == 1) {
                placementId = adCodes.rewardAdCode;
            } else if (adTypeId == 2) {
                placementId = adCodes.splashAdCode;
            } else if (adTypeId == 4) {
                placementId = adCodes.insAdCode;
            } else if (adTypeId == 5) {
                placementId = adCodes.nativeAdCode;
            } else if (adTypeId == 7) {
                placementId = adCodes.bannerAdCode;
            }
            filter = new WMWaterfallFilter(placementId);

            // Each entry must contain networkList, filterBidding, filterNormal and filterEcpm; a
            // JSON null for one of the three boolean keys skips its clause.
            JsonArray networkList = filterInfo.get("networkList").getAsJsonArray();
            if (networkList.size() > 0) {
                List<String> ids = new ArrayList<>();
                for (int j = 0; j < networkList.size(); j++) {
                    // Each id is the element's JSON text, so the number 9 becomes "9" while a
                    // string keeps its quotes.
                    ids.add(networkList.get(j) + "");
                }
                // Every clause opens with or(), so the clauses of one filter are combined with OR.
                filter.or().in("channelId", ids);
            }

            if (!filterInfo.get("filterBidding").isJsonNull() && filterInfo.get("filterBidding").getAsBoolean()) {
                // Bidding types c2s and s2s form one clause; the normal type forms a separate one.
                filter.or().in("biddingType", Arrays.asList("c2s", "s2s"));
            }
            if (!filterInfo.get("filterNormal").isJsonNull() && filterInfo.get("filterNormal").getAsBoolean()) {
                filter.or().equalTo("biddingType", "normal");
            }
            if (!filterInfo.get("filterEcpm").isJsonNull() && filterInfo.get("filterEcpm").getAsBoolean()) {
                // The eCPM clause opens with a single or(), and whichever bounds are present are
                // chained onto it; a JSON null bound is skipped.
                filter.or();
                if (!filterInfo.get("greaterThanEcpm").isJsonNull()) {
                    double greaterThan = filterInfo.get("greaterThanEcpm").getAsDouble();
                    // Bounds are scaled by 100 and truncated to an int, e.g. 1.5 becomes "150", so
                    // fractions below 0.01 are dropped.
                    greaterThan *= 100;
                    filter.greaterThanEqual("eCpm", (int) greaterThan + "");
                }
                if (!filterInfo.get("lessThanEcpm").isJsonNull()) {
                    double lessThan = filterInfo.get("lessThanEcpm").getAsDouble();
                    lessThan *= 100;
                    filter.lessThanEqual("eCpm", (int) lessThan + "");
                }
            }

            // Every entry adds its own filter, so one placement id can receive several filters.
            sharedAds.addFilter(filter);
        }
    }

    /**
     * Adds the event name under "action" and sends the JSON text; a null payload becomes
     * {"action":name}, a payload key named action is overwritten, and Dart's reply is ignored.
     */
    public void sendEventToFlutter(String eventName, JsonObject data) {
        if (data == null) {
            data = new JsonObject();
        }
        data.addProperty("action", eventName);
        channel.send(data.toString(), reply -> {
            //忽略回调
        });
    }

    //把广告信息转换成json
    public JsonObject buildAdInfoJson(AdInfo adInfo, int defaultAdType) {
        // Flattens AdInfo into properties with a constant adEvent of "1"; with a null adInfo the
        // result holds only adEvent and the default type, e.g. {"adEvent":"1","adType":"4"}.
        JsonObject result = new JsonObject();

        result.addProperty("adEvent", "1");//事件常量

        if (adInfo == null) {
            result.addProperty("adType", "" + defaultAdType);//广告类型
            return result;
        }

        int adType = adInfo.getAdType();

        // For type 1 the options must hold adScene and adNum, the same keys handleRewardAd puts
        // into its show options.
        if (adType == 1) {
            Map options = adInfo.getOptions();
            String adScene = options.get("adScene").toString();
            String adNum = options.get("adNum").toString();

            result.addProperty("adScene", adScene);
            result.addProperty("adNum", adNum);
        }

        result.addProperty("placementId", adInfo.getPlacementId()); //代码位id
        result.addProperty("networkPlacementId", adInfo.getNetworkPlacementId()); // 三方代码位id
        result.addProperty("networkId", "" + adInfo.getNetworkId()); //三方id
        result.addProperty("groupId", adInfo.getGroupId());     //分组id
        result.addProperty("abFlag", "" + adInfo.getAbFlag());   //abflag
        result.addProperty("ecpm", adInfo.geteCPM());      //平台竞价ecpm
        result.addProperty("isHeaderBidding", adInfo.isHeaderBidding() ? "1" : "0"); //是否是c2s 竞价
        result.addProperty("loadId", adInfo.getLoadId());
        result.addProperty("adType", "" + adType);//广告类型

        return result;
    }

    /**
     * Shared by the single rewardAd: start, click and verify events carry sendToServer "1", while
     * the close event carries isPlayEnd taken from rewardVerified.
     */
    public WMRewardAdListener rewardAdListener = new WMRewardAdListener() {
        @Override
        public void onVideoAdLoadSuccess(String s) {

        }

        @Override
        public void onVideoAdLoadError(WindMillError windMillError, String s) {

        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            // When a rewarded video starts, a logo overlay is added to the top activity unless
            // MainActivity itself is on top.
            showLogoOverlay();

            // Cleared at start so a close without a reward reports isPlayEnd "0".
            rewardVerified = false;

            JsonObject msg = buildAdInfoJson(adInfo, adInfo.getAdType());
            msg.addProperty("sendToServer", "1");
            sendEventToFlutter("rewardAdShow", msg);
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {

        }

        @Override
        public void onVideoAdPlayError(WindMillError windMillError, String s) {

        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            JsonObject msg = buildAdInfoJson(adInfo, adInfo.getAdType());
            msg.addProperty("sendToServer", "1");
            sendEventToFlutter("rewardAdClick", msg);
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            JsonObject msg = buildAdInfoJson(adInfo, adInfo.getAdType());
            msg.addProperty("isPlayEnd", rewardVerified ? "1" : "0");
            sendEventToFlutter("rewardAdClose", msg);
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
            rewardVerified = true;

            JsonObject msg = buildAdInfoJson(adInfo, adInfo.getAdType());
            int adType = adInfo.getAdType();
            // Type 13 also passes the reward info's custom data as a string.
            if (adType == 13) {
                msg.addProperty("verifyCustomData", wmRewardInfo.getCustomData().toString());//客户自定义数据
            }
            msg.addProperty("verifyTransId", wmRewardInfo.getTrans_id());// 唯一标识
            msg.addProperty("sendToServer", "1");//透传服务器验证
            msg.addProperty("isPlayEnd", "1");//是否播放完成
            sendEventToFlutter("rewardAdVerify", msg);
        }
    };

    /**
     * Copies each non-null argument into adCodes, so omitted codes keep earlier values, then
     * configures and starts the shared ad SDK with adCodes.appId and replies true.
     */
    public void initAdPlugin(MethodCall call, MethodChannel.Result result) {
        if (call.argument("appId") != null) {
            adCodes.appId = call.argument("appId");
        }
        if (call.argument("insAdCode") != null) {
            adCodes.insAdCode = call.argument("insAdCode");
        }
        if (call.argument("rewardAdCode") != null) {
            adCodes.rewardAdCode = call.argument("rewardAdCode");
        }
        if (call.argument("nativeAdCode") != null) {
            adCodes.nativeAdCode = call.argument("nativeAdCode");
        }
        if (call.argument("splashAdCode") != null) {
            adCodes.splashAdCode = call.argument("splashAdCode");
        }
        if (call.argument("bannerAdCode") != null) {
            adCodes.bannerAdCode = call.argument("bannerAdCode");
        }
        if (call.argument("debug") != null) {
            adCodes.debug = call.argument("debug");
        }

        WindMillAd sharedAds = WindMillAd.sharedAds();
        // Debug logging is on only when debug equals 1.
        sharedAds.setDebugEnable(adCodes.debug == 1);
        //true/是  false/否
        sharedAds.setAdult(true);
        //指定是否开启个性化广告， true 开启个性化， false 关闭个性化
        sharedAds.setPersonalizedAdvertisingOn(true);

        if (call.argument("wxOpenAppId") != null) {
            sharedAds.setWxOpenAppId(call.argument("wxOpenAppId"));
        }

        // The controller allows phone state, location and Android id, leaves their values to the
        // default implementation, and supplies the oaid field whenever the SDK asks.
        WindMillAd.sharedAds().startWithAppId(this, adCodes.appId, new WMAdConfig.Builder().customController(new WMCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public String getDevImei() {
                return super.getDevImei();
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public Location getLocation() {
                return super.getLocation();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public String getDevOaid() {
                // Read at call time, so an oaid that arrives after startup is still returned.
                return oaid;
            }
        }).build());

        result.success(true);
    }

    //播放激励视频广告
    public void handleRewardAd(MethodCall call, MethodChannel.Result result) {
        // "load" requests an ad only when none is ready and replies true; "show" plays a ready ad
        // and replies true, or starts a load and replies false. Any other case, including "load"
        // with an ad already ready, replies false, and a missing reward code replies false at
        // once.
        if (adCodes.rewardAdCode.isEmpty()) {
            result.success(false);
            return;
        }

        String userId = "";
        if (call.argument("userId") != null) {
            userId = call.argument("userId");
        }

        String token = "";
        if (call.argument("userToken") != null) {
            token = call.argument("userToken");
        }

        // userId and token go into the request only when the ad is first built; later calls pass
        // the token again through the show options.
        if (rewardAd == null) {
            HashMap<String, Object> options = new HashMap<>();
            options.put("token", token);

            WMRewardAdRequest request = new WMRewardAdRequest(adCodes.rewardAdCode, userId, options);

            rewardAd = new WMRewardAd(this, request);
            rewardAd.setRewardedAdListener(rewardAdListener);//设置广告监听
        }

        String action = call.argument("action");
        if (action.equals("load") && !rewardAd.isReady()) {
            rewardAd.loadAd();
            //加载（奖励）
            result.success(true);
            return;
        }
        if (action.equals("show")) {
            String adScene = "";
            if (call.argument("adScene") != null) {
                adScene = call.argument("adScene");
            }

            // Defaults when Flutter omits them: empty scene, adNum 1 and adDouble 0; both numbers
            // must arrive as integers.
            int adNum = 1;
            if (call.argument("adNum") != null) {
                adNum = call.argument("adNum");
            }

            //一键翻倍是否开启
            int adDouble = 0;
            if (call.argument("adDouble") != null) {
                adDouble = call.argument("adDouble");
            }

            if (rewardAd.isReady()) {
                WMRewardAdRequest rewardAdRequest = rewardAd.getRequest();

                Map<String, Object> options = new HashMap<>();
                options.put("adScene", adScene);//激励视频的场景
                options.put("adNum", adNum);// 激励视频的角标
                options.put("adDouble", adDouble);//是否开启翻倍
                options.put("token", token);// 透传token

                // The same options map is stored on the request and handed to show.
                rewardAdRequest.setOptions(options);
                rewardAd.show(this, options);

                result.success(true);
            } else {
                rewardAd.loadAd();
                result.success(false);
            }
            return;
        }

        result.success(false);
    }

    //预加载的信息流广告
    public List nativeAds = new ArrayList();

    /**
     * Tops up a pool of preloaded native ad data to three, e.g. with 1 pooled it requests 2, and
     * with 3 or more it does nothing.
     */
    public void loadNativeAds() {
        if (adCodes.nativeAdCode.isEmpty()) {
            return;
        }

        if (nativeAds.size() >= 3) {
            return;
        }
        int loadCount = 3 - nativeAds.size();

        // The image width is the screen width in dp, and the height is passed as 0.
        Map<String, Object> map = new HashMap<>();
        //单位dp，图片的宽
        map.put("ad_key_width", getScreenWidthDp(this));
        //单位dp，图片的高
        map.put("ad_key_height", 0);
        WMNativeAdRequest nativeAdRequest = new WMNativeAdRequest(adCodes.nativeAdCode, "0", loadCount, map);
        if (nativeAd == null) {
            nativeAd = new WMNativeAd(this, nativeAdRequest);
        }

        // The count is set on every call because nativeAd keeps the request it was first built
        // with.
        nativeAd.getRequest().setAdCount(loadCount);
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String s) {
                // A successful load appends the SDK's data list to the pool; errors are ignored.
                List<WMNativeAdData> adDataList = nativeAd.getNativeADDataList();
                if (adDataList != null && adDataList.size() > 0) {
                    nativeAds.addAll(adDataList);
                }
            }

            @Override
            public void onError(WindMillError windMillError, String s) {
            }
        });
    }

    /**
     * Shared by the single interstitialAd: show and click events carry sendToServer "1", the close
     * event does not.
     */
    public WMInterstitialAdListener interstitialAdListener = new WMInterstitialAdListener() {

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError error, String s) {
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            JsonObject msg = buildAdInfoJson(adInfo, adInfo.getAdType());
            msg.addProperty("sendToServer", "1");
            sendEventToFlutter("insAdShow", msg);
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {

        }

        @Override
        public void onInterstitialAdPlayError(WindMillError error, String s) {
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            JsonObject msg = buildAdInfoJson(adInfo, adInfo.getAdType());
            msg.addProperty("sendToServer", "1");
            sendEventToFlutter("insAdClick", msg);
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            JsonObject msg = buildAdInfoJson(adInfo, adInfo.getAdType());
            sendEventToFlutter("insAdClose", msg);
        }
    };

    /**
     * "load" replies false if an ad is already ready, otherwise loads and replies true; any other
     * action shows a ready ad and replies true, or loads and replies false.
     */
    public final void handleInterstitialAd(MethodCall call, MethodChannel.Result result) {
        if (adCodes.insAdCode.isEmpty()) {
            result.success(false);
            return;
        }

        if (interstitialAd == null) {
            WMInterstitialAdRequest request = new WMInterstitialAdRequest(adCodes.insAdCode, "0", null);
            interstitialAd = new WMInterstitialAd(this, request);
            interstitialAd.setInterstitialAdListener(interstitialAdListener);//设置广告监听
        }

        String action = call.argument("action");
        if (action.equals("load")) {
            if (interstitialAd.isReady()) {
                result.success(false);
                return;
            }
            interstitialAd.loadAd();
            result.success(true);
            return;
        }

        if (!interstitialAd.isReady()) {
            interstitialAd.loadAd();
            result.success(false);
            return;
        }

        interstitialAd.show(this, null);
        result.success(true);
    }

    /**
     * Adds a logo image 700 pixels wide at y 150 to the activity that MyApp reports as top.
     */
    public final void showLogoOverlay() {
        MyApp myApp = (MyApp) getApplicationContext();
        Activity topActivity = myApp.getTopActivity();

        // getLocalClassName is relative to the app package, so this matches this MainActivity.
        if ("MainActivity".equals(topActivity.getLocalClassName())) {
            return; //如果是mainActivity不需要添加覆盖层
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, //宽
                ViewGroup.LayoutParams.WRAP_CONTENT);  //高

        ImageView image = new ImageView(MainActivity.this);
        layoutParams.width = 700;
        image.setLayoutParams(layoutParams);
        image.setImageDrawable(getResources().getDrawable(R.drawable.overlay_logo));
        image.setX(0);
        image.setY(150);
        topActivity.addContentView(image, layoutParams);
    }

    //启动开屏广告
    public final void startSplashAd() {
        // Hands the splash code to SplashAdActivity as the "placementId" extra and starts it with
        // no transition animation; with no splash code nothing is launched.
        if (adCodes.splashAdCode.isEmpty()) {
            return;
        }

        Intent intent = new Intent(this, SplashAdActivity.class);
        intent.putExtra("placementId", adCodes.splashAdCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    public final void getGeeToken(MethodChannel.Result result) {
        // Fetches the receipt on a new thread and posts the reply back to the UI thread, where the
        // Flutter result is answered; a null receipt replies with "".
        if (!geeReady) {
            result.success("");
            return;
        }

        new Thread(() -> {
            GeeGuardReceipt receipt = GeeGuard.fetchReceipt(this, null);
            if (receipt != null) {
                runOnUiThread(new TokenReplyRunnable(this, result, receipt.geeToken));
            } else {
                //获取失败返回空串
                runOnUiThread(new EmptyReplyRunnable(this, result));
            }
        }).start();
    }

    public final void getAppInfo(MethodChannel.Result result) {
        // Replies with {"versionName":...,"versionCode":...}; on API 28 and up the code comes from
        // getLongVersionCode.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            long versionCode = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }

            JsonObject data = new JsonObject();
            data.addProperty("versionName", versionName);
            data.addProperty("versionCode", versionCode);

            result.success(data.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //初始化极验
    public final void initGeeTest(String gtAppId) {
        // Registers with whatever id is passed, but only a non-empty id marks the guard ready.
        GeeGuard.register(this, gtAppId);
        if (!gtAppId.isEmpty()) {
            geeReady = true;
        }
    }

    public final void getDeviceInfo(MethodChannel.Result result) {
        // Replies with brand, model, OS release, SDK level, the analytics ZID and the current
        // oaid, which is "" until the lookup completes.
        JsonObject infoData = new JsonObject();
        infoData.addProperty("brand", Build.BRAND);
        infoData.addProperty("model", Build.MODEL);
        infoData.addProperty("osVersion", Build.VERSION.RELEASE);
        infoData.addProperty("sdkVersion", Build.VERSION.SDK_INT);
        infoData.addProperty("umZid", UMConfigure.getUmengZID(this));
        infoData.addProperty("oaid", oaid);

        result.success(infoData.toString());
    }

    public final void getWalleChannel(MethodChannel.Result result) {
        // Replies with the channel string WalleChannelUtil reads for this app.
        result.success(WalleChannelUtil.getChannel(this));
    }

    public final void handleDataCube(MethodCall call) {
        // "dcInit" must come first: it builds the config, enables four auto-tracked lifecycle
        // events and starts the client, and every other action is dropped while dataCube is null.
        String action = call.argument("action");

        if (action.equals("dcInit")) {
            DataCubeConfig config = DataCubeConfig.create(this, call.argument("appKey"));
            // debug must be present as a string; only "1" turns debug on.
            DataCubeConfig.setDebug(call.argument("debug").equals("1"));
            dataCube = DataCubeClient.init(config);

            //开启SDK预置事件采集
            List eventList = new ArrayList<>();
            eventList.add(DataCubeEvent.APP_INSTALL);
            eventList.add(DataCubeEvent.APP_START);
            eventList.add(DataCubeEvent.APP_END);
            eventList.add(DataCubeEvent.APP_CRASH);
            dataCube.enableAutoTrack(eventList);

            //初始化完成
            dataCube.start();
            return;
        }

        if (dataCube == null) {
            return;
        }

        if (action.equals("dcRegister")) {
            //注册
            String uNum = call.argument("uNum");
            // Uses the oaid sent by Flutter, not the oaid field, and passes it before uNum.
            String oaid = call.argument("oaid");
            String channel = call.argument("channel");
            String otherParams = call.argument("otherParams");
            dataCube.register(oaid, uNum, channel, otherParams);
        } else if (action.equals("dcLogin")) {
            //登录
            String uNum = call.argument("uNum");
            String otherParams = call.argument("otherParams");
            DataCubeClient.login(uNum, otherParams);
        } else if (action.equals("dcAdEvent")) {
            String adAction = call.argument("adAction");
            String adUnionType = call.argument("adUnionType"); //广告联盟 如csj
            String adPlacementId = call.argument("adPlacementId"); //广告位
            String adSourceId = call.argument("adSourceId");
            String adType = call.argument("adType"); //广告类型
            String adnType = call.argument("adnType"); //广告计费类型
            String ecpm = call.argument("ecpm"); //ecpm
            String loadId = call.argument("loadId"); //loadId
            String isBidding = call.argument("isBidding"); //是否竞价广告

            // adAction codes: "1" start, "2" end, "3" click, "4" verified with no details; any
            // other code tracks nothing.
            if (adAction.equals("1")) {
                DataCubeClient.trackAdStart(adUnionType, adPlacementId, adSourceId, adType, adnType, ecpm, loadId, isBidding);
            } else if (adAction.equals("2")) {
                DataCubeClient.trackAdEnd(adUnionType, adPlacementId, adSourceId, adType, adnType, ecpm, loadId, isBidding);
            } else if (adAction.equals("3")) {
                DataCubeClient.trackAdClick(adUnionType, adPlacementId, adSourceId, adType, adnType, ecpm, loadId, isBidding);
            } else if (adAction.equals("4")) {
                DataCubeClient.trackAdVerified();
            }
        } else if (action.equals("dcWithdraw")) {
            //提现
            String payAmount = call.argument("payAmount");
            String orderId = call.argument("orderId");
            String payReason = call.argument("payReason");
            String payMethod = call.argument("payMethod");
            // isFirstTx arrives as a decimal string, e.g. "1" becomes 1.
            Integer isFirstTx = Integer.parseInt(call.argument("isFirstTx"));
            DataCubeClient.trackWithdraw(payAmount, orderId, payReason, payMethod, isFirstTx);
        }

        // A second if chain; an action name matches at most one branch across both chains.
        if (action.equals("dcPay")) {
            //充值
            String payAmount = call.argument("payAmount");
            String orderId = call.argument("orderId");
            String payReason = call.argument("payReason");
            String payMethod = call.argument("payMethod");
            DataCubeClient.trackPay(payAmount, orderId, payReason, payMethod);
        } else if (action.equals("dcSetProperties")) {
            //设置用户属性
            dataCube.setProperties(call.argument("properties"));
        } else if (action.equals("dcGetProperties")) {
            //获取用户属性
        } else if (action.equals("dcRemoveProperties")) {
            //删除用户属性
            if (!(call.argument("keys") == null || call.argument("keys").equals(""))) {
                // Null or empty keys are skipped.
                dataCube.removeProperties(call.argument("keys"));
            }
        } else if (action.equals("dcCustomEvent")) {
            //自定义事件
            dataCube.trackCustomEvent(call.argument("eventName"), call.argument("extParams"));
        }

    }

    //初始化友盟
    public final void initUmeng(MethodCall call) {
        // Initialises analytics with the app id and channel from Flutter for a phone device, then
        // turns its logging off.
        UMConfigure.init(this, call.argument("umAppId"), call.argument("channel"), UMConfigure.DEVICE_TYPE_PHONE, "");
        //关闭日志
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Runs the SDK setup done after consent: the ad SDK through MyApp, analytics pre-init, then an
     * asynchronous OAID lookup whose result lands in the oaid field.
     */
    public void agreePrivacyPolicy(MethodCall call) {
        //初始化穿山甲
        String cjAppId = call.argument("csjAppId");
        String umAppId = call.argument("umAppId"); //友盟
        String umChannel = call.argument("channel"); //友盟渠道号

        MyApp application = (MyApp) getApplicationContext();
        application.initCsjSdk(cjAppId); //穿山甲
        UMConfigure.preInit(this, umAppId, umChannel); //友盟

        //主动获取OAID
        UMConfigure.getOaid(this, s -> {
            // Stores whatever value the lookup returns, so later readers of oaid see it.
            setOaid(s);
        });
    }

    //获取当前实例
    public static MainActivity getInstance() {
        return instance;
    }

    private void setOaid(String s) {
        oaid = s;
    }

    /**
     * Draws content behind transparent status and navigation bars with dark status-bar icons;
     * LAYOUT_STABLE keeps insets steady while bars change.
     */
    public final void setTransparentStatusBar() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Pauses every card element, then starts or pauses the one whose drama id equals djId, e.g.
     * play with djId "42" leaves only drama 42 playing; with an empty list djId is not read and it
     * still replies true.
     */
    public final void controlCardPlayer(MethodCall call, MethodChannel.Result result) {
        String action = call.argument("action");
        if (djElements.size() > 0) {
            // djId arrives as a decimal string.
            long djId = Long.parseLong(call.argument("djId"));
            for (int i = 0; i < djElements.size(); i++) {
                IDJXElement djElement = (IDJXElement) djElements.get(i);
                djElement.pause();

                long itemDjId = djElement.getDrama().id;
                if (itemDjId == djId) {
                    if (action.equals("play")) {
                        djElement.start();
                    } else if (action.equals("pause")) {
                        djElement.pause();
                    }
                }
            }
        }
        result.success(true);
    }

    //动态更换分组:
    public final void changeAdGroup(MethodCall call) {
        // Builds a map with one key/val entry, or an empty map when either is missing, and applies
        // it to one placement when adType is given, otherwise globally.
        Map<String, String> groupMap = new HashMap<String, String>();
        if (call.argument("key") != null && call.argument("val") != null) {
            groupMap.put(call.argument("key"), call.argument("val"));
        }

        if (call.argument("adType") != null) {
            // Same type ids as setAdFilters; an unmatched type applies the map to an empty
            // placement id.
            int adType = call.argument("adType");
            String placementId = "";
            if (adType == 1) {
                placementId = adCodes.rewardAdCode;
            } else if (adType == 2) {
                placementId = adCodes.splashAdCode;
            } else if (adType == 4) {
                placementId = adCodes.insAdCode;
            } else if (adType == 5) {
                placementId = adCodes.nativeAdCode;
            } else if (adType == 7) {
                placementId = adCodes.bannerAdCode;
            }

            //针对某个代码位的自定义参数
            WindMillAd.sharedAds().initPlacementCustomMap(placementId, groupMap);
        } else {
            //全局自定义参数
            WindMillAd.sharedAds().initCustomMap(groupMap);
        }
    }

    /**
     * The first call creates and shows the coin task with both totals; later calls only update it.
     */
    public final void notifyCoinAction(MethodCall call) {
        String allCoin = call.argument("allCoin");
        String todayCoin = call.argument("todayCoin");

        if (coinTask == null) {
            coinTask = new CoinTask(this, allCoin, todayCoin);
            coinTask.show();
        } else {
            coinTask.update(allCoin, todayCoin);
        }
    }

    /**
     * Converts pixels to dp rounded to nearest, e.g. 1080 px at density 2.75 gives 392.7 + 0.5, so
     * 393.
     */
    public int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 获得屏幕宽度
        int screenWidthPixels = metrics.widthPixels;
        float density = metrics.density;

        return (int) (screenWidthPixels / density + 0.5F); //像素 => dp
    }
}

/*
 * A singleton that reads device, package and channel details once, keeps an online-time clock,
 * schedules the periodic save, report and upload of online data, and builds signed error reports.
 * getInstance creates the object and starts the one-second clock. userOnlineLog then makes sure an
 * advertising ID lookup has run before startReporting sets up the save and report timers. The
 * report timer checks the server domain, and its listener schedules the upload on the executor.
 * The timers are static fields that release sets to null, so the next getInstance and
 * userOnlineLog calls start them again.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.net.DebugUtil;
import com.welvaren.net.DeviceInfo;
import com.welvaren.net.ExceptionReporter;
import com.welvaren.net.NetUtil;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenParameters;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WelvarenDataLog {
    final String logTag = getClass().getSimpleName();
    /**
     * Shared with the task classes. Every getInstance call overwrites it with the context passed
     * in, even after the instance exists.
     */
    static Context appContext = null;
    private static WelvarenDataLog instance = null;
    private static Timer clockTimer = null;
    private static Timer saveTimer = null;
    private static Timer reportTimer = null;
    private static String defaultChannelId = "channel_113";
    private static String localChannelIdKey = "ssjjsylocalchannelId";
    /**
     * URL for uploading online data. UserOnlineReportTask sets it to the main server before each
     * check, and UserOnlineListener may switch it to the standby server.
     */
    static String onlineUrl;

    /**
     * Records the domain chosen by the last check: UseDomain ("1") for the main server or
     * UseStandbyDomain ("0") for the standby.
     */
    public static String isMaster = "1";

    public static final String UseDomain = "1";

    public static final String UseStandbyDomain = "0";

    /**
     * The "ssjj_info" preferences. They hold the channel id, and the timer tasks read "roleLevel"
     * and read and write "onlineData" here.
     */
    SharedPreferences prefs = null;
    private String clientId;
    private String channelId;

    private String aid = "";
    private String oid;
    private String utmCampaign;
    private String utmMedium;
    private String utmTerm;
    private String utmContent;

    private String sdkVersion = "3.6.0.2";
    private String appVersion = "";
    private String screenSize = "";
    private String deviceInfo = "";
    private String packageInfo = "";
    private String deviceId = "";

    private int initDelay = 0;
    /**
     * Starts at the epoch second when the clock starts, then OnlineTimeTask adds one each second.
     */
    long onlineSeconds;
    private long startTime = 0L;
    private int reportIntervalMinutes = 5;
    private int retryCount = 0;

    /**
     * Used only by scheduleUserOnlineLog, to run each upload after initDelay seconds.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);

    private final String channelKey = "channel";
    private final String prefsName = "ssjj_info";

    private final String codeFailure = "-2";
    private final String codeUnknown = "-1";
    private final String codeSuccess = "1";
    private final String networkErrorMsg = "网络链接失败，请重新链接网络";
    private final String dataErrorMsg = "获取数据失败";
    private final int networkErrorCode = 1000001;
    private final int dataErrorCode = 1000002;

    /**
     * Called once, from getInstance. Fills the channel, device and package fields. A missing
     * package leaves appVersion at its empty default and a failed device lookup leaves deviceId
     * empty; construction continues in both cases.
     */
    private WelvarenDataLog(Context context, String clientId) {
        appContext = context;
        channelId = resolveChannelId(context);
        aid = "0";
        oid = "0";
        utmMedium = "";
        utmTerm = "";
        utmContent = "";
        utmCampaign = "";
        this.clientId = clientId;
        // Reassigns prefs, which resolveChannelId already set; both point to the same "ssjj_info"
        // file.
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;// 获取手机屏幕宽度和高度
        int height = dm.heightPixels;
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
            setAppVersion(pi.versionName);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        setDeviceInfo(DataLogUtil.getDeviceInfo(context));
        setPackageInfo(DataLogUtil.getPackageInfo(context));
        // For example, a 720 by 1280 display is stored as "720*1280".
        setScreenSize(String.valueOf(width).concat("*").concat(String.valueOf(height)));
        try {
            setDeviceId(DeviceInfo.getInstance(context).deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 优先使用本地保存的渠道号，否则读取manifest中的渠道号并保存
    private String resolveChannelId(Context context) {
        String localChannelId;
        try {
            localChannelId = getSavedChannelId(context);
            // The string "null" counts as no value and triggers a read of the manifest metadata
            // key "com.welvaren.channelId".
            if (localChannelId.length() == 0 || localChannelId.equals("null")) {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                localChannelId = bundle.getString("com.welvaren.channelId");
                try {
                    // Saving the manifest value lets later starts take the local branch; a failed
                    // save is ignored.
                    saveChannelId(context, localChannelId);
                    DebugUtil.debug(logTag, "get channelId in manifest: " + localChannelId);
                } catch (Exception e) {

                }
            } else {
                try {
                    DebugUtil.debug(logTag, "get channelId in local: " + localChannelId);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            // Any exception falls back to "channel_113", including a null metadata bundle, which
            // fails at bundle.getString.
            localChannelId = defaultChannelId;
        }
        // A metadata bundle without the channel entry falls back the same way.
        if (localChannelId == null) {
            localChannelId = defaultChannelId;
        }
        // Strips the prefix, so "channel_113" becomes "113"; a value without the prefix is
        // returned unchanged.
        return localChannelId.replace("channel_", "");
    }

    private String getSavedChannelId(Context context) {
        // Sets the prefs field as a side effect, so prefs is non-null from the first channel
        // lookup onward.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(channelKey, "");
    }

    private void saveChannelId(Context context, String channelId) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(channelKey, channelId);
        editor.commit();
        DebugUtil.debug(logTag, "setLocalSavedchannelId: " + channelId);
    }

    private void initOnlineTime() {
        // Starts the clock at the current epoch second. After release, getInstance calls this
        // again and the count restarts.
        onlineSeconds = System.currentTimeMillis() / 1000;
        // 计时器初始化
        startOnlineTimer();

    }

    /**
     * Each timer is created only while its static field is null, so repeated calls add no extra
     * schedules. With initDelay at 0, the save runs at once and then every 5 minutes. The report
     * runs 2 seconds later with the same 5-minute period, so each report follows a save.
     */
    void startReporting(String userId, String roleId, String serverId, String sessionId) {
        if (saveTimer == null) {
            saveTimer = new Timer(true);
            saveTimer.schedule(new OnlineDataSaveTask(this), initDelay * 1000, 5 * 60 * 1000);
        }
        if (reportTimer == null) {
            reportTimer = new Timer(true);
            reportTimer.schedule(new UserOnlineReportTask(this), initDelay * 1000 + 2000, reportIntervalMinutes * 1000 * 60);
        }
    }

    private void startOnlineTimer() {
        clockTimer = new Timer(true);
        // First tick after one second and then every second, on a daemon Timer thread.
        clockTimer.schedule(new OnlineTimeTask(this), 1000, 1000);
    }

    /**
     * Synchronized so that only one instance is built; clientId is used only on the first call.
     * The clock starts whenever clockTimer is null, which is also true after release.
     */
    public static synchronized WelvarenDataLog getInstance(
            Context context, String clientId) {
        appContext = context;
        if (instance == null) {
            instance = new WelvarenDataLog(context, clientId);
        }
        if (clockTimer == null) {
            instance.initOnlineTime();
        }
        return instance;

    }

    /**
     * Null attribution values are sent as empty strings. The constructor sets aid and oid to "0"
     * and the utm fields to empty strings.
     */
    public void addUnionParameters(WelvarenParameters params) {
        params.add("aid", aid == null ? "" : aid);
        params.add("oid", oid == null ? "" : oid);
        params.add("utm_campaign", utmCampaign == null ? ""
                : utmCampaign);
        params.add("utm_medium", utmMedium == null ? ""
                : utmMedium);
        params.add("utm_term", utmTerm == null ? "" : utmTerm);
        params.add("utm_content", utmContent == null ? ""
                : utmContent);
        params.add("channel_id", channelId);

    }

    /**
     * Cancels the three static timers and sets them to null. getInstance and startReporting test
     * these fields for null, so later calls create fresh timers.
     */
    public void release() {
        if (saveTimer != null) {
            saveTimer.cancel();
            saveTimer = null;
        }
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        DebugUtil.debug(logTag, "release now");
    }

    /**
     * Runs ErrorLogTimerTask after 10 ms on a new daemon Timer, so the caller returns without
     * waiting for the network.
     */
    public static void onSendErrorLog(Context context, String error_msg) {
        Timer timer = new Timer(true);
        timer.schedule(new ErrorLogTimerTask(context, error_msg), 10);
    }

    /**
     * A blocking call that sends the report with no version suffix and returns the result of
     * NetUtil.post; ErrorLogTask calls it from its background thread.
     */
    public static String postError(Context context, String url, String error_msg) {
        return postErrorLog(context, url, error_msg, "");
    }

    private static String postErrorLog(Context context, String url, String error_msg, String sdk_srcVersion) {
        JSONObject json = new JSONObject();
        String time = String.valueOf((int) (System.currentTimeMillis() / 1000));
        try {
            String did = DeviceInfo.getInstance(context).deviceId;
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
                ExceptionReporter.report(e);
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;// 获取手机屏幕宽度和高度
            int height = dm.heightPixels;
            String screenSize = String.valueOf(width).concat("*").concat(
                    String.valueOf(height));
            // Uses getUserName with 1 first and falls back to 0 when that result is null or empty.
            String nickname = Welvaren.getUserName(context, 1);
            if(nickname == null || nickname.length() == 0){
                nickname = Welvaren.getUserName(context, 0);
            }
            json.put("eventId", "0");
            json.put("ip", "0");
            json.put("did", did);
            json.put("appVersion", appVersion);
            json.put("sdkVersion", "3.6.0.2" + sdk_srcVersion);
            json.put("uid", "");
            json.put("nickname", nickname);
            json.put("channelId", NetUtil.getChannelId(context).replace("channel_", ""));
            json.put("gameId", Welvaren.clientId);
            json.put("areaId", "1");
            json.put("serverId", "");
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE == null ? ""
                    : Build.VERSION.RELEASE);
            json.put("device", Build.MODEL == null ? "" : Build.MODEL);
            json.put("deviceType", "android");
            json.put("screen", screenSize);
            json.put("mno", NetUtil.getOperator(
                    context));
            json.put("nm", NetUtil.getNetworkType(
                    context));
            json.put("eventTime", time);
            json.put("roleLevel", "0");
            json.put("pluginType", "1");
            json.put("errorInfo", error_msg);
        } catch (Exception e1) {
            e1.printStackTrace();
            ExceptionReporter.report(e1);
        }
        String encodeStr = URLEncoder.encode(json.toString());
        Bundle params = new Bundle();
        params.putString("time", time);
        StringBuffer sb = new StringBuffer();
        // The signature input is the encoded JSON, then the seconds timestamp, then the key. The
        // same time string is sent as "time" so that the receiver can rebuild it.
        sb.append(encodeStr).append(time).append("YOUR_DATALOG_KEY");

        String flag = NetUtil.md5(sb.toString()).toLowerCase();
        params.putString("flag", flag);
        params.putString("data", encodeStr);
        return NetUtil.post(context, url, params);
    }

    public void userOnlineLog(Context c, String userId, String roleId,
                              String serverId, String sessionId) {
        // Only an empty advertisingId starts a lookup, and because the lookup blocks it runs on a
        // new thread. A null value takes the else branch and starts reporting at once.
        if ("".equals(DeviceInfo.advertisingId)) {
            new UserOnlineLogThread(this, c, userId, roleId, serverId,
                    sessionId).start();
        } else {
            startReporting(userId, roleId, serverId, sessionId);
        }
    }

    /**
     * Stores the ID in DeviceInfo.advertisingId and calls the listener whether the lookup succeeds
     * or throws, so reporting starts either way. On failure the stored ID keeps its previous
     * value.
     */
    static void fetchAdvertisingId(Context context, AdIdCallback listener) {
        try {
            String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            DeviceInfo.advertisingId = advertisingId;
            if (listener != null) {
                listener.onAdIdReady();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdIdReady();
            }
            e.printStackTrace();
        }
    }

    /**
     * fetchAdvertisingId invokes it once, after the lookup ends, whether the lookup succeeded or
     * not.
     */
    public static interface AdIdCallback {
        void onAdIdReady();
    }

    private void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    private void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    private void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    private void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Queues one UserOnlineLogTask to run initDelay seconds later, which is immediately with the
     * default of 0. UserOnlineListener calls it after each domain check.
     */
    final void scheduleUserOnlineLog() {
        scheduler.schedule(new UserOnlineLogTask(this), initDelay,
                TimeUnit.SECONDS);
    }
}

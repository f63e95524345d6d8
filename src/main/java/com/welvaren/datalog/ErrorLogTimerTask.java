/*
 * Builds an error report as JSON from device, app and network details, signs it and posts it from
 * a Timer thread, so the code that scheduled it does not wait on the request. run does all of the
 * work in one pass and keeps nothing between runs.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.welvaren.net.DeviceInfo;
import com.welvaren.net.ExceptionReporter;
import com.welvaren.net.NetUtil;
import com.welvaren.net.Welvaren;

import java.net.URLEncoder;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Sends the same signed payload as WelvarenDataLog.postErrorLog, with three differences: nickname is
 * empty, pluginType is absent, and the target is a fixed URL.
 */
final class ErrorLogTimerTask extends TimerTask{
	final Context context;
	final String error_msg;
	ErrorLogTimerTask(Context context, String error_msg){
		this.context = context;
		this.error_msg = error_msg;
	}
	
	@Override
	public void run() {
		JSONObject json = new JSONObject();
		// Unix time in whole seconds. The same string goes into eventTime, the "time" parameter
		// and the signature, so all three have to come from this one value.
		String time = String.valueOf((int)(System.currentTimeMillis()/1000));
		try{
			String did = DeviceInfo.getInstance(context).deviceId;
			String appVersion = "";
			// If the package is not found, appVersion stays empty and the report is still sent.
			try {
				appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				ExceptionReporter.report(e);
			}
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int width = dm.widthPixels;// 获取手机屏幕宽度和高度
			int height = dm.heightPixels;
			// For example, a 1080 by 1920 display gives "1080*1920".
			String screenSize = width + "*" + height;
			json.put("eventId", "0");
			json.put("ip", "0");
			json.put("did", did);
			json.put("appVersion", appVersion);
			json.put("sdkVersion", "3.6.0.2");
			json.put("uid", "");
			json.put("nickname", "");
			// Drops the "channel_" prefix, so "channel_113" becomes "113".
			json.put("channelId", NetUtil.getChannelId(context).replace("channel_", ""));
			json.put("gameId", Welvaren.clientId);
			json.put("areaId", "1");
			json.put("serverId", "");
			json.put("os", "android");
			json.put("osVersion", Build.VERSION.RELEASE == null? "" : Build.VERSION.RELEASE);
			json.put("device", Build.MODEL == null? "" : Build.MODEL);
			json.put("deviceType", "android");
			json.put("screen", screenSize);
			json.put("mno", NetUtil.getOperator(context));
			json.put("nm", NetUtil.getNetworkType(context));
			json.put("eventTime", time);
			json.put("roleLevel", "0");
			json.put("errorInfo", error_msg);
		}catch(Exception e){
			e.printStackTrace();
			ExceptionReporter.report(e);
		}
		String encodeStr = URLEncoder.encode(json.toString());
		Bundle params = new Bundle();
		params.putString("time", time);
		StringBuffer sb = new StringBuffer();
		// The flag is the lowercase MD5 of the encoded JSON, then the time, then the fixed key
		// string. The receiver can verify it only by hashing the same three parts in this order.
		sb.append(encodeStr).append(time).append("YOUR_DATALOG_KEY");

		String flag = NetUtil.md5(sb.toString()).toLowerCase();
		params.putString("flag", flag);
		params.putString("data", encodeStr);
		NetUtil.post(context, "http://datalog.example/front_error.php", params);
	}
}

// Stand-in for the Welvaren SDK network core (it can't be had here). The SDK core: the game's client id (a setting),
// saved user names, and the online-time report: the saved online data and the data log's union
// parameters posted to user_online.php, cleared once the server took them.
package com.welvaren.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.datalog.WelvarenDataLog;

import org.json.JSONObject;

public class Welvaren {
	public static String clientId = "";
	private static Welvaren instance;

	public static synchronized Welvaren getInstance() {
		if (instance == null)
			instance = new Welvaren();
		return instance;
	}

	public static String getUserName(Context context, int type) {
		return context.getSharedPreferences("ssjj_info", Context.MODE_PRIVATE).getString("userName" + type, "");
	}

	public void sendUserOnlineLog(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ssjj_info", Context.MODE_PRIVATE);
		String sent = prefs.getString("onlineData", "");
		WelvarenParameters params = new WelvarenParameters();
		params.add("online_data", sent);
		WelvarenDataLog.getInstance(context, clientId).addUnionParameters(params);
		String base = WelvarenDataLog.UseDomain.equals(WelvarenDataLog.isMaster) ? ServerConfig.mainUrl : ServerConfig.standbyUrl;
		String answer = NetUtil.post(context, base + "user_online.php", params.bundle);
		try {
			if (new JSONObject(answer).optInt("code") != 1)
				return;
		} catch (Exception e) {
			return;
		}
		// Entries saved since the read were appended after "*": keep them.
		String now = prefs.getString("onlineData", "");
		prefs.edit().putString("onlineData", now.startsWith(sent) ? now.substring(sent.length()).replaceFirst("^\\*", "") : now).apply();
	}
}

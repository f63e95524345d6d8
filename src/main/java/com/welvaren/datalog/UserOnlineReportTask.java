/*
 * A periodic task. When the network is available, it resets onlineUrl to the main server, checks
 * that URL's host through DataLogUtil.checkDomain and leaves the result to UserOnlineListener.
 */
package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.ServerConfig;

import java.net.URL;
import java.util.TimerTask;

class UserOnlineReportTask extends TimerTask {

	final WelvarenDataLog owner;
	
	UserOnlineReportTask(WelvarenDataLog owner){
		super();
		this.owner = owner;
	}

	public void run(){
		String tempOnlineData = owner.prefs.getString("onlineData", "");
		DebugUtil.debug(owner.logTag, "tempOnlineData 2:"+tempOnlineData);
		if(DataLogUtil.isNetworkAvailable(WelvarenDataLog.appContext)) {
			WelvarenDataLog.onlineUrl = ServerConfig.mainUrl + "user_online.php";
			String domain = null;
			try {
				// A malformed URL leaves domain null, and that null is passed on to checkDomain.
				domain = new URL(WelvarenDataLog.onlineUrl).getHost();
			} catch (Exception e) {

			}
			DataLogUtil.checkDomain(domain, new UserOnlineListener(this));
		}
	}
}

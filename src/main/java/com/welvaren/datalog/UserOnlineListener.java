/*
 * Handles the domain check result. Flag 0 keeps the main domain, and any other flag switches
 * isMaster and onlineUrl to the standby server; in both cases the online log upload is then
 * scheduled.
 */
package com.welvaren.datalog;

import com.welvaren.net.ServerConfig;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

class UserOnlineListener implements SsjjHaiWaiListener {

	final UserOnlineReportTask task;

	UserOnlineListener(UserOnlineReportTask task){
		this.task = task;
	}
	@Override
	public void onCallback(int flag, String str, SsjjHaiWaiParams params) {
		if (flag == 0) {
			WelvarenDataLog.isMaster = WelvarenDataLog.UseDomain;
			task.owner.scheduleUserOnlineLog();
		} else {
			WelvarenDataLog.isMaster = WelvarenDataLog.UseStandbyDomain;
			WelvarenDataLog.onlineUrl = ServerConfig.standbyUrl + "user_online.php";
			task.owner.scheduleUserOnlineLog();
		}
	}
}

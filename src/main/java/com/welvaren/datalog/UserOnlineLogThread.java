/*
 * Carries the arguments of a userOnlineLog call onto a separate thread. The thread runs the
 * blocking AdvertisingIdClient lookup, and then RetryCallback starts reporting with the same
 * values.
 */
package com.welvaren.datalog;

import android.content.Context;

class UserOnlineLogThread extends Thread {

	final WelvarenDataLog owner;
	final Context context;
	final String userId;
	final String roleId;
	final String serverId;
	final String sessionId;

	UserOnlineLogThread(WelvarenDataLog owner, Context c, String userId, String roleId, String serverId, String sessionId){
		super();
		this.owner = owner;
		this.context = c;
		this.userId = userId;
		this.roleId = roleId;
		this.serverId = serverId;
		this.sessionId = sessionId;
	}

	@Override 
	public void run() {
		WelvarenDataLog.fetchAdvertisingId(this.context, new RetryCallback(this));
	}
}

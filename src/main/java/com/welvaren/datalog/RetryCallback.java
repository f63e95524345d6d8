/*
 * Resumes reporting once the advertising ID lookup has ended, passing the user, role, server and
 * session values saved on the thread to startReporting.
 */
package com.welvaren.datalog;

class RetryCallback implements WelvarenDataLog.AdIdCallback{
	
	final UserOnlineLogThread thread;
	
	RetryCallback(UserOnlineLogThread thread){
		this.thread = thread;
	}
	
	@Override
	public void onAdIdReady() {
		this.thread.owner.startReporting(this.thread.userId, this.thread.roleId, this.thread.serverId, this.thread.sessionId);
	}

}

/*
 * A Runnable run by the owner's scheduler; it asks the Welvaren singleton to send the online log,
 * using the shared application context.
 */
package com.welvaren.datalog;

import com.welvaren.net.Welvaren;

class UserOnlineLogTask implements Runnable {

	final WelvarenDataLog owner;
	
	UserOnlineLogTask(WelvarenDataLog owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Welvaren.getInstance().sendUserOnlineLog(WelvarenDataLog.appContext);
	}

}

/*
 * Advances the owner's onlineSeconds clock by one on each run; the owner schedules it once per
 * second.
 */
package com.welvaren.datalog;

import java.util.TimerTask;

// 每秒累加一次在线时长
class OnlineTimeTask extends TimerTask {

	final WelvarenDataLog owner;

	OnlineTimeTask(WelvarenDataLog owner){ 
		super(); 
		this.owner = owner;
	}

	public void run(){
		owner.onlineSeconds ++;
	}
}

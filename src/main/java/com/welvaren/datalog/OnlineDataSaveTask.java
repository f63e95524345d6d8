/*
 * Each run appends one role-level entry to the "onlineData" preference, keyed by the online clock
 * rounded down to a five-minute slot.
 */
package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;

import java.util.Date;
import java.util.TimerTask;

/**
 * 5分钟存储一次
 *
 */
class OnlineDataSaveTask extends TimerTask {

	final WelvarenDataLog owner;
	
	OnlineDataSaveTask(WelvarenDataLog owner ){ 
		super(); 
		this.owner = owner;
	}

	public void run(){
		String roleLevel = owner.prefs.getString("roleLevel" , "");
		long slotSeconds = 300;
		// Rounds down to a multiple of 300 seconds: an onlineSeconds of 1000 gives 1000 - 100 =
		// 900, stored as for example "3_900".
		long dateKey= owner.onlineSeconds-owner.onlineSeconds%slotSeconds;
		StringBuffer sb = new StringBuffer();
		sb.append(roleLevel).append("_").append(dateKey);
		String tempOnlineData = owner.prefs.getString("onlineData", "");
		StringBuffer tempsb = new StringBuffer(tempOnlineData);
		DebugUtil.debug(owner.logTag, "tempOnlineData:"+tempsb.equals("")+"  sb："+tempsb.length()+" sb:"+tempsb.toString()+" date:"+new Date(owner.onlineSeconds-owner.onlineSeconds%(slotSeconds*1000)));
		// Entries are joined with "*", as in "3_900*3_1200"; the first entry gets no leading
		// separator.
		if(tempsb.length() != 0){
			tempsb.append("*");
		}
		tempsb.append(sb.toString());
		owner.prefs.edit().putString("onlineData", tempsb.toString()).apply();
	}
}

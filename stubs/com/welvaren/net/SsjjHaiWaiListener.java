// Stand-in for the Welvaren SDK network core (it can't be had here). The SDK's result callback.
package com.welvaren.net;

public interface SsjjHaiWaiListener {
	void onCallback(int flag, String desc, SsjjHaiWaiParams params);
}

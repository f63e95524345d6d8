// Stand-in for the FN SDK's share item (the FN share service can't be had here).
package com.lanvelor.fnsdk.core.share;

public class FNShareItem {
	public Object shareTo;
	public String uid;
	public String roleId;
	public String roleName;
	public String serverId;
	public String shareScene;
	public String action;
	public String title;
	public String desc;
	public String link;
	public String imagePath;
}

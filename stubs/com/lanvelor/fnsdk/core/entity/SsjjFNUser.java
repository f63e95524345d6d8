// Stand-in for the FN SDK's signed-in user (the FN sign-in and billing SDK can't be had here).
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
	public String uid;
	public String name;
	public String ext;
}

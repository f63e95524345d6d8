// Stand-in for the FN SDK's product to pay for (the FN sign-in and billing SDK can't be had here).
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
	public String productId;
	public String productName;
	public String price;
	/** Handed back unchanged when the payment succeeds. */
	public String callbackInfo;
}

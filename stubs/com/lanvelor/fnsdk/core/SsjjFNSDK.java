// Stand-in for the FN SDK (a sign-in and billing service that can't be had here). Init accepts a
// configured platform; login and switch sign in a new guest user; pay goes through a billing
// stand-in that answers unpaid unless a test has called setPaid(true).
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.platform.FNConfig;

public class SsjjFNSDK {
	private static SsjjFNSDK instance;
	private static boolean paid = false;
	private SsjjFNUserListener userListener;
	private SsjjFNUser user;
	private int guestCount = 0;

	public static synchronized SsjjFNSDK getInstance() {
		if (instance == null)
			instance = new SsjjFNSDK();
		return instance;
	}

	/** Billing answers paid only after a test's own call sets it. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void init(Activity activity, SsjjFNListener listener) {
		if (FNConfig.fn_platformId == null || FNConfig.fn_platformId.length() == 0)
			listener.onCallback(1, "init failed: no platform id", new SsjjFNParams());
		else
			listener.onCallback(0, "init ok", new SsjjFNParams());
	}

	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}

	/** Offers a guest sign-in; picking it signs in, cancelling the dialog cancels the login. */
	public void login(Activity activity) {
		if (!isOnline(activity)) {
			userListener.onLoginFailed("login failed: network unavailable");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Sign in")
				.setItems(new String[] { "Guest" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						user = newGuest();
						userListener.onLoginSucceed(user);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						userListener.onLoginCancel();
					}
				}).show();
	}

	public void switchUser(Activity activity) {
		if (!isOnline(activity)) {
			userListener.onLoginFailed("switch failed: network unavailable");
			return;
		}
		user = newGuest();
		userListener.onSwitchUser(user);
	}

	public void logout(Activity activity) {
		if (user == null) {
			userListener.onLogoutException("logout failed: not logged in");
			return;
		}
		user = null;
		userListener.onLogout();
	}

	/** Shows the product; "Pay" asks the billing stand-in, cancelling the dialog cancels the payment. */
	public void pay(Activity activity, final SsjjFNProduct product, final SsjjFNPayListener listener) {
		if (user == null) {
			listener.onFailed("pay failed: not logged in");
			return;
		}
		new AlertDialog.Builder(activity).setTitle(product.productName + " " + product.price)
				.setItems(new String[] { "Pay" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (paid)
							listener.onSucceed(product);
						else
							listener.onFailed("pay failed: unpaid");
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				}).show();
	}

	/** Named SDK calls; none is offered yet. */
	public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
		listener.onCallback(1, "unsupported: " + name, new SsjjFNParams());
	}

	private SsjjFNUser newGuest() {
		SsjjFNUser guest = new SsjjFNUser();
		guestCount++;
		guest.uid = String.valueOf(100000 + guestCount);
		guest.name = "guest" + guest.uid;
		guest.ext = "guest";
		return guest;
	}

	private static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}
}

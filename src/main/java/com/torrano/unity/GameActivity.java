/*
 * Bridges the FN SDK and Unity: onCreate registers the user listener and initialises the SDK,
 * routing each SDK outcome to one empty protected hook at the end for a subclass to fill in.
 * Unity's calls enter Login, SwitchAccount, Logout and Pay, which run the SDK call on the UI
 * thread, and callUnity sends results back to the UNITY_RECEIVER object.
 */
package com.torrano.unity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Joins the FN SDK to Unity: the SDK's results arrive at the hooks below, which MainActivity
 * overrides, and Unity calls Login, SwitchAccount, Logout and Pay by name.
 */
public class GameActivity extends UnityPlayerActivity {

	/** The game object in the Unity scene that receives every callUnity message. */
	public static final String UNITY_RECEIVER = "SDKManager";

	/**
	 * Set in onCreate, so it is null before then.
	 */
	protected Context mContext;
	/**
	 * Never assigned here.
	 */
	protected String m_uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Each user event goes to exactly one hook, e.g. a switched account reaches
		// onSwitchAccount with the new user.
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser user) { onLogin(user); }
			public void onLoginFailed(String msg) { onLoginError(msg); }
			public void onLoginCancel() { onCancelLogin(); }
			public void onSwitchUser(SsjjFNUser user) { onSwitchAccount(user); }
			public void onLogout() { onLoginOut(); }
			public void onLogoutException(String msg) { onLoginOutError(msg); }
		});
		SsjjFNSDK.getInstance().init(this, new SsjjFNListener() {
			public void onCallback(int code, String desc, SsjjFNParams data) {
				// Code 0 means the SDK is ready; any other code sends its description to
				// onSDKError.
				if (code == 0)
					onSDKOK();
				else
					onSDKError(desc);
			}
		});
	}

	public void callUnity(String method, String msg) {
		// Unity calls the named method on that game object with msg as its string argument.
		UnityPlayer.UnitySendMessage(UNITY_RECEIVER, method, msg);
	}

	protected void showTip(String msg) {
		Log.i("unity", msg);
		// A toast needs a thread with a Looper, normally the UI thread.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void Login() {
		// runOnUiThread runs the SDK call on the UI thread, at once if the caller is already on
		// it.
		this.runOnUiThread(new Runnable() {
			public void run() { SsjjFNSDK.getInstance().login(GameActivity.this); }
		});
	}

	public void SwitchAccount() {
		this.runOnUiThread(new Runnable() {
			public void run() { SsjjFNSDK.getInstance().switchUser(GameActivity.this); }
		});
	}

	public void Logout() {
		this.runOnUiThread(new Runnable() {
			public void run() { SsjjFNSDK.getInstance().logout(GameActivity.this); }
		});
	}

	public void Pay(String productId, String productName, String price, String callbackInfo) {
		// The product is filled on the caller's thread and captured as final by the Runnable.
		final SsjjFNProduct product = new SsjjFNProduct();
		product.productId = productId;
		product.productName = productName;
		product.price = price;
		product.callbackInfo = callbackInfo;
		this.runOnUiThread(new Runnable() {
			public void run() {
				// Each pay outcome goes to exactly one hook: success with the product, failure
				// with its message, or cancel.
				SsjjFNSDK.getInstance().pay(GameActivity.this, product, new SsjjFNPayListener() {
					public void onSucceed(SsjjFNProduct p) { onPay(p); }
					public void onFailed(String msg) { onPayError(msg); }
					public void onCancel() { onCancelPay(); }
				});
			}
		});
	}

	/**
	 * The hooks do nothing here, so an SDK outcome has no effect unless a subclass overrides its
	 * hook.
	 */
	protected void onSDKOK() {}
	protected void onSDKError(String msg) {}
	protected void onLogin(SsjjFNUser user) {}
	protected void onLoginError(String msg) {}
	protected void onCancelLogin() {}
	protected void onSwitchAccount(SsjjFNUser user) {}
	protected void onLoginOut() {}
	protected void onLoginOutError(String msg) {}
	protected void onPay(SsjjFNProduct product) {}
	protected void onPayError(String msg) {}
	protected void onCancelPay() {}
}

// Stand-in for the FN SDK (a sign-in and billing service that can't be had here). Init accepts a
// configured platform; login and switch sign in a new guest user; pay goes through a billing
// stand-in that answers unpaid unless a test has called setPaid(true). invoke offers the share
// calls (share links with a QR code, composed share pictures).
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

	/**
	 * Named SDK calls: getShareUrl (links and a QR code of the url, built from the role),
	 * loadShareConfig, and createShareImage / mergeTextToImage (pictures and texts drawn into one
	 * image at savePath). Any other name fails.
	 */
	public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
		SsjjFNParams data = new SsjjFNParams();
		if (name.equals("getShareUrl") || name.equals("loadShareConfig")) {
			if (TextUtils.isEmpty(params.get("uid")) || TextUtils.isEmpty(params.get("roleId"))) {
				listener.onCallback(1, name + " failed: uid and roleId are needed", data);
				return;
			}
			if (name.equals("getShareUrl")) {
				String url = "http://share.example/s?uid=" + Uri.encode(params.get("uid")) + "&roleId=" + Uri.encode(params.get("roleId"));
				data.add("url", url);
				data.add("fullurl", url + "&serverId=" + Uri.encode(params.get("serverId")) + "&info=" + Uri.encode(params.get("callbackInfo")));
				data.add("iconurl", "http://cdn.example/share/icon.jpg");
				data.add("title", params.get("roleName") + " invites you");
				data.add("desc", params.get("roleName") + " Lv." + params.get("roleLevel") + " on " + params.get("serverName"));
				data.add("qrdata", qrBase64(url));
			}
			listener.onCallback(0, name + " ok", data);
		} else if (name.equals("createShareImage"))
			compose(params, new String[] { "head", "score_pic", "battle" }, new String[] { "name", "score_title", "star", "rank", "number" }, listener);
		else if (name.equals("mergeTextToImage"))
			compose(params, new String[] { "shareBgPath", "shareImagePath" }, new String[0], listener);
		else
			listener.onCallback(1, "unsupported: " + name, data);
	}

	/** A QR code of text as base64 PNG bytes. */
	private static String qrBase64(String text) {
		BitMatrix m;
		try {
			m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 165, 165);
		} catch (WriterException e) {
			throw new IllegalArgumentException(e);
		}
		int w = m.getWidth(), h = m.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** Draws the picture files side by side, the texts below them, and writes a JPEG at savePath. */
	private static void compose(SsjjFNParams params, String[] pictures, String[] texts, SsjjFNListener listener) {
		String savePath = params.get("savePath");
		int size = 120;
		Bitmap image = Bitmap.createBitmap(size * pictures.length, size + 24 * texts.length + 8, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setTextSize(20);
		for (int i = 0; i < pictures.length; i++) {
			String path = params.get(pictures[i]);
			Bitmap picture = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
			if (picture == null) {
				listener.onCallback(1, "cannot read " + pictures[i] + ": " + path, new SsjjFNParams());
				return;
			}
			canvas.drawBitmap(picture, null, new Rect(i * size, 0, (i + 1) * size, size), paint);
		}
		for (int i = 0; i < texts.length; i++)
			canvas.drawText(texts[i] + ": " + params.get(texts[i]), 4, size + 24 * (i + 1), paint);
		try (FileOutputStream out = new FileOutputStream(savePath)) {
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			listener.onCallback(1, "cannot write " + savePath, new SsjjFNParams());
			return;
		}
		SsjjFNParams data = new SsjjFNParams();
		data.add("savePath", savePath);
		listener.onCallback(0, "image written", data);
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

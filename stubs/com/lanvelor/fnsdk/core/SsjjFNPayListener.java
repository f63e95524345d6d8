// Stand-in for the FN SDK's payment listener (the FN sign-in and billing SDK can't be had here).
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;

public interface SsjjFNPayListener {
	void onSucceed(SsjjFNProduct product);
	void onFailed(String msg);
	void onCancel();
}

/*
 * Posts one error message in the background to sdk_error.php on the main server: doInBackground
 * passes its arguments to sendError, which sends params[0] through WelvarenDataLog.postError, and
 * the response reaches onErrorPosted on the UI thread.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.os.AsyncTask;

import com.welvaren.net.ServerConfig;

public class ErrorLogTask extends AsyncTask<String, Void, String>{
	
	private Context context = null;
	
	public ErrorLogTask(Context context) {
		this.context = context;
	}
	
	
	protected String sendError(String... params) {
		String url = ServerConfig.mainUrl+"sdk_error.php";
		return WelvarenDataLog.postError(context, url, params[0]);
	}
	
	protected void onErrorPosted(String result){
		
	}

	@Override
	protected String doInBackground(String... params) {
		return sendError(params);
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		onErrorPosted(result);
	}

}

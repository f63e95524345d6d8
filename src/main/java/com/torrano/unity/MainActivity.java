/*
 * Bridges a platform SDK and a Unity game: SDK callbacks for init, login, account switch, logout
 * and pay are forwarded to Unity through callUnity, using a UnityMethod name and a string payload.
 * Public methods called from the game delegate to helpers for notifications, brightness,
 * clipboard, device info, sharing, photo picking and moment images, and many of them post their
 * work to the UI thread. Photo picking spans two calls: ShowPhoto stores limits in PhotoUtil
 * static fields and starts a picker, then onActivityResult decodes and saves the chosen image
 * using those fields. m_uid is set on login and account switch and is read later by selfSpread.
 */
package com.torrano.unity;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.torrano.moment.bitmap.BitmapUtil;
import com.torrano.moment.imageloader.MomentDefine;
import com.torrano.moment.imageloader.PhotoSelectorActivity;
import com.torrano.moment.photo.WebViewActivity;
import com.torrano.notification.NotificationManager;
import com.torrano.share.ShareTool;
import com.torrano.util.AudioUtil;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

	public class MainActivity extends GameActivity {



		/**
		 * Request code for the image picker started by ShowPhoto; onActivityResult matches on it.
		 */
		final int SHOW_PHOTO = 1;

		static MainActivity _inst = null;
		/**
		 * Returns the instance the constructor last recorded, and constructs one only when none
		 * has been recorded yet.
		 */
		static public MainActivity getInstance()
		{
			if(_inst == null)
				_inst = new MainActivity();
			return _inst;
		}


		/**
		 * Each construction overwrites the shared instance, so _inst always refers to the most
		 * recently created activity.
		 */
		public MainActivity()
		{
			_inst = this;
		}

		/**
		 * Overrides the uid that login set; selfSpread passes whatever value m_uid holds when it
		 * runs.
		 */
		void fixUID(String uid){
			m_uid = uid;
		}

		@Override
		protected void onSDKOK()
		{
			showTip("onSDKOK:" + FNConfig.fn_platformId + "&" + FNConfig.fn_platformTag);
			// The payload joins the platform id and tag with an ampersand, for example "12&tag".
			this.callUnity(UnityMethod.OnSDKDone, FNConfig.fn_platformId + "&" + FNConfig.fn_platformTag);
		}

		@Override
		protected void onSDKError(String msg)
		{
			showTip("onSDKError:" + msg);
			this.callUnity(UnityMethod.OnSDKError, msg);
		}

		@Override
		protected void onLogin(SsjjFNUser user)
		{
			// m_uid is stored before Unity is notified, so any share started afterwards carries
			// this user's uid.
			m_uid = user.uid;
			
			// Values are appended as-is in key=value pairs joined by &, e.g. name=Ann, uid=42,
			// ext=x gives "name=Ann&uid=42&ext=x".
			String msg = "";
			msg += "name=" + user.name;
			msg += "&uid="  + user.uid;
			msg += "&ext=" + user.ext;

			showTip("onLogin:" + msg);
			this.callUnity(UnityMethod.OnLogin, msg);
		}

		@Override
		protected void onLoginError(String msg)
		{
			this.callUnity(UnityMethod.OnLoginError, msg);
		}

		@Override
		protected void onCancelLogin() 
		{
			this.callUnity(UnityMethod.OnCancelLogin, "");
		}
		
		@Override
		protected void onSwitchAccount(SsjjFNUser user)
		{
			// Account switch replaces m_uid the same way a login does, then sends the same payload
			// format under OnSwitchUser.
			m_uid = user.uid;
			
			String msg = "";
			msg += "name=" + user.name;
			msg += "&uid="  + user.uid;
			msg += "&ext=" + user.ext;

			this.callUnity(UnityMethod.OnSwitchUser, msg);
		}

		@Override
		protected void onLoginOut()
		{
			this.callUnity(UnityMethod.OnLoginOut, "\u5a09\u3129\u6522\u93b4\u612c\u59db");
		}

		@Override
		protected void onLoginOutError(String msg)
		{
			// Sends the same fixed text under the same OnLoginOut name as a successful logout, so
			// Unity receives identical payloads for both outcomes.
			this.callUnity(UnityMethod.OnLoginOut, "\u5a09\u3129\u6522\u93b4\u612c\u59db");
		}

		@Override
		protected void onPay(SsjjFNProduct product)
		{
			// Only the product's callbackInfo reaches Unity; the other product fields are dropped.
			this.callUnity(UnityMethod.OnPay, product.callbackInfo);
		}

		@Override
		protected void onPayError(String msg)
		{
			this.callUnity(UnityMethod.OnPayError, msg);
		}
		
		@Override
		protected void onCancelPay(){
			this.callUnity(UnityMethod.OnCancelPay, "");
		}

		public void restartApp()
		{
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 {
					// AppendLog is sent before Util.reboot, so the message goes out before the
					// reboot begins.
					callUnity(UnityMethod.AppendLog, "reboot");
					Util.reboot(mContext);
				 }
			});
		}

		public void restartApp2()
		{
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 {
					callUnity(UnityMethod.AppendLog, "reboot");
					// Same sequence as restartApp but ends in Util.reboot2.
					Util.reboot2(mContext);
				 }
			});
		}


		public void startTalk(String roomName)
		{

		}
		public void stopTalk()
		{

		}
		public void cancelTalk(){

		}
		public void playSound(String url)
		{
	
		}
		
		public void playLocalVoice()
		{

		}

		public void stopSound()
		{

		}

	
		public void StartNotice(String param)
		{
			// Notification setup runs on the UI thread with the param string passed through
			// unchanged.
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 { 
			    	NotificationManager.getInstance().InitEvent(mContext, param); 
				 }
			});
		}


		public void SetDelayNotice(int second)
		{
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 { 
			    	NotificationManager.getInstance().SetConditionNotice(second); 
				 }
			});
		}

		public void TestDelayNotice(String second)
		{
		
			// The string is parsed inside the runnable, so a non-numeric value throws on the UI
			// thread rather than in the caller.
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 { 
			    	NotificationManager.getInstance().OnTestNotice(mContext, Integer.parseInt(second)); 
				 }
			});

		}

	
		public void setBrightness(String value)
		{
			  this.runOnUiThread(new Runnable() 
				{
					@Override
				     public void run() 
					 {
						// The brightness mode is set to manual before the window brightness is applied.
						// A non-numeric value throws on the UI thread.
						Util.setBrightnessMode(MainActivity.getInstance(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						 int iv = Integer.parseInt(value);
						 Util.setWndBrightness(MainActivity.getInstance(), iv, false);  
					 }
				});
		}

		public int getBrightnessMode()
		{
			 // Unlike setBrightness, the brightness getters run synchronously on the calling
			 // thread.
			 return Util.getBrightnessMode(MainActivity.getInstance());
		}
		public int getBrightness()
		{
			return Util.getBrightness(MainActivity.getInstance()); 
		}
		public int getNetworkType()
		{
			return Util.getNetworkType();
		}

		
		public void CopyTextToClipBoard(String text)
		{
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 {
						// Below Honeycomb only the legacy text clipboard exists; newer versions
						// store a ClipData labelled "Copied Text".
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
						{  
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);  
							clipboard.setText(text); 
						}  
						else
						{  
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText("Copied Text", text);    
							clipboard.setPrimaryClip(clip); 
						}  
				 }
			});
		}

		public String GetDeviceId()
		{
			// The device getters return PhoneTools results synchronously, with no thread switch.
			return PhoneTools.getDeviceID(mContext) ;
		}

		public String GetMacAddr()
		{
			return PhoneTools.getMacAddress(mContext) ;
		}
		public String GetIMSI()
		{
			return PhoneTools.getIMSI(mContext) ;
		}
		public String GetMemorySize()
		{
			return PhoneTools.getMemory(mContext) ;
		}
		public String GetOsVersion()
		{
			return PhoneTools.getOSVersion() ;
		}
		public String GetPhoneBrand()
		{
			return PhoneTools.getPhoneBrand() ;
		}
		public String GetPhoneType()
		{
			return PhoneTools.getPhoneType() ;
		}
		public String GetOperator()
		{
			return PhoneTools.getOperator(mContext) ;
		}
		public String GetWeithAndHeight()
		{
			// Result has the form "width*height", e.g. "1080*1920".
			return PhoneTools.getWeithAndHeight(mContext) ;
		}

		
		//==============================================================//
		//===================	Photo 函数				 =======================//
		//==============================================================//

		public void InitPhoto(String imgType,String thumbEx, String rectEx, String enGif, String rect, int quality)
		{
			PhotoUtil.InitPhoto(imgType,thumbEx, rectEx, enGif, rect, quality);
		}
		
		public void ShowPhoto(String Path, String fileName, int minSz, int maxSize, int minThumbSz)
		{

			// These limits go into PhotoUtil static fields before the picker opens and are read
			// back when the result arrives, so a second ShowPhoto call made before that overwrites
			// them.
			PhotoUtil.filePath = Path;
			PhotoUtil.fileName = fileName;
			PhotoUtil.minSize = minSz;
			PhotoUtil.maxMemorySize = maxSize;
			PhotoUtil.minThumbSize = minThumbSz;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
	
			intent.setType("image/*");
			startActivityForResult(intent, SHOW_PHOTO);
		
		}
		

		@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Any non-OK result, including a user cancel, reports PHOTO_ERROR_INTNET_FAIL for
			// SHOW_PHOTO; other request codes are ignored.
			if (resultCode != RESULT_OK) 
			{  
				switch (requestCode)
				{
				case SHOW_PHOTO: this.callUnity(UnityMethod.OnPhotoError, "PHOTO_ERROR_INTNET_FAIL");break;
				}
				return;  
			}
			switch(requestCode)
			{
			case SHOW_PHOTO: 
				// A result without an Intent cannot carry a Uri, so it is reported before any
				// decoding is tried.
				if(data == null) 
				{
					this.callUnity(UnityMethod.OnPhotoError,  "PHOTO_ERROR_DATA_NULL");
				}
				else
				{
					SelectAndSavePhoto(data);
				}
				break;
			}
		}

		/**
		 * Checks the MIME type in order (missing, not an image, gif while EnableGif is off), and
		 * each failure sends OnPhotoError; only a passing image is decoded, compressed, saved and
		 * thumbnailed.
		 */
		void SelectAndSavePhoto(Intent data )
		{
			ContentResolver resolve = getContentResolver();
			Uri uri = data.getData();
			// ContentResolver.getType returns null when the provider reports no type, which is
			// treated as not an image.
			String type = resolve.getType(uri);
			if(type == null)
			{
				this.callUnity(UnityMethod.OnPhotoError, "PHOTO_ERROR_NOT_IMAGE");
			}
		
			else if(!type.contains("image"))
			{
				this.callUnity(UnityMethod.OnPhotoError, "PHOTO_ERROR_NOT_IMAGE");
			}
			else if(!PhotoUtil.EnableGif && type.contains("gif"))
			{
				this.callUnity(UnityMethod.OnPhotoError, "PHOTO_ERROR_IS_GIF");
			}
			else
			{
				BitmapFactory.Options option = new BitmapFactory.Options();
				// first pass reads only the image bounds
				option.inJustDecodeBounds = true;
				try
				{
					try (InputStream in = resolve.openInputStream(uri)) {
						BitmapFactory.decodeStream(in, null, option);
					}
					// The original bounds are kept because the second decode overwrites them with
					// sampled sizes; they are passed to the thumbnail step in height, width order.
					int OutWidth = option.outWidth;
					int OutHeight = option.outHeight;
					option.inSampleSize = PhotoUtil.calculateInSampleSize(option);
					// second pass decodes the scaled bitmap
					option.inJustDecodeBounds = false;
					Bitmap bit;
					// A fresh stream is opened because the bounds-only decode consumed the first
					// one.
					try (InputStream in = resolve.openInputStream(uri)) {
						bit = BitmapFactory.decodeStream(in, null, option);
					}
					// Compression, saving and thumbnail creation all use the same bitmap, so it is
					// recycled only after the last of them.
					bit = PhotoUtil.compressByQuality(bit, PhotoUtil.maxMemorySize);
					PhotoUtil.SaveFile(bit);
					PhotoUtil.CreateThumbnailAndRectImg(bit, OutHeight, OutWidth);
					// decodeStream returns null when the data cannot be decoded, hence the guard
					// before recycle.
					if (bit != null) {
						bit.recycle();
					}
				}
				catch (Exception e)
				{
					// Any exception from opening, decoding, compressing or saving is reported as
					// PHOTO_ERROR_EXCEPTION; the bitmap is not recycled on this path.
					this.callUnity(UnityMethod.OnPhotoError, "PHOTO_ERROR_EXCEPTION");
					e.printStackTrace();
				}

			}
		}

		void selfSpread(String roleId, String roleName, String roleLevel, String serverId, String serverName, String callbackInfo){
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Uses the uid recorded by the last login, switch or fixUID call.
					ShareTool.Spread(_inst,m_uid, roleId, roleName, roleLevel, serverId, serverName, callbackInfo);
				}
			});
		}

		public String getSurportShareList(){
			return ShareTool.getSurportShareList();
		}

		void shareLink(String link, String title, String desc, String thumbPath, String shareTo){
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 {
					// The shared instance serves as the activity passed to ShareTool.
					ShareTool.shareLink(_inst,link, title, desc, thumbPath, shareTo);
				 }
			});
		}

		void shareImage(String path, String to){
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 {
					ShareTool.shareImage(_inst,path, to);
				 }
			});
		}

		String getStorageRootPath(){
			// Returns the external storage root as a path string.
			File f = Environment.getExternalStorageDirectory();
			return f.toString();
		}

		public  void GetLoaction()
		{
			// The posted runnable has an empty body, so nothing reaches Unity.
			this.runOnUiThread(new Runnable() 
			{
				@Override
			     public void run() 
				 {
				
				 }
			});
		}
		
		public void SelectImage(int type,int count)
		{
			// Count and type are stored statically for PhotoSelectorActivity to read;
			// EndSelectImage later reads the type back.
			MomentDefine.SelectMaxCount = count;
			MomentDefine.SelectImageType = type;
			Intent intent = new Intent(getApplicationContext(), PhotoSelectorActivity.class); 
			startActivity(intent);
		}

		public void TakePhoto()
		{
			Intent intent = new Intent(getApplicationContext(), WebViewActivity.class); 
			// The "type" extra selects the mode WebViewActivity runs in; the crop and photo-only
			// calls pass other values.
			intent.putExtra("type", "takePhoto");
			startActivity(intent);
		}
		
		public void CropSelectImg(String path)
		{
			Log.e("unity","begin crop");
			Intent intent = new Intent(getApplicationContext(), WebViewActivity.class); 
			intent.putExtra("type", "cutImg");
			intent.putExtra("path", path);
			startActivity(intent);
		}
		
		public void CompressImage(String imgPath,int level)
		{
			// Runs synchronously on the calling thread and forwards BitmapUtil's result string
			// unchanged.
			String result = BitmapUtil.CreateImage(imgPath,level);
			this.callUnity( UnityMethod.OnEndCompress,result);
			
		}
		
		public void EndSelectImage(String imgs)
		{
			// Payload prefixes the selection type, e.g. type 2 with "a.jpg" gives "2&a.jpg".
			String outPut = MomentDefine.SelectImageType+"&"+imgs;
			this.callUnity( UnityMethod.OnSelectImage,outPut);
		}
		public void EndGetLoaction(String location)
		{

		}
		
		public void EndCreateHeadIcon()
		{
			this.callUnity( UnityMethod.OnCreateHeadIcon,"");
		}
		
		public void MomentError(int errorId)
		{
			// The error id is sent as a decimal string.
			this.callUnity( UnityMethod.OnMomentErr,""+errorId);
		}
		
		public void TakePhotoOnly(String path)
		{
			Intent intent = new Intent(getApplicationContext(), WebViewActivity.class); 
			intent.putExtra("type", "takePhotoOnly");
			intent.putExtra("photoPath", path);
			startActivity(intent);
		}
		
		public void OnTakePhotoReturn(String path)
		{
			this.callUnity( UnityMethod.OnTakePhotoReturn,path);
		}
		
		public void CompressImgByScale(String sourPath,String desPath,int width,int height,int quality)
		{
			Log.e("eee",String.format("CompressImgByScale %s---%s---%s---%s", sourPath,desPath,width,height));
			BitmapUtil.CompressImgByScale(sourPath,width,height,desPath,quality);
			// desPath is sent once BitmapUtil returns; its outcome is not checked here.
			this.callUnity( UnityMethod.OnImgScaleCompressReturn,desPath);
		}

		public void InitMomentNames(String photoName,String rectExName ,String smallHeadName, String bigHeadName)
		{
			Log.e("ttt","init");
			MomentDefine.PhotoName  = photoName;
			MomentDefine.rectExName = rectExName;
			MomentDefine.BigHeadIconName = bigHeadName;
			MomentDefine.SmallHeadIconName = smallHeadName;
		}
	 
	    public void InitMomentPath (String outputPath,String photoPath,String compressName,String imgType)   
	    {  
	    	Log.e("ttt","init");
	    	MomentDefine.outputFilePath = outputPath;        
	    	MomentDefine.PhotoSavePath = photoPath;        
	    	MomentDefine.outputFileName = compressName;   
	        MomentDefine.imageType =  imgType;  
	        // Only ".jpg" and ".png" are recognised; anything else, including ".jpeg" or null,
	        // falls back to DEFAULT_IMG_TYPE with JPEG output.
	        if(".jpg".equals(imgType))  
	        {  
	            MomentDefine.format = Bitmap.CompressFormat.JPEG;  
	        }  
	        else if(".png".equals(imgType))  
	        {  
	            MomentDefine.format = Bitmap.CompressFormat.PNG;  
	        }  
	        else  
	        {  
	            MomentDefine.imageType = MomentDefine.DEFAULT_IMG_TYPE;  
	            MomentDefine.format = Bitmap.CompressFormat.JPEG;  
	        }         
	    }  
	      
	    public void InitMomentParams(int minSideLength, int rectSideLength,int cropSizeWidth,int cropSizeHeight,int rectQuality)   
	    {  
	    	Log.e("ttt","init");
	        // Values are stored statically for the moment activities to read later; nothing is
	        // validated.
	        MomentDefine.minSideLength = minSideLength;       
	        MomentDefine.rectSideLength = rectSideLength;  
	        MomentDefine.CropSizeWidth  =cropSizeWidth;  
	        MomentDefine.CropSizeHeight = cropSizeHeight;      
	        MomentDefine.rectQuality = rectQuality;        
	    }  
	    
	    void saveAndCompressAudio(String srcPath, String destPath) 
		{
	    	try
	    	{
	    		AudioUtil.saveAs(srcPath, destPath);
	    		// OnRecordSaved is sent only once the file is written at destPath.
	    		this.callUnity( UnityMethod.OnRecordSaved, destPath);
	    	}catch(IOException e)
	    	{
	    		// Only IOException is caught and it is just logged; String.valueOf turns a null
	    		// message into the text "null".
	    		Log.e("error:", String.valueOf(e.getMessage()));
	    	}
		}

		

	}

/*
 * Connects the game side to a share SDK. InitShareSDK must run first: it stores the activity and
 * fills the platform list that every share method checks. InitShareURL caches the player's
 * identity, asks the SDK for share info, builds a QR bitmap and queues a background download of
 * the share icon into the external-storage folder zzsjShare, where most paths here point. Share
 * calls stamp each item with the cached identity and a scene name through ResetItem. Results flow
 * back through the two listeners to MainActivity.callUnity. CheckShareNeedRes fetches the images
 * that FormedPhoto composes into a picture, which then goes to SharePhoto.
 */
package com.torrano.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.torrano.unity.MainActivity;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareDialogListener;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
	
	/**
	 * Set by InitShareSDK. The listeners, share calls and most SDK invokes use it, so they need
	 * that call to have run.
	 */
	private Activity m_activity;
	
	/**
	 * Filled by InitSupportList. IsSupport and CheckSupportList read it with no null check, so
	 * InitShareSDK must come first.
	 */
	private List<String> m_supportList;
	/////////////////////登陆分享信息缓存///////////////////////////////////////////
	private String m_uid;
	/**
	 * Identity fields set by InitShareURL. ResetItem copies uid, role id, role name and server id
	 * into each share item, and the SDK requests send all six.
	 */
	private String m_roleId;
	private String m_roleName;
	private String m_roleLevel;
	private String m_serverId;
	private String m_serverName;
	private String m_title;
	private String m_desc ;
	private String m_iconURL ;
	/**
	 * Scene names indexed by the aIdx argument of the share methods. ResetItem maps any index
	 * outside 0..4 to 0, so 3 gives "fight_over" and 7 gives "dead".
	 */
	private String m_shareScene[]={"dead","fight_result","game_home","fight_over","user_home"};
	
	/**
	 * Last bitmap built by createQRCode, which stores it even when decoding gave null;
	 * saveImageToGallery writes it out.
	 */
	private Bitmap m_qrBitmap;
	
	/**
	 * Ends with a slash so file names can be appended directly. It names the same folder as
	 * m_shareResDirFile plus m_shareResDirName, so files downloaded by ShareTask are found here.
	 */
	private String m_shareDownloadRootPath = Environment.getExternalStorageDirectory()  + "/zzsjShare/";
	
	/**
	 * Only logs under the tag unity; nothing is shown on screen, unlike the Toast calls elsewhere.
	 */
	private void toast(String aStrMsg){
		 Log.i("unity", "===toast===" + aStrMsg);
	}
	/**
	 * Stores the activity before initializing the SDK and reading the platform list, because the
	 * listeners and share calls use m_activity.
	 */
	public void InitShareSDK(Activity aAct){
		
		this.m_activity = aAct;
		
		FNShare.getInstance().init(m_activity); 
		this.InitSupportList();
	}
	
	/**
	 * Result callback for all three share methods. Success and failure each show a toast and
	 * forward item.shareTo, cast to String, to the game under different event names; cancel only
	 * shows a toast.
	 */
	private FNShareListener m_shareListener = new FNShareListener() {		
		@Override
		public void onSucceed(FNShareItem aItem) {
			Toast.makeText(m_activity, "分享成功", Toast.LENGTH_SHORT).show();
			String strShareTo = (String)aItem.shareTo;
			MainActivity.getInstance().callUnity("OnShareSuccess", strShareTo);
		}	
		@Override
		public void onFail(FNShareItem aItem, String aStrMsg) {
			Toast.makeText(m_activity, "分享失败 " + aStrMsg, Toast.LENGTH_SHORT).show();	
			String strShareTo = (String)aItem.shareTo;
			MainActivity.getInstance().callUnity("OnShareFaild", strShareTo);
		}	
		@Override
		public void onCancel(FNShareItem aItem) {
			Toast.makeText(m_activity, "分享取消", Toast.LENGTH_SHORT).show();
		}	
	};
	
	/**
	 * Used only by SharePhoto's multi-target share, and it only logs the chosen target.
	 */
	private FNShareDialogListener m_shareDialogListener = new FNShareDialogListener() {		
		@Override
		public void onShowSucc(FNShareItem aItem) {
		}				
		@Override
		public void onShowFail(FNShareItem aItem, String aStrMsg) {
		}		
		@Override
		public void onCancel(FNShareItem aItem) {
		}				
		@Override
		public void onClickShareTo(String aStrShareTo, FNShareItem aItem) {
			
			toast("============点击分享到了" + aStrShareTo);
		}		
	};
	
	public void InitSupportList(){

		this.m_supportList = FNShare.getInstance().getSurportList();
		toast("============share supportList len = " + m_supportList.size());	
		for (int i = 0; i < m_supportList.size(); i++) {
			toast("=============support name = " +  m_supportList.get(i));				
		}	
	}
	
	/**
	 * Returns 1 or 0 rather than a boolean. Matching is exact and case-sensitive through
	 * TextUtils.equals, and an empty list gives 0.
	 */
	public int IsSupport(String aPlat){
		if(m_supportList.size() > 0){
			for(int i= 0; i< m_supportList.size(); ++i){
				if(TextUtils.equals(m_supportList.get(i), aPlat))
					return 1;
			}
		}
		return 0;
	}
	
	public void ReleaseShareSDK(){
		
		FNShare.getInstance().release(m_activity);
	}
		
	/**
	 * Every share method checks this first and shows a failure toast instead of sharing when the
	 * list is empty.
	 */
	public boolean CheckSupportList(){
		return m_supportList.size()>0;
	}

	public void ShareLink(int aIdx,String aStrTitle,String aStrDesc,String aStrLinkURL,String aStrThumbPath){
		if(!this.CheckSupportList()){
			Toast.makeText(m_activity, "分享失败,supportList.size() = 0", Toast.LENGTH_SHORT).show();
			return ;
		}
		// The thumbnail is the icon file that InitShareURL downloads into the share folder.
		FNShareItem item = FNShareFactory.createLink(aStrTitle, aStrDesc, aStrLinkURL, m_shareDownloadRootPath + "shareIcon.jpg");		
		this.ResetItem(item, aIdx);
		// Link and text shares go to one fixed target string rather than a chooser.
		String strTo = "facebook_moments";
		FNShare.getInstance().share(m_activity, strTo, item, m_shareListener);				
	}
	
	public void SharePhoto(int aIdx,String aStrPhotoPath){
		
		if(!this.CheckSupportList()){
			Toast.makeText(m_activity, "分享失败,supportList.size() = 0", Toast.LENGTH_SHORT).show();
			return  ;
		}
		// The path is used as given; FormedPhoto calls this with the path the SDK reports for the
		// composed image.
		FNShareItem item = FNShareFactory.createImage(aStrPhotoPath);
		this.ResetItem(item, aIdx);
		// Offers every supported platform, so the SDK shows a chooser and reports the pick to
		// m_shareDialogListener.
		List<String> listTo = FNShare.getInstance().getSurportList();  
		FNShare.getInstance().share(m_activity, listTo, item, m_shareDialogListener, m_shareListener);
		
	}

	public void ShareText(int aIdx,String aStrText){
		if(!this.CheckSupportList()){
			Toast.makeText(m_activity, "分享失败,supportList.size() = 0", Toast.LENGTH_SHORT).show();
			return ;
		}		
		FNShareItem item = FNShareFactory.createText(aStrText);
		this.ResetItem(item,aIdx);
		String strTo = "facebook_moments";
		FNShare.getInstance().share(m_activity, strTo, item, m_shareListener);
	}
	
	/**
	 * Mutates aItem in place. Role level and server name are not copied, and action is set to an
	 * empty string.
	 */
	private void ResetItem(FNShareItem aItem,int aIdx){
		int idx=aIdx;
		if(aIdx<0||aIdx>=m_shareScene.length){
			idx = 0;
		}
		
		aItem.uid = m_uid;
		aItem.roleId  = m_roleId;
		aItem.roleName = m_roleName;
		aItem.serverId = m_serverId;
		aItem.shareScene=m_shareScene[idx];
		aItem.action = "";
	}

/**
 * Overwrites the cached identity before the async request, so shares made while it is pending
 * already carry the new values.
 */
public void InitShareURL(Activity aActivity,String aStrUid,String aStrRoleId,String aStrRoleName,String aStrRoleLevel, String aStrServerId,String aStrServerName,String aStrCallbackInfo){

		m_uid 		=	aStrUid;
		m_roleId 	=	aStrRoleId;
		m_roleName	=	aStrRoleName;
		m_roleLevel	= 	aStrRoleLevel;
		m_serverId	=	aStrServerId;
		m_serverName 	= 	aStrServerName;
		SsjjFNParams params = new SsjjFNParams();
		params.add("uid", m_uid);		
		params.add("roleId", m_roleId);
		params.add("roleName", m_roleName);
		params.add("roleLevel", m_roleLevel);
		params.add("serverId", m_serverId);
		params.add("serverName", m_serverName);
		params.add("callbackInfo", aStrCallbackInfo);	

		// Code 0 is success; any other code sends the SDK's description to the game as
		// OnShareInfoError.
		SsjjFNSDK.getInstance().invoke(aActivity, "getShareUrl", params, new SsjjFNListener(){
			@Override
			public void onCallback(int aCode, String aStrDesc, SsjjFNParams aData) {
				if(aCode==0){
					String url 		= aData.get("url");
					String qrdata 	= aData.get("qrdata");
					String fullurl 	= aData.get("fullurl");
					String iconurl 	= aData.get("iconurl");
					String title	= aData.get("title");
					String desc 	= aData.get("desc");
					
					m_iconURL	=	iconurl;
					// The QR is built before the icon download is queued, so on a first run no
					// icon file exists yet and the QR goes out without the overlay. A later call
					// uses the saved icon.
					ShareManager.this.createQRCode(qrdata,165,165,iconurl);
					// downLoadFromCDN skips the download when shareIcon.jpg already exists, so a
					// new iconurl does not replace an old file.
					ShareManager.this.downLoadFromCDN(m_iconURL,m_shareResDirName,"shareIcon.jpg");
					// Fields are joined with commas for the game side. A null field appears as the
					// text null, and a comma inside a title or description would shift the fields
					// when split.
					String ret =url+","+ fullurl+","+iconurl+","+title+","+desc;
					MainActivity.getInstance().callUnity("OnShareInfoUpdate",ret);
					toast("InitShareURL成功!!!" + ret);
				}
				else{
					toast("InitShareURL失败!!! code = " + aCode+", desc = "+aStrDesc);
					MainActivity.getInstance().callUnity("OnShareInfoError",aStrDesc);
				}
			}
		});	
	}
	
	/**
	 * decodeByteArray returns null for bytes that are not an image, and createQRCode then reports
	 * failure.
	 */
	public Bitmap base64ToBitmap(String base64Data) {  
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);  
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
    }
	
	public void createQRCode(String qrdata,int w,int h,String iconurl) {
		try {				
			// mkdirs creates every missing level, unlike the mkdir calls in saveImageToGallery and
			// ShareTask.
			new File(m_shareDownloadRootPath).mkdirs();
			Bitmap bmp = base64ToBitmap(qrdata);
			String fileIconPath = m_shareDownloadRootPath + "shareIcon.jpg";			
			// decodeFile gives null when the icon is absent, and then the plain QR is kept.
			Bitmap iconbmp =BitmapFactory.decodeFile(fileIconPath);
			if(iconbmp!=null){
				bmp = this.addQRCodeIcon(bmp,iconbmp);
				toast("==========addQRCodeIcon=========");
			}

			String fileEncodePath = m_shareDownloadRootPath + "IconEncode.jpg";	
			// Success is reported only when the image was written at the path; a null bmp or a
			// failed compress reports failure, as an IOException does.
			// Base64.decode throws IllegalArgumentException for malformed input, and that is not
			// caught here.
			FileOutputStream fos = bmp == null ? null : new FileOutputStream(fileEncodePath);
			boolean written = fos != null && bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			if (fos != null) {
				fos.close();
			}
			m_qrBitmap = bmp;
			if (written) {
				MainActivity.getInstance().callUnity("OnShareCreateQRCodeSuccess",fileEncodePath);
			} else {
				MainActivity.getInstance().callUnity("OnShareCreateQRCodeFaild","");
			}
		} catch (IOException e) {
			e.printStackTrace();
			MainActivity.getInstance().callUnity("OnShareCreateQRCodeFaild","");
		}
	}
	
	// 默认图标宽高为二维码的25%
	public Bitmap addQRCodeIcon(Bitmap aBgBitmap, Bitmap aIconBitmap) {
		return addQRCodeIcon(aBgBitmap, aIconBitmap, 0.25f);
	}
	
	/**
	 * Draws on a mutable ARGB_8888 copy and leaves the passed bitmap unchanged; the whole icon is
	 * scaled into a centered box. With a 165x165 QR and 0.25 the box is 41x41 ((int)41.25), with
	 * left and top at (165-41)/2 = 62 and right and bottom at 103.
	 */
	public Bitmap addQRCodeIcon(Bitmap aBgBitmap, Bitmap aIconBitmap, float aIconPercent) {
		if (aBgBitmap == null) {
			return null;
		}
		// 图标无效或比例越界时返回原二维码
		if (aIconBitmap == null) {
			return aBgBitmap;
		}
		if (aIconPercent <= 0 || aIconPercent > 1) {
			return aBgBitmap;
		}

		Bitmap qrCodeBitmap = aBgBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(qrCodeBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		int bgWidth = qrCodeBitmap.getWidth();
		int bgHeight = qrCodeBitmap.getHeight();
		int iconWidth = (int) (bgWidth * aIconPercent);
		int iconHeight = (int) (bgHeight * aIconPercent);
		// 绘制区域
		Rect icoRect = new Rect();
		icoRect.left = 0;
		icoRect.right = aIconBitmap.getWidth();
		icoRect.top = 0;
		icoRect.bottom = aIconBitmap.getHeight();
		Rect dstRect = new Rect();
		dstRect.left = (bgWidth - iconWidth) / 2;
		dstRect.right = dstRect.left + iconWidth;
		dstRect.top = (bgHeight - iconHeight) / 2;
		dstRect.bottom = dstRect.top + iconHeight;

		canvas.drawBitmap(aIconBitmap, icoRect, dstRect, paint);
		canvas.save();
		canvas.restore();
		return qrCodeBitmap;
	}
	/**
	 * Together with m_shareResDirName this is the folder ShareTask writes into, because ShareTask
	 * gets the same name and also starts at external storage.
	 */
	private File m_shareResDirFile = Environment.getExternalStorageDirectory();
	private String m_shareResDirName = "zzsjShare";
	
	/**
	 * m_qrBitmap must already be set by createQRCode, or compress throws. mkdir creates only the
	 * last directory level. A failed write stops here; a failed gallery insert is only
	 * printed, and the steps after it still run.
	 */
	public void saveImageToGallery(Context context) {  
		
	        // 图片文件路径  
		File appDir = new File(m_shareResDirFile, m_shareResDirName);
        if (!appDir.exists()) {
       	appDir.mkdir();
        }  
	        String fileName = "zzsjQRCodeIcon.jpg";
	        File file = new File(appDir, fileName);  
	        try {  
	            FileOutputStream fos = new FileOutputStream(file);  
	            m_qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
	            fos.flush();  
	            fos.close();  
	        } catch (FileNotFoundException e) {  
	            e.printStackTrace();  
	            return;
	        } catch (IOException e) {  
	            e.printStackTrace();  
	            return;
	        }  
	        toast("===============创建文件成功=========");
	        // 其次把文件插入到系统图库  
	        try {  
	            // Copies the file into the media store as a new entry. The log line after it
	            // reports success even when this threw.
	            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);  
	        } catch (FileNotFoundException e) {  
	            e.printStackTrace();  
	        }  
	        toast("===============插入图库成功=========");
	        // 最后通知图库更新  
	        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	        toast("===============通知图库刷新========="+Uri.fromFile(file));
	    }  
	
		/**
		 * Queues a one-entry download in ShareTask's url#name format; nothing happens when the
		 * file already exists.
		 */
		private void downLoadFromCDN(String aStrURL,String aStrToDir,String aStrReName){
			File dirFile = new File(m_shareResDirFile, aStrToDir);   
			File file = new File(dirFile, aStrReName);
			boolean isNeedDownload = ! file.exists();
			if(isNeedDownload){
				toast("==============文件不存在从服务器下载");
				String strParam = String.format("%s#%s", aStrURL, aStrReName);
				new ShareTask().execute(new String[] { aStrToDir, strParam });
			}
	}
		
	//////////////////////////////合成图片分享的相关的接口///////////////////////////////////
			
		public void InitFormedPhotoShareSDK() {

			// Sends the cached identity, whose values stay null until InitShareURL has run. The
			// result is only logged.
			SsjjFNParams params = new SsjjFNParams();
			params.add("uid", m_uid);
			params.add("roleId", m_roleId);
			params.add("roleName", m_roleName);
			params.add("roleLevel", m_roleLevel);
			params.add("serverId", m_serverId);
			params.add("serverName", m_serverName);
			
			SsjjFNSDK.getInstance().invoke(m_activity, "loadShareConfig", params, new SsjjFNListener() {
				@Override
				public void onCallback(int aCode, String aDesc, SsjjFNParams aParams) {
					switch (aCode) {
					// 请求成功
					case 0: {
						ShareManager.this.toast("===========InitFormedPhotoShareSDK success!=========");
					}
						break;
					// 请求失败
					default: {
						ShareManager.this.toast("===========initFormedPhotoShareSDK failed!==========");
					}
						break;
					}
				}
			});
		}
		/**
		 * head_addr and score_addr are file names inside the share folder, where CheckShareNeedRes
		 * downloads head and grade images. battle_type 1 picks shareBattle_g.png and any other
		 * value picks shareBattle_t.png. On success the composed image is shared with scene index
		 * 1, "fight_result".
		 */
		public void FormedPhoto(int battle_type,String score_content,String score_title,String rank_title,String score_star,String head_addr,String score_addr){
			String savePath = m_shareDownloadRootPath + "formedShare.jpg";
			SsjjFNParams params = new SsjjFNParams();			
			params.add("action",	"sqdzz_game");		
			params.add("savePath", savePath);
			String headPicAddr =  m_shareDownloadRootPath + head_addr;
			String	huizhangAddr = m_shareDownloadRootPath + score_addr;
			String	battleAddr;
			if(battle_type == 1){
				battleAddr = m_shareDownloadRootPath + "shareBattle_g" + ".png";
			}else{
				battleAddr = m_shareDownloadRootPath + "shareBattle_t" + ".png";
			}			
			params.add("head", headPicAddr);
			params.add("name", m_roleName);
			params.add("score_pic", huizhangAddr);
			params.add("score_title", score_title);
			params.add("star", score_star);
			params.add("battle", battleAddr);
			params.add("rank", rank_title);
			params.add("number", score_content);
			
			SsjjFNSDK.getInstance().invoke(m_activity, "createShareImage", params, new SsjjFNListener() {
				@Override
				public void onCallback(int aCallback, String aDesc, SsjjFNParams aP) {
					// Failure is only logged, and the game gets no event.
					switch (aCallback) {
					// 请求成功
					case 0: {
						// Shares the path the SDK returns rather than the requested savePath.
						String strSavePath= aP.get("savePath");
						toast("========合成图片生成成功地址为" + strSavePath);
						ShareManager.this.SharePhoto(1,strSavePath);
					}
						break;
					// 请求失败
					default: {

						toast("========合成图片生成失败=========" + "code = " + aCallback+", msg = "+aDesc);
					}
						break;
					}
				}
			});			
		}
		
		//////////////////////////////合成图片分享的相关的接口///////////////////////////////////
		public void ShareFormedPhoto(){			
			SsjjFNParams params = new SsjjFNParams();
			// Fixed paths under a test folder on external storage, separate from the share folder.
			String savePath = Environment.getExternalStorageDirectory() + "/test/testshare.jpg";
			String shareImagePath = Environment.getExternalStorageDirectory() + "/test/test_1.jpg";
			String shareBgPath = Environment.getExternalStorageDirectory() + "/test/test_2.jpg";
			params.add("savePath", savePath);
			params.add("shareBgPath", shareBgPath);
			params.add("shareImagePath", shareImagePath);
			params.add("maxTextCount", "6");
			params.add("type", "0");
			params.add("action",	"sqdzz_game");		
			SsjjFNSDK.getInstance().invoke(m_activity, "mergeTextToImage", params, new SsjjFNListener(){
				@Override
				public void onCallback(int aCode, String aDesc, SsjjFNParams data) {
					switch (aCode) {
						// 请求成功
					case 0: {
						String savePath = data.get("savePath");
					}
						break;
						// 请求失败
					default: {
						return;
					}
				}
			}});
		}
		/**
		 * Resolves the same root, folder and name layout that ShareTask downloads into.
		 */
		public	boolean	IsExistFile(File	aRootDirFile,String aStrToDir,String strFileName){
			File	dirFile= new File(aRootDirFile, aStrToDir);
			File	needFile = new File(dirFile, strFileName);
			return needFile.exists();
		}
		
		/////////////////////////////check需要的相关资源/////////////////////////////////////////////////////
		public void		CheckShareNeedRes(){
			// Builds one comma-separated list of url#name entries for the missing files, 22 at
			// most: shareGrade1..12, HeadIcon_10001..10008 and the two battle images.
			String	resParam= "";
			int		resNum = 0;
			List<String>	resURLList = new ArrayList<String>();
			String	resFileName;
			String	resDownLoadUrl;
			String	strSingleParam;
			
			for(int	i=1;i<=12;++i){
				resDownLoadUrl = String.format("http://cdn.example/platform/content/tgxt/sqdzz/photo/grade_%d.png",i);
				resFileName = String.format("shareGrade%d.png",i);
				strSingleParam =String.format("%s#%s",resDownLoadUrl,resFileName);
				if(!IsExistFile(m_shareResDirFile,m_shareResDirName,resFileName)){
					resParam = resParam.concat(strSingleParam);
					resParam = resParam.concat(",");
					++resNum;
				}
			}
			for(int i=1;i<=8;++i){
				// %02d pads the index, so i = 1 gives HeadIcon_10001.png.
				resDownLoadUrl = String.format("http://cdn.example/platform/content/tgxt/sqdzz/photo/head/HeadIcon_100%02d.png",i);
				resFileName = String.format("HeadIcon_100%02d.png",i);
				strSingleParam =String.format("%s#%s",resDownLoadUrl,resFileName);
				if(!IsExistFile(m_shareResDirFile,m_shareResDirName,resFileName)){
					resParam = resParam.concat(strSingleParam);
					resParam = resParam.concat(",");
					++resNum;
				}
			}
			resDownLoadUrl = "http://cdn.example/union/images/1374740944131310/2016-12-8/1481194609939.png";
			resFileName = "shareBattle_g.png";
			strSingleParam =String.format("%s#%s",resDownLoadUrl,resFileName);
			if(!IsExistFile(m_shareResDirFile,m_shareResDirName,resFileName)){
				resParam = resParam.concat(strSingleParam);
				resParam = resParam.concat(",");
				++resNum;
			}
			
			resDownLoadUrl = "http://cdn.example/union/images/1374740944131310/2016-12-8/1481194609966.png";
			resFileName = "shareBattle_t.png";
			strSingleParam =String.format("%s#%s",resDownLoadUrl,resFileName);
			if(!IsExistFile(m_shareResDirFile,m_shareResDirName,resFileName)){
				// The last entry gets no trailing comma. A trailing comma left by an earlier entry
				// does no harm, because split drops trailing empty strings: if only shareGrade3 is
				// missing, the list is "url#shareGrade3.png," and splits into one entry.
				resParam = resParam.concat(strSingleParam);
				++resNum;
			}
			
			toast("========CheckShareNeedRes resNum=========" + resNum);
			if(resNum>0){
				// Downloads run off the main thread, and ShareTask checks each file again before
				// fetching it.
				new ShareTask().execute(new String[] {m_shareResDirName, resParam });
			}
		}
}

/*
 * String constants naming the Unity callbacks that the Java side invokes through callUnity; each
 * value equals its field name, so the field name is the method the game side receives. They cover
 * SDK lifecycle, sharing, photo and moment results; the payload format is decided by each caller.
 */
package com.torrano.unity;

//Unity 回调函数
public class UnityMethod
{
	public static final String OnSDKMethodInit="OnSDKMethodInit";
	public static final String AppendLog="AppendLog";
	public static final String OnSDKDone = "OnSDKDone";
	public static final String OnSDKError = "OnSDKError";
	public static final String OnLogin = "OnLogin";
	public static final String OnLoginError = "OnLoginError";
	/**
	 * MainActivity sends this name after both logout success and logout error.
	 */
	public static final String OnLoginOut = "OnLoginOut";
	public static final String OnLoginOutError = "OnLoginOutError";
	public static final String OnPay = "OnPay";
	public static final String OnPayError = "OnPayError";
	public static final String OnCancelLogin="OnCancelLogin";
	public static final String OnBindAccountState="OnBindAccountState";
	public static final String OnCancelPay="OnCancelPay";
	public static final String OnSwitchUser="OnSwitchUser";
	public static final String OnPressBack = "OnPressBack";
	public static final String OnSignalChange = "OnSignalChange";
	public static final String OnBatteryChange = "OnBatteryChange";
	public static final String OnVersionUpdate = "OnVersionUpdate";
	public static final String OnCancelUpdate = "OnCancelUpdate";

	public static final String OnConnectToGoogleGameServer = "OnConnectToGoogleGameServer";
	public static final String OnGoogleGameServerState ="OnGoogleGameServerState";

	public static final String OnShareSuccess = "OnShareSuccess";
	public static final String OnShareFaild = "OnShareFaild";
	public static final String OnGetShareUrl = "OnGetShareUrl";
	public static final String OnSaveImageSuccess = "OnSaveImageSuccess";

	//分享二维码成功
	public static final String OnShareCreateQRCodeSuccess = "OnShareCreateQRCodeSuccess";
	//分享二维码失败
	public static final String OnShareCreateQRCodeFaild = "OnShareCreateQRCodeFaild";
	//更新分享二维码链接和图片
	public static final String OnShareInfoUpdate = "OnShareInfoUpdate";
	//更新分享错误
	public static final String OnShareInfoError = "OnShareInfoError";

	public static final String OnActivity="OnActivity";
	public static final String OnQuitGame="OnQuitGame";
	public static final String OnLocationReturn = "OnLocationReturn";

    // photo相关返回参数
	public static final String OnPhotoError = "OnPhotoError";
	/**
	 * Sent once the audio is saved; a failed save sends nothing.
	 */
	public static final String OnRecordSaved = "OnRecordSaved";
	
	/**
	 * Payload is the selection type and the image list joined by an ampersand.
	 */
	public static final String OnSelectImage = "OnSelectImage";
	/**
	 * Payload is the string returned by BitmapUtil.CreateImage.
	 */
	public static final String OnEndCompress = "OnEndCompress";
	
	public static final String OnCreateHeadIcon = "OnCreateHeadIcon";
	
	/**
	 * Payload is the numeric error id as a decimal string.
	 */
	public static final String OnMomentErr = "OnMomentErr";
	

	//拍照返回
	public static final String OnTakePhotoReturn = "OnTakePhotoReturn";
	
	/**
	 * Payload is the destination path passed to CompressImgByScale.
	 */
	public static final String OnImgScaleCompressReturn ="OnImgScaleCompressReturn";

}

/*
 * Static helpers that report device and system details to the game bridge, reading Build fields,
 * system services and /proc/meminfo. Methods that need a system service take a Context; the Build
 * getters turn a null field into an empty string. Some methods return fixed strings and never
 * touch the context.
 */
package com.torrano.unity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PhoneTools {

	// 得到设备ID
	public static String getDeviceID(Context context) 
	{
		 // Returns a fixed string whatever context is passed.
		 return "0000000000000";
	}
	public static String getIMSI(Context context) 
	{
		 return "000000000000000";
	}

    public static String getOperator(Context context ) 
    {
        // Prefers the SIM operator name; when that is null or empty it falls back to matching the
        // subscriber id's prefix, and an unmatched prefix or null id leaves the result empty.
        String operatorName = "";
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
			operatorName = tel.getSimOperatorName();
            if (operatorName == null || "".equals(operatorName)) {
                String IMSI = tel.getSubscriberId();
                if (IMSI == null) {
                    operatorName = "";
                } else if (IMSI.startsWith("46000")) {
                    operatorName = "\u6d93\ue15e\u6d57\u7ec9\u8bf2\u59e9";
                } else if (IMSI.startsWith("46002")) {
                    operatorName = "\u6d93\ue15e\u6d57\u7ec9\u8bf2\u59e9";
                } else if (IMSI.startsWith("46001")) {
                    operatorName = "\u6d93\ue15e\u6d57\u9471\u65c8\ufffd\u6b5bbc";
                } else if (IMSI.startsWith("46003")) {
                    operatorName = "\u6d93\ue15e\u6d57\u9422\u5178\u4fca";
                }
            }
		} 
		catch (Exception e) 
		{
			// Any exception, such as a SecurityException when the subscriber id cannot be read,
			// returns whatever name was set before it.
			e.printStackTrace();
		}
        return operatorName;
    }

	// 得到当前使用的网络类型
	public static String getNetWorkType(Context context) 
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Returns the active network's type name, or an empty string when no network is active.
		if (ni != null)
		{
			return ni.getTypeName();
		}
		return "";
	}
	
	// 得到Mac地址  
    public static String getMacAddress(Context context) 
    {  
       
    	return "";
    }  

    
   
    public static String getWeithAndHeight(Context context)
    {
  	  WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  	 // Measures the default display and returns "width*height".
  	 int width = windowManager.getDefaultDisplay().getWidth() ;
  	 int height = windowManager.getDefaultDisplay().getHeight();
  	 return width +"*"+height;
    }
    
    // 得到 内存信息
    public static String getMemory(Context context)
	{
		// 系统内存信息文件  
		String file = "/proc/meminfo";  
		String memoryLine ;  
		long initial_memory = 0;  
		try 
		{  
			FileReader fileReader = new FileReader(file);  
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);  
			// 读取meminfo第一行，系统总内存大小  
			memoryLine = bufferedReader.readLine();  
			// The first meminfo line looks like "MemTotal: 3800000 kB"; splitting on whitespace
			// puts the kB figure at index 1, and multiplying by 1024L gives 3891200000 bytes.
			String[] memoryFields = memoryLine.split("\\s+");  
		
			initial_memory = Integer.parseInt(memoryFields[1]) * 1024L;  
			bufferedReader.close();  
		} catch (IOException e) {
			
		} 
		// When reading fails with an IOException the value stays 0, which is then formatted as a
		// zero size.
		return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化  
	}
  
    
    // 得到Android版本
    public static String getOSVersion()
    {
    	return (Build.VERSION.RELEASE == null) ? "" : Build.VERSION.RELEASE;
    }
    
    // 得到系统名称
    public static String getOSName()
    {
    	return "android";
    }
    
    // 得到Phone Brand
    public static String getPhoneBrand()
    {
    	return (Build.BRAND == null) ? "" : Build.BRAND; 
    }
    
    // 得到Phone Model
    public static String getPhoneType()
    {
    	return (Build.MODEL == null) ? "" : Build.MODEL;
    }
}

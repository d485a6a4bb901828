/*
 * Static helpers for device details: a connectivity check, a formatted device ID, and device
 * strings read from Build when the class is initialized.
 */
package com.jalvono.androiddg.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneMessage
{
	// 获取手机上的所有网络链接信息，判断其中是否有一个处于连接状态
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no ConnectivityManager or no network list.
		if (cm != null)
		{
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public static String getDeviceID(Context mcontext)
	{
		TelephonyManager tm = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null ID into the text "null", which the next check
		// catches.
		String imeiNum = "" + tm.getDeviceId();

		// no IMEI available: fall back to the hardware serial
		if (imeiNum.equalsIgnoreCase("" + null))
		{
			imeiNum = Build.SERIAL;
		}
		// pad to 20 characters and group in blocks of four separated by '-'
		StringBuilder strBuilder = new StringBuilder(imeiNum);
		// The length is saved first because append grows the builder during the loop. An ID that
		// is already 20 or more characters gets no padding.
		int j = strBuilder.length();
		for (int i = 0; i < 20 - j; i++)
		{
			strBuilder.append(0);
		}
		// The bound is reread each pass because each insert lengthens the string. A 15-digit ID
		// 123456789012345 is padded to 12345678901234500000 and becomes 1234-5678-9012-3450-0000.
		for (int i = 4; i < strBuilder.length(); i += 5)
		{
			strBuilder.insert(i, "-");
		}
		return strBuilder.toString();

	}

	/**
	 * These are read once when the class loads and are sent in every RequestJson body.
	 */
	public static String computername = android.os.Build.MANUFACTURER;
	public static String devicetype = android.os.Build.MODEL;
	public static String ostype = android.os.Build.VERSION.RELEASE;
	public static String ClientVersion = "8.7.2.20170417";
}

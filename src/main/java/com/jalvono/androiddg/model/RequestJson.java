/*
 * Builds the common device-description JSON used as a request body. Each call creates a new
 * object, so callers that add keys such as isDomainUser do not affect other requests.
 */
package com.jalvono.androiddg.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJson
{

	private Context mcontext;

	public RequestJson(Context mcontext)
	{
		super();
		this.mcontext = mcontext;
	}

	public JSONObject requestjson()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("ClientTypes", 3);
			jsonObject.put("ClientVersion", PhoneMessage.ClientVersion);
			jsonObject.put("ComputerName", PhoneMessage.computername);
			jsonObject.put("DeviceType", PhoneMessage.devicetype);
			jsonObject.put("HardID",PhoneMessage.getDeviceID(mcontext));
			// No separator is added, so release 7.0 gives Android7.0.
			jsonObject.put("OSType", "Android" + PhoneMessage.ostype);
			jsonObject.put("UserName", "Android");
		}
		catch (JSONException e)
		{
			// On failure, the object is returned with only the keys put before the error.
			e.printStackTrace();
		}
		return jsonObject;
	}

}

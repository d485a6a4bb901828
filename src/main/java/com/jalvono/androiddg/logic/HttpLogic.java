/*
 * Builds URLs and JSON request bodies for five server endpoints (registration, anonymous
 * connection, login, heartbeat, strategy) and starts a new HttpTask for each, passing along the
 * shared Handler and Context. Each public method first checks connectivity through PhoneMessage.
 * With no connected network it posts a Message whose what is EXCEPTIONOTHER to the handler and
 * sends nothing. Only regist validates the address; the other methods append their path to the
 * given ip as it is.
 */
package com.jalvono.androiddg.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jalvono.androiddg.http.HttpHelper;
import com.jalvono.androiddg.http.HttpTask;
import com.jalvono.androiddg.http.RequestObject;
import com.jalvono.androiddg.model.MessageWhat;
import com.jalvono.androiddg.model.PhoneMessage;
import com.jalvono.androiddg.model.RequestJson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpLogic
{
	private Context mcontext;

	/**
	 * Both fields are fixed at construction and passed to every HttpTask this object starts.
	 */
	private Handler handler;

	public HttpLogic(Handler handler, Context mcontext)
	{
		super();
		this.mcontext = mcontext;
		this.handler = handler;
	}

	public void regist(String ip)
	{
		// The network check runs before any input check, so with no network an empty or malformed
		// ip produces the no-network message rather than a toast.
		if (!(PhoneMessage.isNetworkAvailable(mcontext)))
		{
			Log.d("message", "no net");
			Message message = new Message();
			message.what = MessageWhat.EXCEPTIONOTHER;
			handler.sendMessage(message);
		}
		else
		{
			// A null ip throws NullPointerException here. Validation failures only show a toast
			// and post nothing to the handler.
			if (ip.equals(""))
			{
				Toast.makeText(mcontext, "管理机地址输入不能为空", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// accepts only http://<IPv4 address>:<port>
				Pattern p = Pattern
						.compile("^http://(2[5][0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\:\\d{0,5}");
				// matches() requires the whole string to fit: each octet 0–255 and a port of zero
				// to five digits with nothing after it, so a trailing slash or path fails.
				Matcher matcher = p.matcher(ip);
				if (!matcher.matches())
				{
					Toast.makeText(mcontext, "请输入有效的管理机地址", Toast.LENGTH_SHORT).show();
				}
				else
				{
					String URL = ip + HttpHelper.ONRESGISER_URL;
					RequestJson requestjson = new RequestJson(mcontext);
					// The body is the common device JSON from RequestJson.
					RequestObject request = new RequestObject(mcontext, URL, ip, requestjson.requestjson());
					new HttpTask(handler, mcontext, request).start();
				}
			}
		}
	}

	public void changeconnection(String ip)
	{
		if (!(PhoneMessage.isNetworkAvailable(mcontext)))
		{
			Log.d("message", "no net");
			Message message = new Message();
			message.what = MessageWhat.EXCEPTIONOTHER;
			handler.sendMessage(message);
		}
		else
		{
			// Unlike regist, the address is not checked against the pattern here.
			String URL = ip + "/DGRestService/DG/anonymityconnection";
			// This body holds only the formatted device ID, not the full device description.
			JSONObject jsonObject = new JSONObject();
			try
			{
				jsonObject.put("HardID", PhoneMessage.getDeviceID(mcontext));
				RequestObject request = new RequestObject(mcontext, URL, ip, jsonObject);
				new HttpTask(handler, mcontext, request).start();
			}
			catch (JSONException e)
			{
				// If building the body fails, the error is printed and no request is started.
				e.printStackTrace();
			}
		}
	}

	public void login(String ip)
	{
		String URL = ip + HttpHelper.LOGIN_URL;
		Log.d("heartbeat", "no net2");
		if (!(PhoneMessage.isNetworkAvailable(mcontext)))
		{
			Log.d("heartbeat", "no net2");
			Message message = new Message();
			message.what = MessageWhat.EXCEPTIONOTHER;
			handler.sendMessage(message);
		}
		else
		{
			RequestJson requestjson = new RequestJson(mcontext);
			JSONObject jsonbject = requestjson.requestjson();
			try
			{
				// login, heartbeat and strategy all send the common device body plus isDomainUser
				// set to false; they differ only in URL.
				jsonbject.put("isDomainUser", false);
				// The third argument is an empty string here, whereas regist and changeconnection
				// pass ip.
				RequestObject request = new RequestObject(mcontext, URL, "", jsonbject);
				new HttpTask(handler, mcontext, request).start();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void heartbeat(String ip)
	{
		Log.d("heartbeat", "no net0");
		String URL = ip + "/DGRestService/DG/heartbeat";
		// isNetworkAvailable is evaluated twice, so the logged value and the value used by the
		// check can differ if connectivity changes in between.
		Log.d("heartbeat", PhoneMessage.isNetworkAvailable(mcontext) + "");
		if (!(PhoneMessage.isNetworkAvailable(mcontext)))
		{
			Log.d("heartbeat", "no net1");
			Message message = new Message();
			message.what = MessageWhat.EXCEPTIONOTHER;
			handler.sendMessage(message);
		}
		else
		{
			RequestJson requestjson = new RequestJson(mcontext);
			JSONObject jsonbject = requestjson.requestjson();
			try
			{
				jsonbject.put("isDomainUser", false);
				RequestObject request = new RequestObject(mcontext, URL, "", jsonbject);
				new HttpTask(handler, mcontext, request).start();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void strategy(String ip)
	{
		String URL = ip + "/DGRestService/DG/strategy";
		if (!(PhoneMessage.isNetworkAvailable(mcontext)))
		{
			Log.d("message", "no net");
			Message message = new Message();
			message.what = MessageWhat.EXCEPTIONOTHER;
			handler.sendMessage(message);
		}
		else
		{
			RequestJson requestjson = new RequestJson(mcontext);
			JSONObject jsonbject = requestjson.requestjson();
			try
			{
				jsonbject.put("isDomainUser", false);
				RequestObject request = new RequestObject(mcontext, URL, "", jsonbject);
				new HttpTask(handler, mcontext, request).start();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

}

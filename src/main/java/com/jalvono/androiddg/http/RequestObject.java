package com.jalvono.androiddg.http;

import android.content.Context;

import org.json.JSONObject;

/**
 * One request for HttpTask: the full address to post to, the manager address it was made for and
 * the JSON body.
 */
public class RequestObject {
	public String uriAPI;
	public String url;
	public JSONObject jsonObject;

	public RequestObject(Context mcontext, String uriAPI, String url, JSONObject jsonObject) {
		this.uriAPI = uriAPI;
		this.url = url;
		this.jsonObject = jsonObject;
	}
}

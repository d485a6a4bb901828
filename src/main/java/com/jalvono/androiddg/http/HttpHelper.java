/*
 * Holds relative REST endpoint paths for login and registration requests.
 */
package com.jalvono.androiddg.http;

public class HttpHelper {
	/**
	 * 登陆请求URL
	 */
	public static final String  LOGIN_URL="/DGRestService/DG/login";
	
	/**
	 * 注册请求地址URL
	 */
	public static final String ONRESGISER_URL="/DGRestService/DG/commitregisterinfo";
}

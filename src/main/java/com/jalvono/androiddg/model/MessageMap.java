/*
 * Maps MessageWhat codes to user-facing texts. putmessage fills the instance's map and returns
 * that same map, so changes the caller makes to it also change this object.
 */
package com.jalvono.androiddg.model;

import java.util.HashMap;
import java.util.Map;

public class MessageMap
{
	private Map<Integer, String> messagemap = new HashMap<Integer, String>();

	/**
	 * SESSIONTIMEOUT and EXCEPTIONCONNECTION are both 100006, so the later put replaces the
	 * earlier and 19 puts leave 18 entries. Key 0 is also the value of HEART and STATUSSUCCESS, so
	 * looking up any of them returns the EXCEPTIONUNKONW text.
	 */
	public Map putmessage()
	{
		messagemap.put(MessageWhat.SUCESS, "注册成功");
		messagemap.put(MessageWhat.UNREGISTER, "未被管理员注册");
		messagemap.put(MessageWhat.CANCEL, "管理机已注销该设备");
		messagemap.put(MessageWhat.DBACCESS, "数据库访问错误");
		messagemap.put(MessageWhat.EQUESTDATANULL, "请求数据为空");
		messagemap.put(MessageWhat.CONNECTIONUNENABLE, "管理机不允许连接");
		messagemap.put(MessageWhat.AUTOREGUNENABLE, "管理机不允许自动注册");
		messagemap.put(MessageWhat.REGISTERREPEAT, "已注册");
		messagemap.put(MessageWhat.UPDATEFILESNULL, "升级文件不存在");
		messagemap.put(MessageWhat.COUNTLACK, "注册点数不足");
		messagemap.put(MessageWhat.VERSIONEQUAL, "版本相同");
		messagemap.put(MessageWhat.EXCEPTIONCONNECTION, "连接超时");
		messagemap.put(MessageWhat.EXCEPTIONUNKONW, "未知错误");
		messagemap.put(MessageWhat.SESSIONTIMEOUT, "连接超时");
		messagemap.put(MessageWhat.EXCEPTIONIP, "管理机地址无效");
		messagemap.put(MessageWhat.EXCEPTIONOTHER, "当前无可用网络，请先设置网络");
		messagemap.put(MessageWhat.AUTOUPDATEUNENABLE, "管理机不允许自动升级");
		messagemap.put(MessageWhat.DOMAINCLIENTNULL, "域用户不存在");
		messagemap.put(MessageWhat.DOMAININVALIDATE, "与信息不合法");
		return messagemap;
	}

}

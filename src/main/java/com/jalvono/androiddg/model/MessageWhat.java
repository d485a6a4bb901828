/*
 * Holds integer codes used as Message.what values and as MessageMap keys, plus one text.
 */
package com.jalvono.androiddg.model;

public class MessageWhat
{
	/**
	 * The fields are static but not final, so they are not compile-time constants: they cannot be
	 * switch case labels and can be reassigned at run time. Several share a value (0 three times,
	 * 100006 twice), so a code alone cannot tell them apart.
	 */
	public static int HEART = 0;
	public static int SUCESS = 10001;
	public static int DEFAULT = 20001;
	public static int INTDEFAULT = 20000;
	public static int CANCEL = 100004;
	public static int EXCEPTIONIP = 20002;
	public static int UNREGISTER = 100003;
	public static int DBACCESS = 100002;
	public static int EQUESTDATANULL = 100010;
	public static int CONNECTIONUNENABLE = 100011;
	public static int AUTOREGUNENABLE = 100017;
	public static int REGISTERREPEAT = 100009;
	public static int UPDATEFILESNULL = 100015;
	public static int COUNTLACK = 100008;
	public static int VERSIONEQUAL = 100013;
	public static int EXCEPTIONCONNECTION = 100006;
	public static int EXCEPTIONUNKONW = 0;
	public static int EXCEPTIONOTHER = 100000;
	public static int SESSIONTIMEOUT = 100006;
	public static int AUTOUPDATEUNENABLE = 100014;
	public static int DOMAINCLIENTNULL = 100012;
	public static int DOMAININVALIDATE = 100016;
	public static int STATUSSUCCESS = 0;
	public static String HEARTMES = "未知原因";

}

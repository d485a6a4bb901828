/*
 * Plain Serializable holder of eleven values: an int status, an int and a long timing value, and
 * eight strings. Setters store any value without checks. Every field is a String or a primitive,
 * so the whole object can be serialized.
 */
package com.jalvono.androiddg.model;

import java.io.Serializable;

public class ReponseMessage implements Serializable
{
	/**
	 * Stays 0 until it is set, which equals MessageWhat.STATUSSUCCESS.
	 */
	private int status;
	
	private String ManagerHardID;
	
	private String ManagerIP;
	
	/**
	 * AutoConnectTime is an int while OffLineTime is a long; the code gives no unit for either.
	 */
	private int AutoConnectTime;
	
	private long OffLineTime;
	
	private String DecryptSlot;
	
	private String EncryptSlot;
	
	private String Enterpriseid;
	
	private String SelfCode ;
	
	private String Version;
	

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getManagerHardID()
	{
		return ManagerHardID;
	}

	public void setManagerHardID(String managerHardID)
	{
		ManagerHardID = managerHardID;
	}

	public String getManagerIP()
	{
		return ManagerIP;
	}

	public void setManagerIP(String managerIP)
	{
		ManagerIP = managerIP;
	}

	public int getAutoConnectTime()
	{
		return AutoConnectTime;
	}

	public void setAutoConnectTime(int autoConnectTime)
	{
		AutoConnectTime = autoConnectTime;
	}


	public void setOffLineTime(long offLineTime)
	{
		OffLineTime = offLineTime;
	}

	public long getOffLineTime()
	{
		return OffLineTime;
	}

	public String getDecryptSlot()
	{
		return DecryptSlot;
	}

	public void setDecryptSlot(String decryptSlot)
	{
		DecryptSlot = decryptSlot;
	}

	public String getEncryptSlot()
	{
		return EncryptSlot;
	}

	public void setEncryptSlot(String encryptSlot)
	{
		EncryptSlot = encryptSlot;
	}

	public String getEnterpriseid()
	{
		return Enterpriseid;
	}

	public void setEnterpriseid(String enterpriseid)
	{
		Enterpriseid = enterpriseid;
	}

	public String getSelfCode()
	{
		return SelfCode;
	}

	public void setSelfCode(String selfCode)
	{
		SelfCode = selfCode;
	}

	public String getVersion()
	{
		return Version;
	}

	public void setVersion(String version)
	{
		Version = version;
	}

	public String getTemplateID()
	{
		return TemplateID;
	}

	public void setTemplateID(String templateID)
	{
		TemplateID = templateID;
	}

	/**
	 * Declared after its accessors, which Java allows; like the other strings it starts as null.
	 */
	private String TemplateID;
}

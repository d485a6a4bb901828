/*
 * Parses a server reply into a ReponseMessage, copying only the keys present at the top level and
 * inside the nested Strategy object, so any missing key keeps its default in the result.
 */
package com.jalvono.androiddg.util;

import android.util.Log;

import com.jalvono.androiddg.model.ReponseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	// 把reponsejson转换为ReponseMessage对象
		public Object returnjsonobject(String json) {
			ReponseMessage re = new ReponseMessage();
			try {
				// Invalid JSON throws here and yields an empty ReponseMessage.
				JSONObject jsonre = new JSONObject(json);
				// 如果有状态码则放入到ReponseMessage里面
				if (jsonre.has("Status")) {
					// A value that is not a number throws JSONException, which skips all keys read
					// after it; fields already set stay in the result.
					int status = jsonre.getInt("Status");
					Log.d("message", status + "");
					re.setStatus(status);
				}
				if (jsonre.has("ManagerHardID")) {
					String managerhardid = jsonre.getString("ManagerHardID");
					re.setManagerHardID(managerhardid);
				}
				if (jsonre.has("ManagerIP")) {
					String managerip = jsonre.getString("ManagerIP");
					re.setManagerIP(managerip);
				}
				if (jsonre.has("IsAuthenticationEn")) {
					boolean check = jsonre.getBoolean("IsAuthenticationEn");
					Log.d("IsAuthenticationEn", check + "");
				}
				if (jsonre.has("PatchVersion")) {
					String patchversion = jsonre.getString("PatchVersion");
					Log.d("PatchVersion", patchversion + "");
				}
				if (jsonre.has("IsUpdateEnable")) {
					Boolean isupdateenable = jsonre.getBoolean("IsUpdateEnable");
				}
				if (jsonre.has("ManagerGroupIp")) {
					String managergroupip = jsonre.getString("ManagerGroupIp");
				}
				if (jsonre.has("PatchVersion")) {
					String patchversion = jsonre.getString("PatchVersion");
					Log.d("PatchVersion", patchversion + "");
				}
				// Version, TemplateID, AutoConnectTime and OffLineTime come only from this nested
				// object, so a reply without Strategy leaves them unset.
				if (jsonre.has("Strategy")) {
					JSONObject jsonstrategy = jsonre.getJSONObject("Strategy");
					if (jsonstrategy.has("AutoConnectTime")) {
						// In minutes; HeartbeatService multiplies this by 60 to get its sleep
						// interval in seconds.
						int autoconnecttime = jsonstrategy.getInt("AutoConnectTime");
						re.setAutoConnectTime(autoconnecttime);
					}
					if (jsonstrategy.has("Content")) {
						String content = jsonstrategy.getString("Content");
					}
					if (jsonstrategy.has("DecryptSlot")) {
						String decryptslot = jsonstrategy.getString("DecryptSlot");
						re.setDecryptSlot(decryptslot);
					}
					if (jsonstrategy.has("EncryptSlot")) {
						String encryptslot = jsonstrategy.getString("EncryptSlot");
						re.setEncryptSlot(encryptslot);
					}
					if (jsonstrategy.has("EnterpriseID")) {
						String enterpriseid = jsonstrategy.getString("EnterpriseID");
						re.setEnterpriseid(enterpriseid);
					}
					if (jsonstrategy.has("SelfCode")) {
						String selfcode = jsonstrategy.getString("SelfCode");
						re.setSelfCode(selfcode);
					}
					if (jsonstrategy.has("OffLineTime")) {
						Long offlinetime = jsonstrategy.getLong("OffLineTime");
						re.setOffLineTime(offlinetime);
						Log.d("offline", offlinetime + "");
					}
					if (jsonstrategy.has("StrategyType")) {
						int strategytype = jsonstrategy.getInt("StrategyType");						
						Log.d("StrategyType", strategytype + "");
					}
					if (jsonstrategy.has("TemplateID")) {
						String templateid = jsonstrategy.getString("TemplateID");
					}
					if (jsonstrategy.has("Version")) {
						String version = jsonstrategy.getString("Version");
						re.setVersion(version);
					}
					if (jsonstrategy.has("TemplateID")) {
						String templateid = jsonstrategy.getString("TemplateID");
						re.setTemplateID(templateid);
					}
				}
				if (jsonre.has("UninstallCode")) {
					String uninstallcode = jsonre.getString("UninstallCode");
				}
			} catch (JSONException e) {
				// Parsing errors are only printed; the partly filled object is still returned.
				e.printStackTrace();
			}
			return re;
		}

}

/*
 * Tests that JsonUtil.returnjsonobject reads a manager answer into a ReponseMessage, with the
 * Strategy fields lifted to plain getters, and that PhoneMessage.getDeviceID formats the telephony
 * device ID as the manager's HardID.
 */
package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalvono.androiddg.model.PhoneMessage;
import com.jalvono.androiddg.model.ReponseMessage;
import com.jalvono.androiddg.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manager's answer as JsonUtil reads it, and the HardID that the manager keys devices by. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Host {

	@Test
	public void fullAnswerIsRead() {
		ReponseMessage re = (ReponseMessage) new JsonUtil().returnjsonobject("{\"Status\":100009,\"ManagerHardID\":\"m\","
				+ "\"ManagerIP\":\"127.0.0.1\",\"IsAuthenticationEn\":true,\"Strategy\":{\"AutoConnectTime\":3,"
				+ "\"OffLineTime\":4000000000,\"Version\":\"7\",\"TemplateID\":\"8\",\"DecryptSlot\":\"d\","
				+ "\"EncryptSlot\":\"e\",\"EnterpriseID\":\"9\",\"SelfCode\":\"s\"}}");
		assertEquals(100009, re.getStatus());
		assertEquals("m 127.0.0.1", re.getManagerHardID() + " " + re.getManagerIP());
		assertEquals(3, re.getAutoConnectTime());
		// 4000000000 is above the int range, so OffLineTime is read as a long.
		assertEquals(4000000000L, re.getOffLineTime());
		assertEquals("7 8 d e 9 s", re.getVersion() + " " + re.getTemplateID() + " " + re.getDecryptSlot() + " "
				+ re.getEncryptSlot() + " " + re.getEnterpriseid() + " " + re.getSelfCode());
		// Text that is not JSON still yields a ReponseMessage, with status 0.
		assertEquals(0, ((ReponseMessage) new JsonUtil().returnjsonobject("not json")).getStatus());
	}

	@Test
	public void deviceIdIsPaddedToTwentyAndGroupedByFour() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Trace: 15 digits are padded with zeros to 20 and split by dashes every 4. A 22-digit ID
		// is not cut; its last group is just "12".
		shadowOf(tm).setDeviceId("123456789012345");
		assertEquals("1234-5678-9012-3450-0000", PhoneMessage.getDeviceID(app));
		shadowOf(tm).setDeviceId("1234567890123456789012");
		assertEquals("1234-5678-9012-3456-7890-12", PhoneMessage.getDeviceID(app));
	}
}

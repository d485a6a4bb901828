package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvono.androiddg.activity.CancelActivity;
import com.jalvono.androiddg.activity.DgMainActivity;
import com.jalvono.androiddg.model.PhoneMessage;

import manager.ManagerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Auto login at start, the deregistration notice. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Host {

	/**
	 * Sets only status 0 and the url, unlike Host.registered, so the device is not yet flagged as
	 * registered; the login must set that flag itself.
	 */
	private ManagerServer managerAt(String... options) throws Exception {
		ManagerServer manager = manager(options);
		prefs("onregister").edit().putInt("status", 0).putString("url", url(manager)).commit();
		return manager;
	}

	/**
	 * Takes the next service the app started and checks by action and package that it is the
	 * heartbeat.
	 */
	private Intent heartbeat() {
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("com.jalvono.androiddg.HeartbeatService", service.getAction());
		assertEquals(app.getPackageName(), service.getPackage());
		return service;
	}

	@Test
	public void loginMarksRegisteredStoresTimesAndStartsHeartbeat() throws Exception {
		// The manager gives an auto-connect value of 2 and an offline time of 45. The test expects
		// the 2 to be stored as autotime and to reach the service as 120.
		managerAt("--auto-connect", "2", "--offline", "45").register(PhoneMessage.getDeviceID(app));
		ActivityController<DgMainActivity> main = Robolectric.buildActivity(DgMainActivity.class).setup();
		idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("beregister", prefs("beregister").getString("flag", ""));
		assertEquals(45, prefs("offtime").getLong("offtime", 0));
		assertEquals(2, prefs("offtime").getInt("autotime", 0));
		Intent service = heartbeat();
		assertEquals(120, service.getIntExtra("autotime", 0));
		assertEquals("1", service.getStringExtra("version"));
		// Destroying the activity must stop the heartbeat service that it started.
		main.destroy();
		assertEquals(service.getAction(), shadowOf(app).getNextStoppedService().getAction());
	}

	@Test
	public void unknownDeviceGetsTheCodeDialogAndDefaultHeartbeat() throws Exception {
		managerAt();
		Robolectric.setupActivity(DgMainActivity.class);
		// The test waits until the dialog exists, because the login answer arrives asynchronously.
		idleUntil(() -> dialogText(R.id.messagecode) != null);
		assertEquals("错误码：100003", dialogText(R.id.messagecode));
		assertEquals("未被管理员注册", dialogText(R.id.messageresult));
		// When the manager rejects the device, the heartbeat still starts, with the default
		// autotime of 10.
		assertEquals(10, heartbeat().getIntExtra("autotime", 0));
	}

	@Test
	public void deregisteredDeviceSeesTheNotice() throws Exception {
		// cancel makes the manager report this device as deregistered, the case that leads to
		// CancelActivity.
		managerAt().cancel(PhoneMessage.getDeviceID(app));
		DgMainActivity main = Robolectric.setupActivity(DgMainActivity.class);
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent notice = shadowOf(main).getNextStartedActivity();
		assertEquals(CancelActivity.class.getName(), notice.getComponent().getClassName());
		// Creating CancelActivity from the notice intent checks that the intent actually launches
		// it.
		Robolectric.buildActivity(CancelActivity.class, notice).setup();
	}
}

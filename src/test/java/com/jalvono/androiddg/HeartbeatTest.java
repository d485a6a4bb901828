package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalvono.androiddg.activity.DgMainActivity;
import com.jalvono.androiddg.model.MessageWhat;
import com.jalvono.androiddg.model.PhoneMessage;
import com.jalvono.androiddg.service.HeartbeatService;

import java.io.File;
import java.util.Collections;

import manager.ManagerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The heartbeat while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest extends Host {

	private ServiceController<HeartbeatService> start() {
		// The extras are the start parameters the service reads: autotime 10, and "00" for both
		// version and templateid.
		Intent intent = new Intent("com.jalvono.androiddg.HeartbeatService").setPackage(app.getPackageName())
				.putExtra("autotime", 10).putExtra("version", "00").putExtra("templateid", "00");
		// startCommand delivers the intent to onStartCommand with flags 0 and start id 1.
		return Robolectric.buildService(HeartbeatService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void heartbeatGoesOfflineWithItsReasonThenOnlineWithTheNewStrategy() throws Exception {
		// The manager is started with an offline time of 45; the second run is expected to store
		// exactly that value in the offtime preferences.
		ManagerServer manager = manager("--offline", "45");
		prefs("onregister").edit().putString("url", url(manager)).commit();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, DgMainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// This is the file that backs the "outtime" preferences; whether it exists shows whether
		// the service wrote that entry or cleared it.
		File outtime = new File(app.getApplicationInfo().dataDir, "shared_prefs/outtime.xml");

		ServiceController<HeartbeatService> offline = start();
		// The looper is idled in a loop, because the answer comes back from HttpTask's own thread.
		idleUntil(() -> MessageWhat.HEART == 2);
		assertEquals("未被管理员注册", MessageWhat.HEARTMES);
		assertTrue(outtime.exists());
		// The first service is destroyed before the second starts, so only one heartbeat runs at a
		// time.
		offline.destroy();

		manager.register(PhoneMessage.getDeviceID(app));
		ServiceController<HeartbeatService> online = start();
		idleUntil(() -> prefs("offtime").getLong("offtime", 0) == 45);
		assertEquals(0, MessageWhat.HEART);
		assertEquals("beregister", prefs("beregister").getString("flag", ""));
		assertFalse(outtime.exists());
		online.destroy();
	}
}

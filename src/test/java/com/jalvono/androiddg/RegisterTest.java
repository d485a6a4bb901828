/*
 * Robolectric tests of OnlineRegisterActivity and ChangeMangerAddressActivity against a
 * ManagerServer started through Host. submit types an address and clicks. A success leads to
 * DgMainActivity with "nofile" set, which mainScreenFrom waits for and checks. An error shows a
 * dialog whose code and text dialogAfter returns joined by a space. answers swaps in a handler on
 * a path so the server replies with a chosen status.
 */
package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalvono.androiddg.activity.ChangeMangerAddressActivity;
import com.jalvono.androiddg.activity.DgMainActivity;
import com.jalvono.androiddg.activity.OnlineRegisterActivity;
import com.jalvono.androiddg.model.PhoneMessage;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import manager.ManagerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Online registration, changing the manager address. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends Host {

	private void submit(Activity activity, int field, int button, String address) {
		((EditText) activity.findViewById(field)).setText(address);
		click(activity, button);
	}

	/**
	 * The answer comes back asynchronously, so this waits until the screen has started another
	 * activity before checking it.
	 */
	private Intent mainScreenFrom(Activity activity) throws Exception {
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(DgMainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("nofile", false));
		return main;
	}

	private String dialogAfter(Activity activity, int field, int button, String address) throws Exception {
		// Clears Robolectric's record of shown dialogs, so that a dialog from an earlier submit
		// does not end the wait below.
		ShadowDialog.reset();
		submit(activity, field, button, address);
		idleUntil(() -> dialogText(R.id.messagecode) != null);
		return dialogText(R.id.messagecode) + " " + dialogText(R.id.messageresult);
	}

	/** The manager answers every request under path with this status. */
	private static void answers(ManagerServer manager, String path, int status) {
		// removeContext throws IllegalArgumentException when no context has that path. Ignoring it
		// lets answers both replace a handler the server made and add a new one.
		try {
			manager.server().removeContext(path);
		} catch (IllegalArgumentException none) {
		}
		manager.server().createContext(path, exchange -> {
			byte[] answer = ("{\"Status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
			// The HTTP code is always 200. The status travels only in the JSON body.
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
	}

	@Test
	public void registrationWipesSubmitsAndSavesStatusAndAddress() throws Exception {
		ManagerServer manager = manager();
		File old = write(new File(agile, "old.txt"), "old");
		registered("http://127.0.0.1:1");
		OnlineRegisterActivity activity = Robolectric.setupActivity(OnlineRegisterActivity.class);
		// Merely opening the screen deleted old.txt and the beregister preferences file.
		assertFalse(old.exists());
		assertFalse(new File(app.getApplicationInfo().dataDir, "shared_prefs/beregister.xml").exists());
		submit(activity, R.id.onlineedittextip, R.id.onlinebutton, url(manager));
		mainScreenFrom(activity);
		assertEquals("注册信息已成功提交", ShadowToast.getTextOfLatestToast());
		// Success stores status 0 and the submitted URL in "onregister".
		assertEquals(0, prefs("onregister").getInt("status", -1));
		assertEquals(url(manager), prefs("onregister").getString("url", ""));

		activity = Robolectric.setupActivity(OnlineRegisterActivity.class);
		// The server already holds this HardID, so a second registration gets 100009, "already
		// registered". The dialog stays up for a retry.
		assertEquals("错误码：100009 已注册", dialogAfter(activity, R.id.onlineedittextip, R.id.onlinebutton, url(manager)));
		assertFalse("the error stays on screen to retry", activity.isFinishing());
		// With commitregisterinfo answering 123, a code that has no text of its own is shown as
		// "registration failed".
		answers(manager, "/DGRestService/DG/commitregisterinfo", 123);
		activity = Robolectric.setupActivity(OnlineRegisterActivity.class);
		assertEquals("错误码：123 注册失败", dialogAfter(activity, R.id.onlineedittextip, R.id.onlinebutton, url(manager)));
	}

	@Test
	public void registrationAddressMustBeHttpIpv4AndPort() {
		OnlineRegisterActivity activity = Robolectric.setupActivity(OnlineRegisterActivity.class);
		submit(activity, R.id.onlineedittextip, R.id.onlinebutton, "");
		assertEquals("管理机地址输入不能为空", ShadowToast.getTextOfLatestToast());
		// Each address fails on one point: a host name, the octet 256, port 123456 above 65535,
		// and the https scheme.
		for (String bad : new String[] {"http://localhost:8088", "http://256.0.0.1:8088", "http://127.0.0.1:123456", "https://127.0.0.1:80"}) {
			ShadowToast.reset();
			submit(activity, R.id.onlineedittextip, R.id.onlinebutton, bad);
			assertEquals(bad, "请输入有效的管理机地址", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void changedAddressIsSavedWhenTheNewManagerAnswers() throws Exception {
		ManagerServer manager = manager();
		// Registers the device's HardID first, so the new manager already knows this device when
		// the address is changed.
		manager.register(PhoneMessage.getDeviceID(app));
		registered("http://127.0.0.1:1");
		ChangeMangerAddressActivity activity = Robolectric.setupActivity(ChangeMangerAddressActivity.class);
		submit(activity, R.id.changeipeditext, R.id.changeipbutton, url(manager));
		mainScreenFrom(activity);
		assertEquals("迁移成功", ShadowToast.getTextOfLatestToast());
		assertEquals(url(manager), prefs("onregister").getString("url", ""));
	}

	@Test
	public void changeAddressErrorsShowTheirCode() throws Exception {
		ManagerServer manager = manager();
		for (int status : new int[] {100002, 123}) {
			// HttpServer routes a request to the longest matching context prefix. An address
			// ending in "/100002" therefore sends every call under it to the handler that always
			// answers 100002.
			answers(manager, "/" + status, status);
		}
		ChangeMangerAddressActivity activity = Robolectric.setupActivity(ChangeMangerAddressActivity.class);
		int field = R.id.changeipeditext, button = R.id.changeipbutton;
		assertEquals("错误码：100002 数据库访问错误", dialogAfter(activity, field, button, url(manager) + "/100002"));
		assertEquals("错误码：123 迁移失败", dialogAfter(activity, field, button, url(manager) + "/123"));
		// No context matches "/none", so HttpServer answers 404, and the screen reports code 404
		// with "migration failed".
		assertEquals("错误码：404 迁移失败", dialogAfter(activity, field, button, url(manager) + "/none"));
		// An address with a space in it is reported as 20002, "manager address invalid".
		assertEquals("错误码：20002 管理机地址无效", dialogAfter(activity, field, button, "http://127.0.0.1:1 x"));
		// After cancel, the server answers 100004 for this HardID on every path.
		manager.cancel(PhoneMessage.getDeviceID(app));
		assertEquals("错误码：100004 管理机已注销该设备", dialogAfter(activity, field, button, url(manager)));
	}
}

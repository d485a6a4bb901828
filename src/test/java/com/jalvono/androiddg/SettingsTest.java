/*
 * Robolectric tests of the settings screens. Each button of SetActivity opens its screen, and the
 * About screen shows the version text once. ResgisterInfoActivity builds its lines from
 * preferences and the MessageWhat statics. AppSetActivity clears every saved default app.
 */
package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalvono.androiddg.activity.AboutActivity;
import com.jalvono.androiddg.activity.AppSetActivity;
import com.jalvono.androiddg.activity.ChangeMangerAddressActivity;
import com.jalvono.androiddg.activity.ResgisterInfoActivity;
import com.jalvono.androiddg.activity.SetActivity;
import com.jalvono.androiddg.model.MessageWhat;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings menu, registration info, default apps, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Host {

	/**
	 * Text of the TextView with that id. A view of another type fails the cast.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void eachSettingsButtonOpensItsScreen() {
		SetActivity set = Robolectric.setupActivity(SetActivity.class);
		// buttons and screens are paired by index.
		int[] buttons = {R.id.setbuttonregister, R.id.setbuttonremove, R.id.setbuttonapp, R.id.setbuttonabout};
		Class<?>[] screens = {ResgisterInfoActivity.class, ChangeMangerAddressActivity.class, AppSetActivity.class, AboutActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			click(set, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		}
		Activity about = Robolectric.setupActivity(AboutActivity.class);
		ArrayList<View> version = new ArrayList<>();
		about.getWindow().getDecorView().findViewsWithText(version, "8.7.2.20170417", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, version.size());
	}

	@Test
	public void registrationInfoBeforeAndAfterRegistration() {
		Activity info = Robolectric.setupActivity(ResgisterInfoActivity.class);
		assertEquals("注册状态：未注册", text(info, R.id.registertextstate));

		registered("http://127.0.0.1:8088");
		// offtime 30 and autotime 2 appear as minutes, and the registered URL appears as the
		// connection info.
		prefs("offtime").edit().putLong("offtime", 30).putInt("autotime", 2).commit();
		info = Robolectric.setupActivity(ResgisterInfoActivity.class);
		assertEquals("注册状态：已注册", text(info, R.id.registertextstate));
		assertEquals("连接状态：在线", text(info, R.id.registertextconnect));
		assertEquals("自动连接时间：2分钟", text(info, R.id.registertextautotime));
		assertEquals("脱机时间：30分钟", text(info, R.id.registertextofftime));
		assertEquals("连接信息：http://127.0.0.1:8088", text(info, R.id.registertexturl));

		// With HEART set to 2, the screen shows offline with the reason taken from HEARTMES,
		// "connection timeout". outtime set to now is within the 30-minute offtime, so it reads
		// "usable offline" and the offstately row is shown.
		MessageWhat.HEART = 2;
		MessageWhat.HEARTMES = "连接超时";
		prefs("outtime").edit().putLong("outtime", System.currentTimeMillis()).commit();
		info = Robolectric.setupActivity(ResgisterInfoActivity.class);
		assertEquals("连接状态：离线", text(info, R.id.registertextconnect));
		assertEquals("离线原因：连接超时", text(info, R.id.outresult));
		assertEquals("脱机状态：脱机可用", text(info, R.id.registertextoffstate));
		assertTrue(info.findViewById(R.id.offstately).isShown());
	}

	@Test
	public void savedDefaultAppsAreCleared() {
		// Keys take the form "<mime type>-packagename" or "<mime type>-classname". One click
		// empties the whole defaultAppInfo file and shows "cleared successfully".
		prefs("defaultAppInfo").edit().putString("text/plain-packagename", "a").putString("application/pdf-classname", "b").commit();
		AppSetActivity activity = Robolectric.setupActivity(AppSetActivity.class);
		click(activity, R.id.clearDefaultApp);
		assertTrue(prefs("defaultAppInfo").getAll().isEmpty());
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
	}
}

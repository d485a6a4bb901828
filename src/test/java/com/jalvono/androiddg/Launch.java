package com.jalvono.androiddg;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.androiddg.activity.DgMainActivity;
import com.jalvono.androiddg.activity.OnlineRegisterActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches DgMainActivity as the home screen does, or, with -Dopen=PATH, hands it that
 * file as a file manager does, then prints what the screen shows. With -Dregister=ADDRESS it first
 * starts OnlineRegisterActivity from the launcher, submits ADDRESS and prints the answer; when
 * registration brings back the main screen, it waits for the automatic login and prints its answer.
 * mvn -q test -Dtest=Launch [-Dopen=PATH | -Dregister=ADDRESS]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends Host {

	@Test
	public void launch() throws Exception {
		String open = System.getProperty("open"), register = System.getProperty("register");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Intent intent = open == null ? launcher : new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(open)));
		if (register != null) {
			OnlineRegisterActivity registration = Robolectric.buildActivity(OnlineRegisterActivity.class, launcher).setup().visible().get();
			((EditText) registration.findViewById(R.id.onlineedittextip)).setText(register);
			System.out.println("== register at " + register);
			click(registration, R.id.onlinebutton);
			idleUntil(Launch::shown);
			printShown();
			intent = shadowOf(registration).getNextStartedActivity();
			if (intent == null) {
				return;
			}
		}
		DgMainActivity main = Robolectric.buildActivity(DgMainActivity.class, intent).setup().visible().get();
		shadowOf(getMainLooper()).idle();
		if (register != null) {
			idleUntil(() -> shown() || shadowOf(main).peekNextStartedActivity() != null);
			System.out.println("== automatic login:");
			printShown();
		}
		ListView list = main.findViewById(R.id.listview);
		System.out.println("== " + app.getString(R.string.app_name) + ": " + list.getAdapter().getCount() + " file(s) in " + agile);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("   [" + app.getResources().getResourceEntryName(
					shadowOf(row.findViewById(R.id.txtIcon).getBackground()).getCreatedFromResId()) + "] "
					+ ((TextView) row.findViewById(R.id.txtName)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.textsize)).getText());
		}
		printShown();
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null) {
			System.out.println("== started: " + next.getComponent() + " " + next.getData());
		}
	}

	private static boolean shown() {
		return ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != null;
	}

	/** Prints the dialog and the toast on screen, if any, and clears them for what comes next. */
	private static void printShown() {
		if (ShadowDialog.getLatestDialog() != null) {
			System.out.println("== dialog: " + dialogText(R.id.title) + " / " + dialogText(R.id.messagecode)
					+ " / " + dialogText(R.id.messageresult));
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
		ShadowDialog.reset();
		ShadowToast.reset();
	}
}

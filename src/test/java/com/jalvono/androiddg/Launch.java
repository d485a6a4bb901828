package com.jalvono.androiddg;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.androiddg.activity.DgMainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches DgMainActivity as the home screen does, or, with -Dopen=PATH, hands it that
 * file as a file manager does, then prints what the screen shows.
 * mvn -q test -Dtest=Launch [-Dopen=PATH]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends Host {

	@Test
	public void launch() {
		String open = System.getProperty("open");
		Intent intent = open == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(open)));
		DgMainActivity main = Robolectric.buildActivity(DgMainActivity.class, intent).setup().visible().get();
		shadowOf(getMainLooper()).idle();
		ListView list = main.findViewById(R.id.listview);
		System.out.println("== " + app.getString(R.string.app_name) + ": " + list.getAdapter().getCount() + " file(s) in " + agile);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("   [" + app.getResources().getResourceEntryName(
					shadowOf(row.findViewById(R.id.txtIcon).getBackground()).getCreatedFromResId()) + "] "
					+ ((TextView) row.findViewById(R.id.txtName)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.textsize)).getText());
		}
		if (ShadowDialog.getLatestDialog() != null) {
			System.out.println("== dialog: " + dialogText(R.id.title) + " / " + dialogText(R.id.messagecode)
					+ " / " + dialogText(R.id.messageresult));
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null) {
			System.out.println("== started: " + next.getComponent() + " " + next.getData());
		}
	}
}

/*
 * Drives DgMainActivity over files written into the Agile folder. Each file row shows an icon
 * chosen by extension and a formatted size; subfolders are left out, and no listed file may stay
 * open afterwards. Tapping the head image opens SetActivity. A long press deletes a file only
 * after the positive button is pressed. Back must be pressed twice before the activity finishes.
 */
package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.androiddg.activity.DgMainActivity;
import com.jalvono.androiddg.activity.SetActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The list, delete by long press, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Host {

	/**
	 * Measures the list and lays it out at 1000 by 2000 pixels, so it has a size as it would on
	 * screen before its rows are read.
	 */
	private ListView list(DgMainActivity activity) {
		ListView list = activity.findViewById(R.id.listview);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 2000);
		return list;
	}

	/** Whether this process still holds the file open, as /proc/self/fd tells. */
	private static boolean open(File file) throws IOException {
		// Each entry in /proc/self/fd is a link to whatever that descriptor has open, so this
		// check only works on a Linux host.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				// The file's canonical path is used, because the link target is an absolute
				// resolved path.
				if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
					return true;
				}
			} catch (IOException closed) {
			}
		}
		return false;
	}

	@Test
	public void listsFilesWithIconAndSizeAndHeadImageOpensSettings() throws Exception {
		write(new File(agile, "report.pdf"), "%PDF");
		// 2048 'x' characters make 2048 bytes, shown as "2.00KB"; the upper-case .TXT must still
		// get the txt icon.
		write(new File(agile, "notes.TXT"), new String(new char[2048]).replace('\0', 'x'));
		// The subfolder must not be listed, which is why the count below is 2 and not 3.
		new File(agile, "AndroidDG").mkdirs();
		DgMainActivity activity = Robolectric.setupActivity(DgMainActivity.class);
		ListView list = list(activity);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.txtName)).getText().toString();
			Drawable icon = row.findViewById(R.id.txtIcon).getBackground();
			int expected = name.equals("report.pdf") ? R.drawable.pdf : R.drawable.txt;
			assertEquals(expected, shadowOf(icon).getCreatedFromResId());
			// "%PDF" is 4 bytes, shown as "4.00B".
			assertEquals(name.equals("report.pdf") ? "4.00B" : "2.00KB",
					((TextView) row.findViewById(R.id.textsize)).getText().toString());
			assertFalse(name + " is left open", open(new File(agile, name)));
		}
		// Sleeping and then idling gives any late answer time to arrive; no dialog may appear.
		Thread.sleep(300); // a device never registered does not log in
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		((ImageView) activity.findViewById(R.id.headImage)).performClick();
		assertEquals(SetActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressDeletesAfterConfirmation() throws Exception {
		File file = write(new File(agile, "a.doc"), "doc");
		DgMainActivity activity = Robolectric.setupActivity(DgMainActivity.class);
		ListView list = list(activity);
		// The listener is called directly at position 0, the only row, with no view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Pressing the negative button must leave the file in place.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(file.exists());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so that work posted by the confirmation has run before the checks.
		shadowOf(getMainLooper()).idle();
		assertFalse(file.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void backTwiceLeaves() {
		DgMainActivity activity = Robolectric.setupActivity(DgMainActivity.class);
		// The first press only shows the toast; the second press in a row finishes the activity.
		activity.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

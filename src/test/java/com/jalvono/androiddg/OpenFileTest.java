/*
 * Robolectric tests of how DgMainActivity takes in files handed to it by VIEW intents and how it
 * opens a file tapped in its list. installs gives the shadow package manager fake apps for a MIME
 * type, receive and tapFirst drive the main screen, and next reads the intent that screen started.
 * A copy is checked by listing agile, and an opened file by the next started activity, which is
 * either AppChooseDialog or the app saved as the default. The tests also set shared state before
 * tapping: Host preferences, MessageWhat statics and the provider's static folder.
 */
package com.jalvono.androiddg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ListView;

import FileCrypto.CryptoBean.CryptoBean;
import FileCrypto.FileCrypto_2;

import com.jalvono.androiddg.activity.AppChooseDialog;
import com.jalvono.androiddg.activity.DgMainActivity;
import com.jalvono.androiddg.model.MessageWhat;
import com.jalvono.androiddg.service.HeartbeatService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Receiving a file, opening a listed one, the app chooser. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest extends Host {
	/**
	 * Two fake apps that a test can install as text viewers. Only the apps a test passes to
	 * installs exist in its package manager.
	 */
	private static final ComponentName VIEWER = new ComponentName("com.example.viewer", "com.example.viewer.View");
	private static final ComponentName EDITOR = new ComponentName("com.example.editor", "com.example.editor.Edit");

	/**
	 * Adds the activity and gives it a VIEW filter for the type, so a VIEW query for that type
	 * finds it. CATEGORY_DEFAULT is needed because implicit resolution with MATCH_DEFAULT_ONLY
	 * skips filters that lack it.
	 */
	private void installs(ComponentName app, String type) throws Exception {
		shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType(type);
		shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/**
	 * Creates, starts and resumes the main screen with the URI as its launch intent, the way a
	 * file manager or mail app hands over a file.
	 */
	private DgMainActivity receive(Uri uri) {
		return Robolectric.buildActivity(DgMainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
	}

	/**
	 * Starts the main screen with no data and clicks row 0. Each caller first leaves exactly one
	 * file in agile, so row 0 is that file.
	 */
	private DgMainActivity tapFirst() {
		DgMainActivity activity = Robolectric.setupActivity(DgMainActivity.class);
		ListView list = activity.findViewById(R.id.listview);
		list.performItemClick(null, 0, 0);
		return activity;
	}

	/**
	 * getNextStartedActivity consumes the intent, so a later call gives the next one, or null.
	 */
	private Intent next(DgMainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void fileFromFileManagerIsCopiedReusedOrRenamed() throws Exception {
		// The source sits in a sibling download folder, not in agile, so a name in agile.list()
		// can only be a copy.
		File source = write(new File(agile.getParentFile(), "download/a.txt"), "one");
		ActivityController<DgMainActivity> opened = Robolectric.buildActivity(DgMainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(source))).setup();
		// No app is installed in this test, so after the copy the screen shows a toast saying no
		// app can open the file.
		assertEquals("未找到可以打开该文件的应用！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Takes the same activity through a stop and back to resumed. No new toast appears, so the
		// launch intent is handled once, not again on each resume.
		opened.pause().stop().restart().start().resume();
		assertNull("coming back does not open it again", ShadowToast.getTextOfLatestToast());
		// Trace: the same unchanged a.txt is received again and adds nothing. After it changes to
		// "two" it is stored as a-1.txt, and a.txt keeps "one". The extensionless notes then gives
		// notes-1, with the suffix at the end.
		receive(Uri.fromFile(source));
		write(source, "two");
		receive(Uri.fromFile(source));
		File bare = write(new File(source.getParentFile(), "notes"), "three");
		receive(Uri.fromFile(bare));
		write(bare, "four");
		receive(Uri.fromFile(bare));
		String[] names = agile.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] {"a-1.txt", "a.txt", "notes", "notes-1"}, names);
		assertEquals("two", new String(Files.readAllBytes(new File(agile, "a-1.txt").toPath())));
	}

	@Test
	public void attachmentAndMediaFileAreCopiedOnce() throws Exception {
		// The static folder is "mail", the parent of b.txt. All three authorities below share it,
		// so c.txt and d.txt are served from there too.
		Provider.folder = write(new File(agile.getParentFile(), "mail/b.txt"), "mail").getParentFile();
		write(new File(Provider.folder, "c.txt"), "media");
		// One Provider class serves all three authorities. Only "media" returns a _data path, so
		// b.txt and d.txt can reach the app only through openFile.
		Robolectric.setupContentProvider(Provider.class, "com.android.email.attachmentprovider");
		Robolectric.setupContentProvider(Provider.class, "media");
		Robolectric.setupContentProvider(Provider.class, "downloads");
		Uri attachment = Uri.parse("content://com.android.email.attachmentprovider/1/b.txt");
		receive(attachment);
		// The same attachment received twice still yields one b.txt and no b-1.txt.
		receive(attachment);
		receive(Uri.parse("content://media/external/c.txt"));
		// The downloads authority gives a null _data column, and d.txt is still copied.
		write(new File(Provider.folder, "d.txt"), "no path");
		receive(Uri.parse("content://downloads/d.txt"));
		String[] names = agile.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] {"b.txt", "c.txt", "d.txt"}, names);
		assertEquals("mail", new String(Files.readAllBytes(new File(agile, "b.txt").toPath())));
	}

	@Test
	public void unregisteredDeviceIsRefused() throws Exception {
		// This is the only test in the file that never calls registered. Tapping the file shows
		// "device not registered" and "contact the administrator to register it".
		write(new File(agile, "a.txt"), "text");
		tapFirst();
		assertEquals("设备尚未被注册", dialogText(R.id.messagecode));
		assertEquals("请联系管理员注册设备", dialogText(R.id.messageresult));
	}

	@Test
	public void offlinePastItsTimeIsRefusedAndWithinItOpens() throws Exception {
		registered("http://127.0.0.1:1");
		installs(VIEWER, "text/plain");
		write(new File(agile, "a.txt"), "text");
		// Fakes a running HeartbeatService and sets MessageWhat.HEART to 2. Under these conditions
		// the tap is judged against the offline time limit.
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, HeartbeatService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(info));
		MessageWhat.HEART = 2;
		// offtime is 30 and outtime sits 31 minutes in the past, which is over the limit, so the
		// screen reports "offline timed out". At 29 minutes back the file opens.
		prefs("offtime").edit().putLong("offtime", 30).commit();
		prefs("outtime").edit().putLong("outtime", System.currentTimeMillis() - 31 * 60 * 1000).commit();
		tapFirst();
		assertEquals("脱机已超时", dialogText(R.id.messageresult));
		prefs("outtime").edit().putLong("outtime", System.currentTimeMillis() - 29 * 60 * 1000).commit();
		DgMainActivity activity = tapFirst();
		// Even with a single installed viewer and no saved default, the chooser dialog is started
		// rather than the viewer itself.
		assertEquals(AppChooseDialog.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void encryptedFileIsDecryptedAndHandedOnOrRefusedWhenDamaged() throws Exception {
		registered("http://127.0.0.1:1");
		installs(VIEWER, "text/plain");
		// plain.txt sits outside agile, so the encrypted s.txt written into agile is the only row.
		File plain = write(new File(agile.getParentFile(), "plain.txt"), "secret content");
		File encrypted = new File(agile, "s.txt");
		CryptoBean bean = new CryptoBean();
		FileCrypto_2.makeFile(plain.getPath(), encrypted.getPath(), bean);
		DgMainActivity activity = tapFirst();
		Intent chooser = next(activity);
		assertEquals(AppChooseDialog.class.getName(), chooser.getComponent().getClassName());
		// The decrypted copy goes to AndroidDG/Tmp under agile with the same name, and the chooser
		// receives that copy's URI.
		File tmp = new File(agile, "AndroidDG/Tmp/s.txt");
		assertEquals(Uri.fromFile(tmp), chooser.getData());
		assertEquals("secret content", new String(Files.readAllBytes(tmp.toPath())));

		// Cutting off the last 3 bytes damages the file. The tap then shows "could not decrypt
		// properly" and starts no activity.
		byte[] bytes = Files.readAllBytes(encrypted.toPath());
		Files.write(encrypted.toPath(), Arrays.copyOf(bytes, bytes.length - 3));
		activity = tapFirst();
		assertEquals("未能正常解密！", dialogText(R.id.messageresult));
		assertNull(next(activity));
	}

	@Test
	public void chooserSelectsAndAlwaysSavesTheDefaultForTheType() throws Exception {
		registered("http://127.0.0.1:1");
		installs(VIEWER, "text/plain");
		installs(EDITOR, "text/plain");
		write(new File(agile, "a.txt"), "text");
		// With two apps for text/plain, the chooser grid lists both.
		Intent chooserIntent = next(tapFirst());
		AppChooseDialog chooser = Robolectric.buildActivity(AppChooseDialog.class, chooserIntent).setup().get();
		android.widget.GridView grid = chooser.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// Clicking position 1 marks it: its view's background colour differs from position 0's.
		grid.performItemClick(null, 1, 1);
		android.view.View picked = grid.getAdapter().getView(1, null, grid);
		android.view.View other = grid.getAdapter().getView(0, null, grid);
		assertTrue(((ColorDrawable) picked.getBackground()).getColor() != ((ColorDrawable) other.getBackground()).getColor());
		// Each adapter item is a Map whose "classname" entry names the app's activity.
		String pickedClass = ((java.util.Map<?, ?>) grid.getAdapter().getItem(1)).get("classname").toString();
		// The always button starts the picked app and saves its class under "<type>-classname" in
		// defaultAppInfo, here "text/plain-classname".
		click(chooser, R.id.alaways);
		assertEquals(pickedClass, shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
		assertEquals(pickedClass, prefs("defaultAppInfo").getString("text/plain-classname", ""));

		// The next tap skips the chooser and starts the saved default directly. Because a.txt is
		// not encrypted, the URI given is agile/a.txt itself, not a Tmp copy.
		Intent opened = next(tapFirst());
		assertEquals(pickedClass, opened.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File(agile, "a.txt")), opened.getData());

		// No installed app handles this type, so the grid is empty and neither button starts
		// anything.
		Intent none = new Intent(Intent.ACTION_VIEW).setDataAndType(opened.getData(), "application/x-none");
		AppChooseDialog empty = Robolectric.buildActivity(AppChooseDialog.class, none).setup().get();
		click(empty, R.id.only);
		click(empty, R.id.alaways);
		assertNull(shadowOf(empty).getNextStartedActivity());
	}
}

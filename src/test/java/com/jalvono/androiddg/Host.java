package com.jalvono.androiddg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalvono.androiddg.model.MessageWhat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import manager.ManagerServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What the host gives every test: mounted storage, an empty Agile/ and the app's static state reset. */
public abstract class Host {
	/** One folder for the whole run, since Constant.LOCALFILEPATH keeps the first one it sees. */
	private static File storage;
	protected Application app;
	protected File agile;

	@Before
	public void host() throws IOException {
		if (storage == null) {
			storage = Files.createTempDirectory("storage").toFile();
		}
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		agile = new File(storage, "Agile");
		delete(agile);
		agile.mkdirs();
		app = RuntimeEnvironment.getApplication();
		MessageWhat.HEART = 0;
		MessageWhat.HEARTMES = "未知原因";
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}

	protected File write(File file, String content) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	protected SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Marks the device registered with the manager at url, as a registration leaves it. */
	protected void registered(String url) {
		prefs("onregister").edit().putInt("status", 0).putString("url", url).commit();
		prefs("beregister").edit().putString("flag", "beregister").commit();
	}

	/** A manager stand-in on a four-digit port, which the registration check accepts. */
	protected static ManagerServer manager(String... options) throws IOException {
		for (int port = 8100 + (int) (Math.random() * 1800); ; port++) {
			try {
				return ManagerServer.start(port, options);
			} catch (IOException busy) {
				if (port > 9990) {
					throw busy;
				}
			}
		}
	}

	protected static String url(ManagerServer manager) {
		return "http://127.0.0.1:" + manager.server().getAddress().getPort();
	}

	/** Idles the main looper until the condition holds, as HttpTask answers from its own thread. */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", false);
	}

	protected static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Shows the about screen: the layout activity_about in a window without a title bar.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.jalvono.androiddg.R;

/**
 * About screen: the app's name and version.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be turned off before setContentView; Android refuses window features
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
	}
}

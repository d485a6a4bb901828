package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.jalvono.androiddg.R;

/**
 * Shown when the manager answers 100004: the device was deregistered.
 */
public class CancelActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cancel);
	}
}

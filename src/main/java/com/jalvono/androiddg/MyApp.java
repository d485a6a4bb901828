/*
 * Application subclass holding one process-wide label string, null until setLabel is called.
 */
package com.jalvono.androiddg;

import android.app.Application;

public class MyApp extends Application{
	private String mylabel;

	public String getLabel() {
		return mylabel;
	}

	public void setLabel(String s) {
		this.mylabel = s;
	}
}

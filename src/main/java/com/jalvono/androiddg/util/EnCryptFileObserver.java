/*
 * Watches a path through FileObserver and logs each event it receives; events arrive only after
 * startWatching has been called.
 */
package com.jalvono.androiddg.util;

import android.os.FileObserver;
import android.os.Handler;
import android.util.Log;

//用来监听加密文件事件
public class EnCryptFileObserver extends FileObserver {
	
	public static final int FILECREATEDNOTE = 999;
	
	public String path = null;
	
	public Handler encryptServiceHandler = null;
	
	public EnCryptFileObserver(String path, Handler observerhandler) {
		super(path);
		this.path=path;
		this.encryptServiceHandler=observerhandler;
		Log.e("EnCryptFileObserver()", "EnCryptFileObserver()");
	}

	// 判断文件事件类型
	@Override
	public void onEvent(int event, String path) {
		switch (event) {
		// event is normally a single event bit, so this case matches only a value equal to the
		// whole mask.
		case FileObserver.ALL_EVENTS:
			Log.d("ALL_EVENTS","ALL_EVENTS ");
			break;
		default:
			Log.d("Default_EVENTS",""+event);
		}
	}
}

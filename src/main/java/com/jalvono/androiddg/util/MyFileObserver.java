/*
 * Records the type of the latest event on the watched path so other code can read it through
 * lastEvent.
 */
package com.jalvono.androiddg.util;

import android.os.FileObserver;
import android.os.Handler;

//用来监听加密文件事件
public class MyFileObserver extends FileObserver {
	
	public static final int FILEOCCUPIEDNOTE = 555;
	
	public String filePath = null;
	int lastEvent; 

    public Handler outHandler=null;	


	public MyFileObserver(String path,Handler handler) {
		super(path);
		this.filePath = path;
		this.outHandler = handler;
	}

	// 记录最近一次文件事件
	@Override
	public void onEvent(int event, String path) {
		// Each event overwrites the previous one, so only the most recent event type is kept.
		lastEvent = event;
	}

}

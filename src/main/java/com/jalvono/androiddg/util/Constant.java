/*
 * Holds shared constants: the app's folder on external storage and a table from file extension to
 * MIME type.
 */
package com.jalvono.androiddg.util;

import android.os.Environment;

public class Constant {
	/**
	 * 本地文件目录（外部存储下的Agile文件夹）
	 */
	public static final String LOCALFILEPATH = Environment.getExternalStorageDirectory() + "/Agile/";

	/**
	 * 扩展名与MIME类型对照表，扩展名为小写
	 */
	public static final String[][] MIME_MapTable = {
		{ ".txt", "text/plain" },
		{ ".xml", "text/xml" },
		{ ".doc", "application/msword" },
		{ ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
		{ ".xls", "application/vnd.ms-excel" },
		{ ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
		{ ".ppt", "application/vnd.ms-powerpoint" },
		{ ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
		{ ".pdf", "application/pdf" },
		{ ".jpg", "image/jpeg" },
		{ ".jpeg", "image/jpeg" },
		{ ".png", "image/png" },
		{ ".gif", "image/gif" },
	};
}

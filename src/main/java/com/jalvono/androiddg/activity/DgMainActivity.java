/*
 * Receives files handed over by a VIEW intent (email attachments, FileProvider or media content
 * URIs, or plain paths), copies them into Constant.LOCALFILEPATH, and records each copy's MD5 in
 * the "localFile" preferences so repeated content is reopened instead of copied again. The list
 * shows the files of the external-storage "Agile" folder, and tapping one runs the registration
 * and offline-time checks, then decryFile, which decrypts FileCrypto_2 files into a Tmp folder
 * before openFile hands them to a viewer. When the heartbeat service is not running and an earlier
 * registration succeeded, onCreate logs in again through HttpLogic. Its reply comes back through
 * the Handler into handleresponse, which saves settings and starts the heartbeat service. The
 * fields filepath, fileName, list, isDGApp and isGotoAppChoose carry state between the lifecycle
 * callbacks and these helpers.
 */
package com.jalvono.androiddg.activity;

import FileCrypto.CryptoBean.CryptoBean;
import FileCrypto.FileCrypto_2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvono.androiddg.R;
import com.jalvono.androiddg.adapter.MyAdapter;
import com.jalvono.androiddg.logic.HttpLogic;
import com.jalvono.androiddg.model.MessageMap;
import com.jalvono.androiddg.model.MessageWhat;
import com.jalvono.androiddg.model.ReponseMessage;
import com.jalvono.androiddg.util.Constant;
import com.jalvono.androiddg.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DgMainActivity extends Activity{
	/**
	 * Set to "in" and compared by onDestroy, which stops the heartbeat service only while it holds
	 * that value.
	 */
	private String openwy="in";
	/**
	 * Built during construction on the main thread, so HttpLogic's results reach handleresponse on
	 * the UI thread, where dialogs and toasts may be shown.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			handleresponse(msg); // 处理Handler基本事件
		}
	};
	private SharedPreferences preferences;
	/**
	 * One dialog builder shared by the login, registration, offline-timeout and decryption-failure
	 * paths; each caller sets the message again before create().show().
	 */
	private CustomDialog.Builder builder;
	/**
	 * Last login response taken from the Handler message; handleresponse reads its offline time,
	 * connect time, version, template ID and status.
	 */
	private ReponseMessage re;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		 // The same intent-routing steps run again in onRestart, because an already-created
		 // activity receives later files through onNewIntent rather than onCreate.
		 Intent intent = getIntent();
		// 从邮件附件\浏览器点击某个相关文件打开，启动本程序调用onCreate方法
		if (intent.getBooleanExtra("nofile", false)) { // 从其他app返回DG时不再复制文件
			// isDGApp decides whether openFile finishes this activity after launching a remembered
			// default app.
			isDGApp = true;
		} else {
			isDGApp = false;
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Uri uri = intent.getData();
				// The authority is tested by suffix so that any FileProvider, whatever its
				// package, takes the stream-copy path.
				String authority = uri.getAuthority();
				// content类型的uri
				if ((uri + "").startsWith("content")) {
					// 邮件附件或fileprovider提供的文件通过ContentResolver读取
					if (uri.getHost().equals("com.android.email.attachmentprovider") || authority.endsWith("fileprovider")) {
						copytosdFromSystemSource(uri);
					} else {
						// Asks the provider for a real file path in the _data column; a missing
						// column (index -1) or a null value falls back to copying from the stream.
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor actualimagecursor = this.managedQuery(uri, proj,
								null, null, null);
						int actual_image_column_index = actualimagecursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						actualimagecursor.moveToFirst();
						filepath = actual_image_column_index < 0 ? null : actualimagecursor
								.getString(actual_image_column_index);
						if (filepath == null) { // 没有文件路径的提供者同样通过ContentResolver读取
							copytosdFromSystemSource(uri);
						} else {
							copytosd(filepath);
						}
					}
    
				} else { // 文件浏览器打开
					filepath = intent.getData().getPath();
					copytosd(filepath);	
				}
				// Clearing the action stops onRestart's ACTION_VIEW check from copying and opening
				// the same file again.
				intent.setAction(""); // 返回本程序时不再复制、打开同一文件
			}
		}
		// dm must be filled before showfile, because the adapter is built with dm.widthPixels.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		builder = new CustomDialog.Builder(this);
		builder.setTitle("登录失败");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						
					}
				});
		// Login is retried only when no heartbeat service is running and the "onregister" status
		// equals MessageWhat.STATUSSUCCESS; the saved URL is used and the reply arrives in
		// handleresponse.
		if(!isServiceRunning()){
			openwy = "in";
			preferences = getSharedPreferences("onregister", Context.MODE_PRIVATE);
			int register= preferences.getInt("status", -1);
			if(register==MessageWhat.STATUSSUCCESS){
				//重新登录
				String url = preferences.getString("url", "");
				HttpLogic httpLogic = new HttpLogic(handler,this);
				httpLogic.login(url);
			}
		}

		// mListView has to be assigned before showfile, which sets its adapter and click
		// listeners.
		mListView = (ListView) findViewById(R.id.listview);
		showfile();
		ImageView imageview = (ImageView) findViewById(R.id.headImage);
		imageview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DgMainActivity.this, SetActivity.class);
				startActivity(intent);
			}
    	});
	}
	@Override
	protected void onDestroy() {
		
		// The service is stopped by its action name, limited to this package, so no other app's
		// service is matched.
		if("in".equals(openwy)){
			Intent intent = new Intent();
			intent.setAction("com.jalvono.androiddg.HeartbeatService");
			intent.setPackage(getPackageName());
			stopService(intent);
			Log.d("destory","stopservice");
		}
		super.onDestroy();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		// The list is rebuilt from disk on each resume, so files copied or deleted while the
		// activity was paused show up; showfile also installs a new adapter.
		showfile();
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// After onNewIntent, setIntent makes getIntent return the newest intent, so a file sent to
		// the running activity is handled here.
		Intent intent = getIntent();

		if (intent.getBooleanExtra("nofile", false)) {
			isDGApp = true;
		} else {
			isDGApp = false;
			// Once the app chooser has been opened for an outside request, the activity is
			// finished instead of being shown again.
			if (isGotoAppChoose) { // 已进入过应用选择界面时直接结束
				finish();
			}
		}

		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if ((uri + "").startsWith("content")) {
				String authority = uri.getAuthority();
				if (uri.getHost().equals("com.android.email.attachmentprovider") || authority.endsWith("fileprovider")) {
					copytosdFromSystemSource(uri);
					intent.setAction("");
				} else {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = this.managedQuery(uri, proj,
							null, null, null);
					int actual_image_column_index = actualimagecursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					filepath = actual_image_column_index < 0 ? null : actualimagecursor
							.getString(actual_image_column_index);
					if (filepath == null) {
						copytosdFromSystemSource(uri);
					} else {
						copytosd(filepath);
					}
					intent.setAction("");
				}
			} else {
				filepath = intent.getData().getPath();
				copytosd(filepath);
				intent.setAction("");
			}
		}

	}
	@Override
	public void onBackPressed() {
		// exitTime starts at 0, so the first press always shows the toast; a second press within
		// 3000 ms finishes, e.g. presses at t=10,000 and t=11,500 ms exit.
		if (System.currentTimeMillis() - exitTime > 3000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
	private void showfile(){
		// 初始化ListView
		list = new ArrayList<File>();
		// If the Agile folder is missing, list stays empty and the adapter shows nothing.
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		File file = new File(SDPATH + "Agile");
		if (file.isDirectory()) {
			fileArray = file.listFiles();
			if (fileArray.length > 0) {
				// Walks listFiles' result from its end and skips subdirectories, so positions in
				// list match the adapter's rows.
				for (int i = fileArray.length - 1; i > -1; i--) {// 倒序显示
					if (!fileArray[i].isDirectory()) {
						list.add(fileArray[i]);
					}
				}
			}
			Log.d("size", list.size() + "");
		}

		adapter = new MyAdapter(this, list, dm.widthPixels);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				builder.setTitle("提示");
				// The "beregister" flag is written as "beregister" by handleresponse after a
				// successful login; until then, the default "noregister" blocks opening.
				SharedPreferences preferencebe = getSharedPreferences("beregister", Context.MODE_PRIVATE);
				String flag = preferencebe.getString("flag", "noregister");
				if("noregister".equals(flag)){
					builder.setMessage("设备尚未被注册","请联系管理员注册设备");
					builder.create().show();
					
				}else{
					File file = new File(list.get(position).toString());
					Log.d("heart", MessageWhat.HEART+"");
					// The offline limit applies only when MessageWhat.HEART equals 2 and the
					// heartbeat service runs: offtime minutes times 60,000 ms, e.g. offtime 30
					// blocks opening once more than 1,800,000 ms have passed since "outtime".
					if(MessageWhat.HEART==2){
						SharedPreferences preferencetime = getSharedPreferences("outtime", Context.MODE_PRIVATE);
						SharedPreferences preferencetimes = getSharedPreferences("offtime", Context.MODE_PRIVATE);
						long outtime = preferencetime.getLong("outtime", 0);
						long offtime = preferencetimes.getLong("offtime", 0);
						long timenew = System.currentTimeMillis();
						if(isServiceRunning()){
							if(timenew-outtime>(long)60*offtime*1000){
								Log.d("offtime", offtime+"");
								Log.d("now", timenew+"");
								Log.d("outtime", outtime+"");
								builder.setMessage("无法打开文件","脱机已超时");
								builder.create().show();
								return;
							}
						}
					}			
					decryFile(file);
				}
				
			}
		});

		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// This local AlertDialog builder hides the CustomDialog builder field inside the
				// long-click handler.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DgMainActivity.this)
						.setTitle("提示!")
						.setMessage("您将从DG中删除此文件");

				builder.setPositiveButton("删除文件",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// The file is deleted from disk first, and then its row is removed
								// by the same position so list and adapter stay aligned.
								File del = new File(list.get(position).toString());

								if (del.exists()) {
									del.delete();
								}
								list.remove(position);
								adapter.notifyDataSetChanged();
							}
						});

				builder.setNegativeButton("取消删除",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// 不删除文件
							}
						});
				builder.create().show();
				return true;
			}
		});
	}
	/**
	 * 加密文件打开时解块加密
	 * 
	 * @param file
	 */
	protected void decryFile(File file) {
		try {
			// Files that FileCrypto_2 does not recognise as encrypted are opened as they are, with
			// no temporary copy.
			if (!FileCrypto_2.isFileCrypto(file.toString())) {// 非加密交换格式文件
				openFile(file);
			} else { // 加密交换格式文件

				// On a thread without a Looper, one is prepared so that dialogs can be built; on a
				// decryption failure that thread then runs Looper.loop to keep the error dialog
				// alive.
				boolean prepared = Looper.myLooper()==null;
				if(prepared){
					Looper.prepare();
				}
				if (!isFinishing()) {
					pr = ProgressDialog.show(this, "请稍等......", "正在进行解密处理",true);
					pr.show();
				}

				cb = new CryptoBean();
				// createTmpFile empties the Tmp folder first, so only the latest decrypted copy is
				// kept there.
				tmpFile = createTmpFile(file.toString());
				cb.setPlainText(true);
				try {

					FileCrypto_2.makeFile(file.toString(), tmpFile.getAbsoluteFile()
							.toString(), cb); // 解密操作
					// The viewer receives the decrypted temporary copy, and the stored encrypted
					// file is left unchanged.
					openFile(tmpFile);
					pr.dismiss();
				} catch (Exception e) {
					pr.dismiss();
					builder.setMessage("无法打开文件", "未能正常解密！");
					builder.create().show();
					if(prepared){
						Looper.loop();
					}
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			// pr stays null if no progress dialog was ever shown, e.g. when the activity was
			// finishing.
			if (pr != null) {
				pr.dismiss();
			}
			Toast.makeText(this, "无法打开文件", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}
	/**
	 * 用第三方应用打开文件
	 * 
	 * @param file
	 */
	protected void openFile(File file) {
		// clss and pkgs are parallel lists of the activities that can view this MIME type,
		// excluding this app; they are rebuilt on every call and read by gotoAppChooseActivity.
		clss = new ArrayList<String>();
		pkgs = new ArrayList<String>();

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		String type = getMIMEType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		// PDFs never reach another app: the Tmp folder is made sure to exist, and TopdfActivity
		// gets the absolute path in the "path" extra.
		if ("application/pdf".equals(type)) { // PDF在本应用内打开，页面渲染到Tmp目录
			new File(Environment.getExternalStorageDirectory() + "/Agile/AndroidDG/Tmp").mkdirs();
			Intent pdfIntent = new Intent(this, TopdfActivity.class);
			pdfIntent.putExtra("path", file.getAbsolutePath());
			startActivity(pdfIntent);
			return;
		}

		List<ResolveInfo> listInfo = getPackageManager().queryIntentActivities(
				intent, PackageManager.GET_ACTIVITIES);
		int size = listInfo.size();
		Log.e("avaliable app", size + "");
		for (ResolveInfo ri : listInfo) {
			String packagename = ri.activityInfo.packageName;
			String classname = ri.activityInfo.name;
			// Leaves this app's own handlers out, so the file is not routed back to itself.
			if (classname.equals("com.jalvono.androiddg.activity.DgMainActivity") ||
					packagename.equals("com.jalvono.androiddg")){
				continue;
			}else{
				clss.add(classname);
				pkgs.add(packagename);
			}

		}

		SharedPreferences defaultAppInfoPreferences = getSharedPreferences("defaultAppInfo",
				Context.MODE_PRIVATE);
		// Keys are the MIME type plus a suffix, e.g. "application/pdf-packagename"; both values
		// must be stored and each must still be among the resolved handlers for the remembered app
		// to be launched directly.
		String pkg = defaultAppInfoPreferences.getString(type + "-packagename", "");
		String cls = defaultAppInfoPreferences.getString(type + "-classname", "");
		if(!pkg.equals("") && !cls.equals("")){
			if(clss.contains(cls) && pkgs.contains(pkg)){
			Intent alawaysIntent = new Intent(Intent.ACTION_VIEW);
			alawaysIntent.addCategory(Intent.CATEGORY_DEFAULT);
			alawaysIntent.setDataAndType(Uri.fromFile(file), type);
			alawaysIntent.setComponent(new ComponentName(pkg, cls));
			startActivity(alawaysIntent);
			// For a request from outside the app, the activity finishes after handing the file to
			// the default viewer.
			if (!isDGApp) {
                finish();
            }
			}else{
			

					gotoAppChooseActivity(file, type);
					// This flag makes onRestart finish the activity for outside requests once the
					// chooser has been shown.
					isGotoAppChoose = true;

			}
		}else{
		
				gotoAppChooseActivity(file, type);
				isGotoAppChoose = true;
			
		}
   }

	/**
	 * 进入选择应用界面
	 * @param file
	 * @param type
	 */
	private void gotoAppChooseActivity(File file, String type) {
		// With no remaining handler, only a toast is shown and no chooser opens.
		if (clss.size() <= 0 && pkgs.size() <= 0) {
			Toast.makeText(this, "未找到可以打开该文件的应用！", Toast.LENGTH_SHORT).show();
		} else {
			Intent otherAppintent = new Intent(Intent.ACTION_VIEW);
			otherAppintent.addCategory(Intent.CATEGORY_DEFAULT);
			otherAppintent.setClass(this, AppChooseDialog.class);
			otherAppintent.setDataAndType(Uri.fromFile(file), type);
			startActivity(otherAppintent);
		}
	}
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	setIntent(intent);
    }
	private String getMIMEType(File file) {

		String type = "*/*";
		String fName = file.getName();
		/* 取得扩展名 **/
		int dotIndex = fName.lastIndexOf(".");
		if (dotIndex >= 0) {
			String end = fName.substring(dotIndex, fName.length()).toLowerCase();
			if (end == "") {
				return type;
			}
			/* 依扩展名的类型决定MimeType **/
			for (int i = 0; i < Constant.MIME_MapTable.length; i++) {
				if (end.equals(Constant.MIME_MapTable[i][0])) {
					type = Constant.MIME_MapTable[i][1];
				}
			}
		}
		return type;
	}
	private File createTmpFile(String outFilePath) {
		File tmpFile = null;
		if (outFilePath != null) {
			// Takes the part after the last "/", or the whole string when there is no slash.
			String fileName = outFilePath.substring(
					outFilePath.lastIndexOf("/") + 1, outFilePath.length());
			String tmpFileName = fileName;
			String tmpfilePath = Environment.getExternalStorageDirectory()
					+ "/Agile/AndroidDG/Tmp"; // 手机存储根目录下的临时目录
			File tmpfileFolderPath = new File(tmpfilePath);
			// Every file already in Tmp is deleted before the new temporary file is named.
			if (tmpfileFolderPath.exists()) { // 删除缓存文件
				File[] files = tmpfileFolderPath.listFiles();
				for (File f : files) {
						f.delete();
				}
			}
			tmpfileFolderPath.mkdirs();
			tmpFile = new File(tmpfileFolderPath, tmpFileName);
		}
		return tmpFile;
	}
	private void copytosdFromSystemSource(Uri uri) {
		ContentResolver cr = this.getContentResolver();    
        // DISPLAY_NAME gives the attachment's name; passing it through File.getName drops any path
        // parts the provider put in it.
        Cursor cursor = cr.query(uri, new String[] {OpenableColumns.DISPLAY_NAME},null,null,null);
        cursor.moveToFirst();
        int nameIndex =  cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        if (nameIndex >= 0) {
            String emailFileName = cursor.getString(nameIndex);
            if (emailFileName != null) {
                emailFileName = new File(emailFileName).getName();
            }
            int bytesum = 0;
            int byteread = 0;
			try {
				String fileDestPath = Constant.LOCALFILEPATH;
	        	File destDir = new File(fileDestPath);		
	        	if(!destDir.exists()){			
	    			destDir.mkdirs();			
	    		}
            	fileName = emailFileName;
            	SharedPreferences preferences = getSharedPreferences("localFile", Context.MODE_PRIVATE);         	
            	InputStream inStream = getContentResolver().openInputStream(uri);
            	// md5查询是否有相同文件内容
            	String md5 = MD5Util.getInstance().md5(inStream);
            	inStream.close();
            	if(!preferences.contains(md5)) { // md5验证
            		// 放入文件
            		SharedPreferences.Editor editor = preferences.edit();
            		editor.putString(md5, fileName);
            		editor.commit();
            		inStream = getContentResolver().openInputStream(uri);
                	// A file already stored under the same name causes rename to write the "-1"
                	// form into fileName before the output stream is opened.
                	if (new File(fileDestPath + fileName).exists()) {
                		rename(emailFileName);
                	}
                    FileOutputStream fs = new FileOutputStream(fileDestPath + fileName);
                    // Copies in 400000-byte chunks; bytesum is the running byte total that gets
                    // printed.
                    byte[] buffer = new byte[400000];		
                    while ((byteread = inStream.read(buffer)) != -1) { // 不断循环写入文件
                        bytesum += byteread;  // 字节数  文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                    inStream.close();
                    fs.close();  	
                    // 复制完毕，和本地文件一个流程，解密、返回第三方应用
                    File file = new File(fileDestPath + fileName);             
                    decryFile(file);
            	}
            	else {
            		File file = new File(fileDestPath + fileName);             
                    // Content whose MD5 is already recorded is not copied again; the file under
                    // the current display name is opened.
                    decryFile(file);  // 直接解密和返回第三方应用
            	}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}
	/**
	 * 复制单个文件到手机
	 * 
	 * @param filepath
	 *            String 原文件路径
	 */
	private void copytosd(String filepath) { // 本地文件
		try {
			File tempFile = new File(filepath.trim()); // 获得文件描述符
			SharedPreferences preferences = getSharedPreferences("localFile", Context.MODE_PRIVATE);         
        	// Same name absent: record the MD5 and copy. Same name present with unknown MD5:
        	// record it and copy under a "-1" name. Same name and known MD5: open the stored file
        	// without copying.
        	if (!new File(Constant.LOCALFILEPATH + tempFile.getName()).exists()) { // 不在DG的文件复制1次；在的话进行md5验证
        		// 放入文件
        		SharedPreferences.Editor editor = preferences.edit();
        		editor.putString(MD5Util.getInstance().md5(tempFile), tempFile.getName());
        		editor.commit();
        	}
        	else {
        		// md5验证是否重复
            	if(!preferences.contains(MD5Util.getInstance().md5(tempFile))) { // md5验证
            		// 放入文件
		            SharedPreferences.Editor editor = preferences.edit();
		    		editor.putString(MD5Util.getInstance().md5(tempFile), tempFile.getName());
		    		editor.commit();
            	}
            	else { // 文件名相同、md5也相同的文件，直接解密和返回第三方应用
                    fileName = tempFile.getName();
                    File file = new File(Constant.LOCALFILEPATH + fileName);  
                    decryFile(file);
                    return;  // 跳出copytosd方法的整体流程
            	}
        	}
			int bytesum = 0; // 文件大小
			int byteread = 0; // 返回值
			// SDcard判断
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED) == false) {
				return;
			}
			String oldPath = filepath; // 第三方应用传来的文件绝对路径
			String fileDestPath = Constant.LOCALFILEPATH;
			File destDir = new File(fileDestPath);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			// 重命名文件（解决重名问题，重名就用数字结尾）
			fileName = tempFile.getName();
			// rename may change fileName, so the output path is built from the field only after
			// this call.
			rename(fileName);
			Log.d("filename", fileName);   // 重命名的结尾
			InputStream inStream = null;
			FileOutputStream fs = null;
			try {
				// The copy reads from the original path given by the intent, not from the trimmed
				// path used for tempFile.
				inStream = new FileInputStream(oldPath); // 读入原文件
				// 输出的文件名带有数字重复检验
				fs = new FileOutputStream(fileDestPath + fileName); 
                byte[] buffer = new byte[400000];		
				while ((byteread = inStream.read(buffer)) != -1) { // 不断循环写入文件
					bytesum += byteread; // 字节数 文件大小
					System.out.println(bytesum);  
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				// 复制完毕，和本地文件一个流程，解密、返回第三方应用
				File file = new File(fileDestPath + fileName);             
                decryFile(file);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fs != null) {
						fs.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
		}
	}
	// 重命名
	private void rename(String fileName) {
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		// Recursive: while Agile/<name> exists, "-1" is added before the extension and the check
		// repeats, e.g. "a.pdf" → "a-1.pdf" → "a-1-1.pdf"; a name without a dot such as "notes"
		// becomes "notes-1".
		File f = new File(SDPATH + "Agile/" + fileName);
		if (f.exists()) {
			this.fileName = fileName.lastIndexOf(".") < 0 ? fileName + "-1" // 无扩展名
					: fileName.substring(0, fileName.lastIndexOf("."))
					+ "-1" + "."
					+ fileName.substring(fileName.lastIndexOf(".") + 1,
							fileName.length());
			// Logs the parameter, which is the name before the "-1" suffix was added.
			Log.d("nameut", fileName);
			rename(this.fileName);
		}

	}
	private MyAdapter adapter;
	/**
	 * Files in display order; the click and long-click handlers index it by list position.
	 */
	private List<File> list;
	private ListView mListView;
	private File[] fileArray;
	/**
	 * Last source path taken from an incoming intent.
	 */
	private String filepath;
	/**
	 * Target name in the local store, set by the copy methods and rewritten by rename.
	 */
	private String fileName;
	private DisplayMetrics dm;
	/**
	 * Time of the last back press that showed the exit toast.
	 */
	private long exitTime;
	private ProgressDialog pr;
	private CryptoBean cb;
	private List<String> clss;
	private List<String> pkgs;
	/**
	 * True when the activity was started with the "nofile" extra, i.e. on a return from another
	 * app.
	 */
	private Boolean isDGApp = false;
	private Boolean isGotoAppChoose = false;
	private File tmpFile;
	private boolean otherApp;
	
	
	 /**
	  * Looks for HeartbeatService by class name among the running services; Integer.MAX_VALUE sets
	  * no limit on how many are returned.
	  */
	 private boolean isServiceRunning(){
		 ActivityManager activityManager = (ActivityManager) getSystemService
				    (Context.ACTIVITY_SERVICE);
				for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices
				    (Integer.MAX_VALUE)) {
				    if ("com.jalvono.androiddg.service.HeartbeatService".equals
				        (info.service.getClassName())) {
				        return true;
				    }
				}
				return false;
  }

	 private void handleresponse(Message msg) {
			// The response object comes from the "reponse" bundle entry; case 20000 shows msg.obj
			// instead of reading it.
			re = (ReponseMessage) msg.getData().getSerializable("reponse");
    	    // Fallback service intent with autotime 10 and version and template ID "00"; the
    	    // failure branches start the heartbeat service with it.
    	    Intent intentserviced = new Intent();
			intentserviced.putExtra("autotime", 10);
			intentserviced.putExtra("version", "00");
			intentserviced.putExtra("templateid", "00");
			intentserviced.setAction("com.jalvono.androiddg.HeartbeatService");
			intentserviced.setPackage(getPackageName());
		    Map map = new MessageMap().putmessage();
			switch (msg.what) {
			// On 10001, the device is marked registered, the offline and connect times are saved,
			// and the service is started with the connect time times 60, e.g. 5 becomes 300.
			case 10001:
				SharedPreferences preferencebe = getSharedPreferences("beregister", Context.MODE_PRIVATE);
				SharedPreferences.Editor editorb = preferencebe.edit();
				editorb.putString("flag", "beregister");
				editorb.commit();
				SharedPreferences preferencetimeo = getSharedPreferences("offtime", Context.MODE_PRIVATE);
				SharedPreferences.Editor editorto = preferencetimeo.edit();
				editorto.putLong("offtime", re.getOffLineTime());
				editorto.putInt("autotime", re.getAutoConnectTime());
				editorto.commit();
				Log.d("offtime", "offtime"+re.getOffLineTime() );
				 Intent intentservices = new Intent();
				 intentservices.putExtra("autotime",
				 re.getAutoConnectTime()*60);
				 intentservices.putExtra("version", re.getVersion());
				 intentservices.putExtra("templateid", re.getTemplateID());
				 intentservices.setAction("com.jalvono.androiddg.HeartbeatService");
				 intentservices.setPackage(getPackageName());
				 startService(intentservices);
				 Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
				break;
			case 20000:
				startService(intentserviced);
				builder.setMessage("错误码："+msg.obj, "登录失败");
				builder.create().show();
				break;
			case 20001:
				startService(intentserviced);
				builder.setMessage("错误码："+re.getStatus(), "登录失败");
				builder.create().show();
				break;
		

			// 100004 opens CancelActivity and starts no service.
			case 100004:
				Intent intent4 = new Intent();
				intent4.setClass(this, CancelActivity.class);
				startActivity(intent4);
				break;

			default:
				startService(intentserviced);
				// Other codes get their message text from MessageMap by msg.what, and the service
				// is still started with the fallback intent.
				builder.setMessage("错误码："+msg.what, map.get(msg.what).toString());
				builder.create().show();
				break;
			}
		}
}

/*
 * Registration screen: on start it deletes the Agile folder on external storage and the app's
 * shared_prefs directory. Pressing the button sends the typed address to HttpLogic.regist, which
 * reports back through the handler, and handleresponse sorts each reply by its what code. On
 * success, the returned status and url go into the "onregister" preferences and DgMainActivity
 * starts as a fresh task with "nofile" set. Failures open a dialog from the builder set up in
 * onCreate.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvono.androiddg.R;
import com.jalvono.androiddg.logic.HttpLogic;
import com.jalvono.androiddg.model.MessageMap;
import com.jalvono.androiddg.model.ReponseMessage;

import java.io.File;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpParams;

public class OnlineRegisterActivity extends Activity implements View.OnClickListener {
	private HttpClient httpclient;
	private TelephonyManager tm;
	private HttpParams httpParameters;
	private Button button;
	private int status;
	private String URL;
	private String url;
	private HttpLogic mLoginLogic;
	private ImageView imageview;
	private EditText edittextip;
	private CustomDialog.Builder builder;
	private DgMainActivity act;
	private String computername;
	private String devicetype;
	private String hardid;
	private String ostype;
	private ReponseMessage re;
	/**
	 * Created during construction on the main thread, so HttpLogic results are handled there. Each
	 * message's answer is read from its "reponse".
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			re = (ReponseMessage) msg.getData().getSerializable("reponse");
			handleresponse(msg);

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_online);
		builder = new CustomDialog.Builder(this);
		builder.setTitle("注册失败");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		// Deleting shared_prefs removes the preference files this app has saved on disk, including
		// "onregister", so registration state here starts from nothing.
		File oldpath = new File(Environment.getExternalStorageDirectory() + "/Agile");
		File sharepreferencepath = new File(getApplicationInfo().dataDir + "/shared_prefs");
		Log.d("sqlite",oldpath.toString());
		deleteFile(oldpath);
		deleteFile(sharepreferencepath);
		// initSignDia must run before initSetListener, because initSetListener uses the views it
		// looks up; the other order would throw a NullPointerException.
		initSignDia();
		initSetListener();
	}

	private void initSetListener() {
		button.setOnClickListener(this);
		imageview.setOnClickListener(this);
		edittextip.setOnClickListener(this);

	}

	private void initSignDia() {
		button = (Button) findViewById(R.id.onlinebutton);
		imageview = (ImageView) findViewById(R.id.onlineimage);
		edittextip = (EditText)findViewById(R.id.onlineedittextip);
		String text = "http://";
		edittextip.setText(text);
		edittextip.setSelection(text.length());
	}

	/**
	 * Depth-first: a directory's children are deleted before the directory itself, because
	 * File.delete does not remove a non-empty directory. A path that does not exist is not a
	 * directory, and deleting it does nothing.
	 */
	public void deleteFile(File oldPath) {
		if (oldPath.isDirectory()) {
			File[] files = oldPath.listFiles();
			for (File file : files) {
				deleteFile(file);
			}
			oldPath.delete();
		} else {
			oldPath.delete();
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.onlineimage:
			finish();
			break;
		case R.id.onlinebutton:
			url=edittextip.getText().toString();
            // A new HttpLogic is made for each press and bound to this activity's handler, so its
            // reply arrives on the main thread.
            mLoginLogic = new HttpLogic(handler, this); 
            mLoginLogic.regist(url); 
			break;
		default:
			break;

		}
	}

	/**
	 * 10001 is success and closes this screen. 20000 shows the code carried in msg.obj. 20001 shows
	 * re's status. Any other code is looked up in MessageMap for its text.
	 */
	private void handleresponse(Message msg) {
		// A fresh MessageMap is built for each response, and only the default branch reads it.
		Map<Integer, String> map = new MessageMap().putmessage();
		switch (msg.what) {
		case 10001:
				Toast.makeText(this,"注册信息已成功提交",Toast.LENGTH_SHORT).show();
				Log.d("ipadress",edittextip.getText().toString());
				Bundle bundle=msg.getData();
				String url=bundle.getString("url");
				Log.d("sssssssssss",url);
				// This reads the same "reponse" entry that the handler already stored in re.
				re = (ReponseMessage) bundle.getSerializable("reponse");
				SharedPreferences mpreference = getSharedPreferences("onregister", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=mpreference.edit();
				editor.putInt("status", re.getStatus());
				editor.putString("url", url);
				editor.commit();
				Intent intent=new Intent();
				intent.putExtra("nofile", true);
				intent.setClass(this, DgMainActivity.class);
				// CLEAR_TASK with NEW_TASK drops the activities already in the task, so going back
				// from DgMainActivity does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK );
				startActivity(intent);
				finish();
			break;
		case 20000:
			builder.setMessage("错误码："+ msg.obj,"注册失败");
			builder.create().show();
			break;
		case 20001:
			builder.setMessage("错误码："+re.getStatus(),"注册失败");
			builder.create().show();
			break;
		default:
			Log.d("message",msg.what+map.get(msg.what).toString());
			builder.setMessage("错误码：" + msg.what, map.get(msg.what).toString());
			builder.create().show();
			break;	
		}

	}
}

/*
 * Sends periodic heartbeats to a server while this app has a task in front, and turns each reply
 * into an online or offline state kept in static fields and shared preferences. onStart reads the
 * start intent and launches a loop thread running run(); each heartbeat reply arrives on handler
 * and goes to handleheart. When the reply reports a new version or template, handleheart asks for
 * a new strategy, whose reply reaches updatestatey through handlerstatey. The loop thread and the
 * handlers share time, url, version and templateid, and onDestroy stops the loop by clearing
 * isTip.
 */
package com.jalvono.androiddg.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.jalvono.androiddg.activity.CancelActivity;
import com.jalvono.androiddg.logic.HttpLogic;
import com.jalvono.androiddg.model.MessageMap;
import com.jalvono.androiddg.model.MessageWhat;
import com.jalvono.androiddg.model.ReponseMessage;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HeartbeatService extends Service implements Runnable{
	/**
	 * Loop flag for run(); once onDestroy sets it false, the loop exits at its next check, which
	 * comes after the current sleep ends.
	 */
	private  boolean isTip=true;
	private String url;
	private Context context;
	private String version;
	private String templateid;
	private String heartversion;
	private String hearttemplateid;
	private Thread mThread;
	/**
	 * The loop thread reads this and the handlers rewrite it: 10 after a failed heartbeat,
	 * AutoConnectTime*60 after a strategy reply.
	 */
	private int time;//自动心跳时间设置（秒）
	private ReponseMessage stateyresponse;
	private ReponseMessage heartresponse;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d("destory", "destory");
		isTip=false;
		
		File files = new File(getApplicationInfo().dataDir + "/shared_prefs/outtime.xml");
		// outtime.xml is the file behind the "outtime" preferences, so its existence means an
		// offline start time is already recorded and must not be overwritten.
		if(!files.exists()){
			//时间文件不存在则创建
			Log.d("sqlite", "开始记录脱机时间");
			long TIME=System.currentTimeMillis();
			SharedPreferences sp = getSharedPreferences("outtime", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("outtime",TIME);
			editor.commit();
		}
		
	    super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		//接收自动登录传过来的值
		if (intent != null) {
			// Sleep interval in seconds, plus the version and template that later heartbeat
			// replies are compared against.
			time = intent.getExtras().getInt("autotime");
			version = intent.getExtras().getString("version");
			templateid = intent.getExtras().getString("templateid");
			context = this.getApplicationContext();
			// Each call with a non-null intent starts a new thread running run().
			mThread = new Thread(this);
			mThread.start();
		}
	}
	
	//每隔time秒在本应用处于前台时发送心跳
	public void run() {
		// Each pass reloads url from preferences, so a changed server address takes effect on the
		// next heartbeat.
		while (isTip) {
			try {
				Log.d("istip", isTip + "");
				SharedPreferences sharePre = getSharedPreferences("onregister", MODE_PRIVATE);
				url = sharePre.getString("url", "");

				ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				// Looks at up to 30 running tasks and sends one heartbeat for each task whose top
				// activity is in this app's package.
				List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(30);
				for (ActivityManager.RunningTaskInfo info : list) {
					Log.d("activity", info.topActivity.getPackageName());
					if (info.topActivity.getPackageName().equals("com.jalvono.androiddg")) {
						Log.d("topactivity", info.topActivity.getPackageName());
						// Replies are posted to handler, so handleheart runs on the thread that
						// created the service rather than on this loop thread.
						HttpLogic httplogic = new HttpLogic(handler, getApplicationContext());
						httplogic.heartbeat(url);
					}
				}
				Log.d("sqlite", "time=" + time + "");
				// time is in seconds: after a failed reply time is 10, so this sleeps 10000 ms.
				Thread.sleep(time * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	
	private Handler handlerstatey=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			updatestatey(msg);
		}
	};
	
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the service.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			handleheart(msg);
		}
	};
	
	//处理心跳返回接口消息
	@SuppressWarnings("unchecked")
	private void handleheart(Message msg) {
		Map map = new MessageMap().putmessage();
		// The reply object is put in the message bundle under the key "reponse".
		heartresponse=(ReponseMessage)msg.getData().getSerializable("reponse");
		switch(msg.what){
		case 100004:
			//用户被注销
			Intent intent=new Intent();
			// The new-task flag is required because the activity is started from a Service
			// context, not from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(getApplicationContext(), CancelActivity.class);
			startActivity(intent);
			break;
		case 20001:
			MessageWhat.HEARTMES =heartresponse.getStatus()+"";
			break;
		case 10001:
			MessageWhat.HEART=0;
			SharedPreferences sharregister =getSharedPreferences("beregister", MODE_PRIVATE);
			SharedPreferences.Editor beediutor = sharregister.edit();
			beediutor.putString("flag", "beregister");
			beediutor.commit();
			Log.d("heart", MessageWhat.HEART+"");
			// A 10001 reply clears the recorded offline start, so the next failure records a fresh
			// time.
			File file = new File(getApplicationInfo().dataDir + "/shared_prefs/outtime.xml");
			if(file.exists()){
				file.delete();
				Log.d("sqlite", "delete");
			}
			heartversion=heartresponse.getVersion();
			hearttemplateid=heartresponse.getTemplateID();
			// Example: the service started with version "3"; a reply with version "4" triggers a
			// strategy request, and updatestatey adopts "4" only when that request succeeds.
			if(!version.equals(heartversion)||!templateid.equals(hearttemplateid)){
				//心跳返回后如果版本不一样向服务器请求新的策略
				 HttpLogic httplogic =new HttpLogic(handlerstatey,context);
				 httplogic.strategy(url);
			}
			break;
		case 20000:
			MessageWhat.HEARTMES =msg.obj+"";
			break;
		default:
			MessageWhat.HEARTMES = map.get(msg.what).toString();
			break;
		}
		//如果返回不是成功则转为脱机状态
		if(msg.what!=MessageWhat.SUCESS){
			//注销状态，
			version="00";
			// Resetting both to "00" makes the next 10001 reply look like a new version, unless
			// the server also reports "00", so reconnecting fetches the strategy again.
			templateid="00";
			File files = new File(getApplicationInfo().dataDir + "/shared_prefs/outtime.xml");
			Log.d("sqlite", "");
			MessageWhat.HEART=2;
			Log.d("heart", MessageWhat.HEART+"");
			if(files.exists()){
			}else{
				//时间文件不存在则创建
				Log.d("sqlite", "开始记录脱机时间");
				long TIME=System.currentTimeMillis();
				SharedPreferences sp = getSharedPreferences("outtime", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong("outtime",TIME);
				editor.commit();
			}
			// Retries after 10 seconds instead of the configured interval until a strategy reply
			// sets time again.
			time=10;
		
		}
	}
	//处理心跳请求策略接口数据
	private void updatestatey(Message msg) {
		stateyresponse=(ReponseMessage)msg.getData().getSerializable("reponse");
		switch(msg.what){
		case 10001:
			// Adopts the version and template from the heartbeat reply only now, so a failed
			// strategy request leaves the old values for the next comparison.
			version=heartversion;
			templateid=hearttemplateid;
			// AutoConnectTime is in minutes: 5 gives time = 300, a 300-second sleep.
			time=stateyresponse.getAutoConnectTime()*60;
			Log.d("sqlite", time+"");
			SharedPreferences sharedtime = getSharedPreferences("offtime", MODE_PRIVATE);
			SharedPreferences.Editor editort = sharedtime.edit();
			// The offline limit and interval are persisted so they are available beyond this
			// service instance.
			editort.putLong("offtime",stateyresponse.getOffLineTime());
			editort.putInt("autotime", stateyresponse.getAutoConnectTime());
			editort.commit();
			break;
		case 100004:
			//用户被注销
			Intent intent=new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(getApplicationContext(), CancelActivity.class);
			startActivity(intent);
		default:
			Log.d("stratey", "");
			break;
		}
	}
	

	
}

/*
 * Shows registration and connection details on a read-only screen. The registered label depends
 * only on whether beregister.xml exists, and the url comes from the "onregister" preferences.
 * MessageWhat.HEART decides the rest: 0 means online and shows the stored auto-connect minutes.
 * Any other value means offline and shows the reason from MessageWhat.HEARTMES and whether offline
 * use is still allowed.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.androiddg.R;
import com.jalvono.androiddg.dao.AuthorDAO;
import com.jalvono.androiddg.model.MessageWhat;

import java.io.File;

public class ResgisterInfoActivity  extends Activity{
	private long outtime;
	private long offtime;
	private SharedPreferences preference;
	private int autotime;
	private AuthorDAO authorDAO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registerinfo);
		authorDAO=new AuthorDAO(getApplicationContext());
		ImageView imageview=(ImageView)findViewById(R.id.registerinfo);
		TextView texturl=(TextView)findViewById(R.id.registertexturl);
		TextView textofftime=(TextView)findViewById(R.id.registertextofftime);
		TextView textautotime=(TextView)findViewById(R.id.registertextautotime);
		TextView textstate=(TextView)findViewById(R.id.registertextstate);
		TextView textconnect=(TextView)findViewById(R.id.registertextconnect);
		TextView textversion=(TextView)findViewById(R.id.registertextversion);
		TextView textoffstate=(TextView)findViewById(R.id.registertextoffstate);
		LinearLayout liny=(LinearLayout)findViewById(R.id.offstately);
		View viewtx=findViewById(R.id.offstatetx);
		SharedPreferences preferences=getSharedPreferences("onregister", Context.MODE_PRIVATE);
		String url=preferences.getString("url", "http://");
		// These file checks tell whether a preference set was ever saved, which reading
		// getSharedPreferences alone does not reveal.
		File file=new File(getApplicationInfo().dataDir + "/shared_prefs/offtime.xml");
		File files=new File(getApplicationInfo().dataDir + "/shared_prefs/beregister.xml");
		File fileo=new File(getApplicationInfo().dataDir + "/shared_prefs/outtime.xml");
		preference=getSharedPreferences("offtime", Context.MODE_PRIVATE);
		if(files.exists())
		{
			textstate.setText("注册状态："+"已注册");
		}
		else
		{
			textstate.setText("注册状态："+"未注册");
		}
		if(MessageWhat.HEART==0)
		{
			autotime=preference.getInt("autotime",10);
			textautotime.setText("自动连接时间："+autotime+"分钟");
		}
		else
		{
			// When offline, the auto-connect line shows a fixed 10 seconds instead of the stored
			// minutes.
			textautotime.setText("自动连接时间："+10+"秒");
		}
		offtime=0;
		if(file.exists())
		{
			offtime=preference.getLong("offtime", 0);
		}
		SharedPreferences preferenceo=getSharedPreferences("outtime", Context.MODE_PRIVATE);
		// Without outtime.xml, outtime is the current time, so the elapsed time below is about
		// zero.
		outtime=System.currentTimeMillis();
		if(fileo.exists())
		{
			outtime=preferenceo.getLong("outtime", 0);	
		}
     	if(MessageWhat.HEART!=0)
		{
			liny.setVisibility(View.VISIBLE);
			viewtx.setVisibility(View.VISIBLE);
			// offtime is in minutes and outtime in milliseconds. Example: offtime 30 gives a
			// 1,800,000 ms window, so an outtime 20 minutes ago (1,200,000 ms) shows offline use
			// as available and one 40 minutes ago does not. With offtime 0 the window is empty.
			if(System.currentTimeMillis()-outtime<offtime*60*1000)
			{
				textoffstate.setText("脱机状态："+"脱机可用");	
			}
			else
			{
				textoffstate.setText("脱机状态："+"脱机不可用");
			}		
		} 
		textversion.setText("版本号："+"8.7.2.20170417");
		texturl.setText("连接信息："+url);
		textofftime.setText("脱机时间："+offtime+"分钟");
		
		if(MessageWhat.HEART==0)
		{
			textconnect.setText("连接状态："+"在线");
		}
		else
		{
			textconnect.setText("连接状态："+"离线");
			LinearLayout ly=(LinearLayout)findViewById(R.id.outresultl);
			View viewx=findViewById(R.id.outresultx);
			ly.setVisibility(View.VISIBLE);
			viewx.setVisibility(View.VISIBLE);
			TextView textview=(TextView)findViewById(R.id.outresult);
			textview.setText("离线原因："+MessageWhat.HEARTMES);
		}
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the slide animation applies to leaving this screen.
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
	}
}

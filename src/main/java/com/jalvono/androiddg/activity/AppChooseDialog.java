/*
 * Shows a grid of the apps that can VIEW the data and type of the launching intent, leaving this
 * package's DgMainActivity out of the list. onCreate sizes the dialog window, builds the list
 * through getApps and binds it to the grid. Tapping an item records its index and highlights it.
 * Either button then opens the data in the chosen activity and closes the dialog. The "alaways"
 * button first stores the choice in the "defaultAppInfo" preferences, keyed by MIME type.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.jalvono.androiddg.R;
import com.jalvono.androiddg.adapter.ChooseAppAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppChooseDialog extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	private GridView gridView;
	private Intent outIntent;
	/**
	 * Each entry holds the icon, label, package name and class name of one handler activity.
	 */
	private List<Map<String, Object>> applist=new ArrayList<Map<String, Object>>();
	private ChooseAppAdapter appsDataSA;
	private Button only,alaways;
	/**
	 * Stays 0 until an item is tapped, so pressing a button right away uses the first listed app.
	 */
	private int position;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_appchooser);
		gridView=(GridView) findViewById(R.id.gridView);
		alaways=(Button)findViewById(R.id.alaways);
		alaways.setOnClickListener(this);
		alaways.setBackgroundColor(Color.rgb(247, 247, 247));
		only=(Button)findViewById(R.id.only);
		only.setOnClickListener(this);
		only.setBackgroundColor(Color.rgb(247, 247, 247));
		WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1920×1080 display gives a dialog 1152 pixels high and 972 pixels wide.
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.0f;      //设置黑暗度
        getWindow().setAttributes(p);     //设置生效
		// Has to be set before getApps runs, because getApps copies its data and type.
		outIntent=getIntent();
	    applist=getApps();
	    appsDataSA=new ChooseAppAdapter(getBaseContext(), applist, R.layout.appchooseitem, 
				new String[]{"AppIcon","AppName"}, new int[]{R.id.icon,R.id.appname});
	    gridView.setAdapter(appsDataSA);
	    gridView.setOnItemClickListener(this);
	    // The stock SimpleAdapter binding can't place a Drawable in an ImageView, so the binder
	    // handles icons itself and returns false for the rest, which leaves the app-name text to
	    // the default binding.
	    appsDataSA.setViewBinder(new SimpleAdapter.ViewBinder() { 
            @Override 
            public boolean setViewValue(View view, Object data, 
                    String textRepresentation) { 
                boolean bc = false; 
                if(view instanceof ImageView && data instanceof Drawable) { 
                    ImageView iv = (ImageView)view; 
                    iv.setImageDrawable((Drawable)data); 
                    bc = true; 
                }
                return bc; 
            } 
        }); 
	}
	
	//获取可用程序  
    private List<Map<String, Object>> getApps() {  
        List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
    	Intent intent=new Intent("android.intent.action.VIEW");
    	intent.addCategory(Intent.CATEGORY_DEFAULT);
    	// Uses the same data and type as the incoming intent, so only activities able to open this
    	// content are resolved.
    	intent.setDataAndType(outIntent.getData(), outIntent.getType());
    	//获取包管理  
        PackageManager pkgMag = getPackageManager();  
        List<ResolveInfo> listInfo=pkgMag.queryIntentActivities(intent,  
                PackageManager.GET_ACTIVITIES);
        
        int size=listInfo.size();
        Log.e("avaliable app", ""+size);
        for(ResolveInfo ri:listInfo){
        	
        	String packagename=ri.activityInfo.packageName;
        	String classname=ri.activityInfo.name;
        	// Leaves out this package's own handler so the chooser never offers it.
        	if(classname.equals("com.jalvono.androiddg.activity.DgMainActivity")) continue;
	    	Map<String, Object> map=new HashMap<String,Object>();
	    	// These keys match the from-array given to the adapter in onCreate.
	    	map.put("AppIcon", ri.loadIcon(pkgMag));
	    	map.put("AppName", ri.loadLabel(pkgMag));
	    	map.put("packagename", packagename);
	    	map.put("classname", classname);
	    	list.add(map);
	    }
        
        
        return list;  
    } 
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
		this.position=position;
		// The adapter highlights the selected cell, and the darker button text shows that a choice
		// is in place.
		appsDataSA.setSeclection(position);
		appsDataSA.notifyDataSetChanged();
		alaways.setTextColor(Color.argb(255, 0x2a, 0x2a, 0x2a));
		only.setTextColor(Color.argb(255, 0x2a, 0x2a, 0x2a));
	}

	@Override
	public void onClick(View v) {
		// No app listed, nothing to open or save: the dialog stays open.
		if(applist.isEmpty()) return;
		switch (v.getId()) {
		case R.id.alaways:
			// Keys take the MIME type as a prefix: "application/pdf" gives
			// "application/pdf-packagename" and "application/pdf-classname". AppSetActivity clears
			// this file.
			SharedPreferences defaultAppInfoPreferences=getSharedPreferences("defaultAppInfo", Context.MODE_PRIVATE);
	    	SharedPreferences.Editor edit= defaultAppInfoPreferences.edit();
	    	edit.putString(outIntent.getType()+"-packagename",(String) applist.get(position).get("packagename"));
	    	edit.putString(outIntent.getType()+"-classname", (String) applist.get(position).get("classname"));
	    	edit.commit();
			break;

		default:
			break;
		}
		// Both buttons reach this point. The explicit component skips the system chooser.
		Intent onlyIntent=new Intent("android.intent.action.VIEW");
		onlyIntent.addCategory(Intent.CATEGORY_DEFAULT);
		onlyIntent.setDataAndType(outIntent.getData(), outIntent.getType());
		String pkg=( String) applist.get(position).get("packagename");
		String cls=(String) applist.get(position).get("classname");
		// With no package or class stored, the method returns and the dialog stays open.
		if(pkg == null || cls == null) return;
		onlyIntent.setComponent(new ComponentName(pkg, cls));
		startActivity(onlyIntent);
		finish();
		
	} 
	
	

}

/*
 * Settings screen with two actions. A button wipes every default-app choice that AppChooseDialog
 * saved in "defaultAppInfo". The back image closes the screen with a slide-out transition.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvono.androiddg.R;

public class AppSetActivity extends Activity{
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_set);
		ImageView imageview=(ImageView)findViewById(R.id.appsetback);
		Button  clearDefaultApp=(Button)findViewById(R.id.clearDefaultApp);
		clearDefaultApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences=getSharedPreferences("defaultAppInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit=sharedPreferences.edit();
				// Removes every stored key, so the default app for every MIME type is dropped
				// together, not for a single type.
				edit.clear();
				edit.commit();
				Toast.makeText(AppSetActivity.this, "清除成功！", Toast.LENGTH_SHORT).show();
			}
		});
		imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					finish();
					// Called right after finish so this screen leaves with the slide transition.
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				
					}
				});
	}
}

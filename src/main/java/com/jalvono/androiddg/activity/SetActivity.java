/*
 * Settings menu: four buttons each open their own screen (registration info, manager address
 * change, app settings, about), and the top image closes the menu. All four buttons share this
 * activity as their listener, and onClick picks the target by view id.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvono.androiddg.R;

public class SetActivity extends Activity implements  View.OnClickListener {
    private Button buttonregister;
    private Button buttonabout;
    private Button buttonapp;
    private Button buttonremove;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set);
		ImageView imageview=(ImageView)findViewById(R.id.setimageview);
		 buttonregister=(Button)findViewById(R.id.setbuttonregister);
		 buttonabout=(Button)findViewById(R.id.setbuttonabout);
		 buttonremove=(Button)findViewById(R.id.setbuttonremove);
		 buttonapp=(Button)findViewById(R.id.setbuttonapp);
		 buttonremove.setOnClickListener(this);
		 buttonregister.setOnClickListener(this);
		 buttonabout.setOnClickListener(this);
		 buttonapp.setOnClickListener(this);
		 // The back image has its own listener, which keeps it out of the id switch below.
		 imageview.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();	
			}}); 
	}

	@Override
	public void onClick(View v) {
		// An id that matches no case does nothing; only the four buttons above route here.
		switch(v.getId())
		{
		case R.id.setbuttonregister:
			Intent intentregiser=new Intent();
			intentregiser.setClass(SetActivity.this,ResgisterInfoActivity.class);
			startActivity(intentregiser);
			// overridePendingTransition must follow startActivity to change that transition. The
			// first three targets slide in from the left, while the about screen uses the app's
			// own push-up animations.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.setbuttonremove:
			Intent intentremove=new Intent();
			intentremove.setClass(SetActivity.this,ChangeMangerAddressActivity.class);
			startActivity(intentremove);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.setbuttonapp:
			Intent intentapp=new Intent();
		    intentapp.setClass(SetActivity.this,AppSetActivity.class);
		    startActivity(intentapp);
		    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.setbuttonabout:
			Intent intentabount=new Intent();
		    intentabount.setClass(SetActivity.this,AboutActivity.class);
		    startActivity(intentabount);
		    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		    break;
		}

	}

}

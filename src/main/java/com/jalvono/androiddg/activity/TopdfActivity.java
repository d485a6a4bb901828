/*
 * Loading screen that renders the first pages of a PDF to PNG files in the Tmp folder on external
 * storage, then hands the same path to PdfActivity and closes. A background thread renders pages
 * from 0 up to firstnumber, at most three, and PdfActivity continues from page 3. The volatile
 * flag ends the loop once those pages are done or when onDestroy runs.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalvono.androiddg.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfDocument;
import org.vudroid.pdfdroid.codec.PdfPage;

public class TopdfActivity extends Activity {
	public PdfDocument d;
	private PdfContext pdf_conext;
	private int totalnumber;
	private String path;
	private int firstnumber=3;
	private float window_width;
	private float window_height;
	private int n=0;
	private volatile boolean flag=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topdf);
		Intent intent=getIntent();
		path=intent.getExtras().get("path").toString();
		WindowManager manager=getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		LinearLayout lin=(LinearLayout)findViewById(R.id.pdflay);
		ViewGroup.LayoutParams params=lin.getLayoutParams();
		// The box is sized from the screen width alone, 7/8 of it wide and 1/5 of it tall; a 1080
		// px width gives 945 by 216.
		params.width=(int) (window_width*7/8);
		params.height=(int)(window_width*1/5);
		lin.setLayoutParams(params);
		pdf_conext=new PdfContext();
		d=pdf_conext.openDocument(path);
		totalnumber=d.getPageCount();
		// A two-page document lowers firstnumber to 2, so the loop stops after pages 0 and 1.
		if(totalnumber<firstnumber)
		{
			firstnumber=totalnumber;
		}
		new Thread(new Runnable(){
			@Override
			public void run() {
				while(flag){
				File f=new File(Environment.getExternalStorageDirectory()+ "/Agile/AndroidDG/Tmp/"+n+".png");
				FileOutputStream out=null;
				try {
					out=new FileOutputStream(f);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Tmp cannot be written: the loading screen closes.
					finish();
					break;
				}
				PdfPage vuPage=d.getPage(n);
				RectF rf=new RectF();
				rf.right=1;
				rf.bottom=1;
				Bitmap bitmap=vuPage.renderBitmap((int)window_width, (int)window_height, rf);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				n++;
				if(n>=firstnumber)
				{
					flag=false;

					Intent intent=new Intent();
					// The path is passed on so PdfActivity opens its own copy of the document;
					// this copy is recycled once the loop exits.
					intent.putExtra("path", path);
					intent.setClass(TopdfActivity.this,PdfActivity.class);
					startActivity(intent);
					finish();
				}
				}
				d.recycle();
			}
		}).start();		
	}
	@Override
	protected void onDestroy() {
		flag=false;
		super.onDestroy();
	}
}

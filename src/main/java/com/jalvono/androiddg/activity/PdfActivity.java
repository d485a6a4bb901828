/*
 * Pages through the PDF named by the "path" extra, where each pager position is a page index and
 * EnlargeFragment draws that page from its PNG in Tmp. A background thread renders page 3 onward,
 * one page per loop, and pushes each new bitmap into the matching view if that view exists. The
 * flag field stops the thread, either after the last page or in onDestroy.
 */
package com.jalvono.androiddg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvono.androiddg.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfDocument;
import org.vudroid.pdfdroid.codec.PdfPage;

public class PdfActivity extends FragmentActivity {
	private ViewPager viewPager;
	private int[] pages;
	private int lastPositon;
	private String path;
	public PdfDocument d;
	private PdfContext pdf_conext;
	private int totalnumber;
	private float window_width;
	private float window_height;
	private ImageView view;
	/**
	 * The next page to render; it starts at 3 because TopdfActivity writes pages 0 to 2 before
	 * opening this screen.
	 */
	private int n=3;
	/**
	 * volatile because the render thread reads it while the main thread clears it in onDestroy.
	 */
	private volatile boolean flag=true;
	private FragmentStatePagerAdapter fragmentPagerAdp = new FragmentStatePagerAdapter(
			getSupportFragmentManager()) {
		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public Fragment getItem(int position) {
			return EnlargeFragment.newInstance(pages[position]);
		}

	};
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf);
		Intent intent=getIntent();
		path=intent.getExtras().getString("path");
		WindowManager manager=getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pdf_conext=new PdfContext();
		d=pdf_conext.openDocument(path);
		totalnumber=d.getPageCount();
	    pages=new int[totalnumber];
		// pages[i] equals i, so a pager position is also the page index and the file name number.
		for(int i=0;i<totalnumber;i++)
		{
			pages[i]=i;
		}
		// the first three pages are already rendered
		if(totalnumber<=3)
		{
			flag=false;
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
					break;
				}
				PdfPage vuPage=d.getPage(n);
				RectF rf=new RectF();
				// The slice bounds run from 0 to 1 on both axes, rendered at the screen's width
				// and height.
				rf.right=1;
				rf.bottom=1;
				Bitmap bitmap=vuPage.renderBitmap((int)window_width, (int)window_height, rf);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A page already shown before it was rendered gets its image now.
				final int page=n;
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						// page is a copy of n taken before n++, so the lookup uses the index that
						// was just rendered.
						ZoomableImageView img=(ZoomableImageView) viewPager.findViewWithTag(String.valueOf(page));
						if(img!=null){
							img.setImageBitmap(bitmap);
						}
					}
				});
				n++;
				// With 5 pages, n runs through 3 and then 4; after page 4 it becomes 5, the flag
				// clears, and the loop exits and recycles the document.
				if(n>=totalnumber)
				{
					flag=false;
				}
				}
				d.recycle();
			}
		}).start();
		viewPager.setAdapter(fragmentPagerAdp);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// lastPositon starts at 0, so selecting page 0 again skips the reset; any other
				// page is reset to its unzoomed image when reached.
				if (position != lastPositon) {
					ZoomableImageView img = (ZoomableImageView) viewPager
							.findViewWithTag(String.valueOf(pages[position]));
					img.resetImage();
					lastPositon = position;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        flag=false;
	    }
}

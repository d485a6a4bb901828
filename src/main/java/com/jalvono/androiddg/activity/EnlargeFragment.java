/*
 * Builds one page of the PDF pager: a ZoomableImageView showing the PNG for a page index from the
 * Tmp folder on external storage. The view is tagged with that index so PdfActivity can find it
 * again and set its bitmap later.
 */
package com.jalvono.androiddg.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EnlargeFragment extends Fragment{
 
	/**
	 * The page index becomes both the file name "<index>.png" and the view tag.
	 */
	public static EnlargeFragment newInstance(int page) {
		EnlargeFragment fragment = new EnlargeFragment();
		Bundle bundle = new Bundle();
		// The index is stored under the key "url", and onCreateView reads it back under the same
		// key, so both must change together.
		bundle.putInt("url", page);
		fragment.setArguments(bundle);
		return fragment;
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZoomableImageView img = new ZoomableImageView(getActivity());
		int page=getArguments().getInt("url");
		FileInputStream fis=null;
		try {
			fis = new FileInputStream(Environment.getExternalStorageDirectory()+ "/Agile/AndroidDG/Tmp/"+page+".png");
		} catch (FileNotFoundException e) {
		   e.printStackTrace();
		}
		// A page not rendered yet stays blank until PdfActivity has rendered it.
		Bitmap bitmap  = fis == null ? null : BitmapFactory.decodeStream(fis);
		img.setImageBitmap(bitmap);
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The tag is the index as a String, which is the form PdfActivity passes to
		// findViewWithTag.
		img.setTag(String.valueOf(page));
		return img;
	}
}

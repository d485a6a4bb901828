/*
 * Feeds a list view with one row per File, showing the file's name, a readable size and an icon
 * picked from the lowercased text after the last dot of its path. getView inflates a new row or
 * reuses one and caches its child views in a ViewHolder kept in the row's tag. It then reads the
 * size from disk and sets the icon through the holder it just bound.
 */
package com.jalvono.androiddg.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.androiddg.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class MyAdapter extends BaseAdapter{

	private Context mContext;
	private List<File> arrays = null;
	/**
	 * Holder of the row most recently bound by getView; setresourse writes into whatever holder
	 * this points at, so it must run after the holder for the same row is set.
	 */
	private ViewHolder viewHolder;
	private boolean flag = false;
	private int mScreentWidth;
	
	
	public MyAdapter(Context context, List<File> array, int width) {
		this.mContext = context;
		this.arrays = array;
		mScreentWidth = width;
	}
	

	public int getCount() {
		// The list is held by reference, not copied, so later changes to it show on the next
		// refresh.
		return arrays.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns an empty string when the path does not exist or opening or reading fails; otherwise
	 * formats the byte count reported by the stream with two decimals.
	 */
	public String getsize(File file){
		String temp="";
		File temp_file=new File(file.toString());
			Log.d("sqlite", temp_file.toString());
			if (temp_file.exists()) {  
		        FileInputStream fis=null;
				try {
					fis = new FileInputStream(temp_file);
					long afile_size=fis.available();
					Log.d("sqlite", (fis.available())+"");
					DecimalFormat df = new DecimalFormat("0.00");
					// Bands change at 1000, 1000000 and 1000000000 bytes, but each divides by a
					// power of 1024: 1500 bytes gives 1500/1024 = 1.46, shown as "1.46KB".
					if(afile_size<1000){
						temp=df.format((double) afile_size)+"B";
					}else if(afile_size<1000000){
						temp=df.format((double) afile_size/(double) 1024)+"KB";
					}else if(afile_size<1000000000){
						temp=df.format((double) afile_size/(double) (1024*1024))+"MB";
					}else{
						temp=df.format((double) afile_size/(double) (1024*1024*1024))+"GB";
					}
					} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs whether formatting succeeded or an exception was caught; fis is still
					// null when the open itself failed, so nothing is closed then.
					try {
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return temp;
	}

	static final class ViewHolder {
		ImageView tvIcon;
		TextView tvTitle;
		TextView sizetext;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and cached in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();  
			convertView = LayoutInflater.from(mContext).inflate(  
					R.layout.array_item, null);  
			viewHolder.tvTitle = (TextView) convertView  
					.findViewById(R.id.txtName);  
			viewHolder.tvIcon = (ImageView) convertView  
					.findViewById(R.id.txtIcon);
			viewHolder.sizetext = (TextView) convertView
					.findViewById(R.id.textsize);
			convertView.setTag(viewHolder);  
		} else {  
			// Recycled rows reuse the holder cached when they were first inflated, which skips the
			// findViewById lookups.
			viewHolder = (ViewHolder) convertView.getTag();  
		}  
		
		viewHolder.tvTitle.setText(arrays.get(position).getName());	
		
		String filename = arrays.get(position).toString();
		
		// With no dot in the path, lastIndexOf gives -1, so the whole path is taken and, matching
		// no extension, gets the default icon.
		String fileEnds = filename.substring(filename.lastIndexOf(".") + 1,  
				filename.length()).toLowerCase();
		// The size is read from disk on every bind, including for recycled rows.
		String size = getsize(arrays.get(position));
		viewHolder.sizetext.setText(size);
		setresourse(fileEnds);
		return convertView;
	}
	
	
	/**
	 * Matching is exact against lowercase extensions; anything unlisted, including an empty string
	 * from a path ending in a dot, gets the none drawable.
	 */
	private void setresourse(String fileEnds) {
		if (fileEnds.equals("txt")) {  
		    viewHolder.tvIcon
		            .setBackgroundResource(R.drawable.txt);  
		} else if (fileEnds.equals("doc")  
		        || fileEnds.equals("docx")) {  
		    viewHolder.tvIcon.setBackgroundResource(R.drawable.doc);  
		} else if (fileEnds.equals("xls")  
		        || fileEnds.equals("xlsx")) {  
		    viewHolder.tvIcon.setBackgroundResource(R.drawable.xls);  
		} else if (fileEnds.equals("jpg")  
		        || fileEnds.equals("png")  
		        || fileEnds.equals("gif")  
		        || fileEnds.equals("jpeg")) {  
		    viewHolder.tvIcon  
		            .setBackgroundResource(R.drawable.photos);  
		} else if (fileEnds.equals("pdf")  
		        || fileEnds.equals("pdfx")) {  
		    viewHolder.tvIcon.setBackgroundResource(R.drawable.pdf);  
		} else if (fileEnds.equals("ppt")  
		        || fileEnds.equals("pptx")) {  
		    viewHolder.tvIcon.setBackgroundResource(R.drawable.ppt);  
		} else if (fileEnds.equals("xml")) {  
		    viewHolder.tvIcon.setBackgroundResource(R.drawable.xml);  
		} else { 
			viewHolder.tvIcon.setBackgroundResource(R.drawable.none);
		}
	}

}

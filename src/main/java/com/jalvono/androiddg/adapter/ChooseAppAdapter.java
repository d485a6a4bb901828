/*
 * Uses SimpleAdapter's binding for the app grid and paints the cell at the stored selection light
 * blue and every other cell transparent. setSeclection only stores the position, so the grid has
 * to be redrawn before the change shows.
 */
package com.jalvono.androiddg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * App grid of the chooser; the selected cell gets a background of its own.
 */
public class ChooseAppAdapter extends SimpleAdapter {
	/**
	 * -1 matches no position, so no cell is highlighted until a selection is set.
	 */
	private int selection = -1;

	public ChooseAppAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	public void setSeclection(int position) {
		selection = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The background is set on every call, so a recycled view that was the selected cell loses
		// its highlight.
		view.setBackgroundColor(position == selection ? Color.rgb(0xbb, 0xd7, 0xf5) : Color.TRANSPARENT);
		return view;
	}
}

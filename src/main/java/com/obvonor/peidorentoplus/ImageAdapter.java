/*
 * Feeds a grid one square image cell per drawable resource id in the array, reusing a recycled
 * cell when the grid hands one back.
 */
package com.obvonor.peidorentoplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private int[] images;
	private int size;

	public ImageAdapter(Context context, int[] images, int size) {
		this.context = context;
		this.images = images;
		this.size = size;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already carries its square layout params, so only a newly inflated cell
		// is sized; every cell, new or recycled, gets its image set again for the position.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = (ImageView) LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		image.setImageResource(images[position]);
		return image;
	}
}

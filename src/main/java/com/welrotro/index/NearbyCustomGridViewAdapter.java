/*
 * Shows each NearbyItem as a grid cell with its icon and label, using the same recycled-row
 * holder pattern as the list adapters.
 */
package com.welrotro.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The layout inflated for each cell must contain views with the ids item_text and item_image,
 * since the holder keeps whatever findViewById returns for them and getView writes into both.
 */
public class NearbyCustomGridViewAdapter extends ArrayAdapter<NearbyItem> {
	Context context;
	int layoutResourceId;
	/**
	 * This is the same list handed to ArrayAdapter, so the positions getView reads match the count
	 * the superclass reports.
	 */
	ArrayList<NearbyItem> data;
	public NearbyCustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<NearbyItem> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}
	/*private view holder class*/
	private class ViewHolder {
		TextView txtTitle;
		ImageView imageItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A cell is inflated only when no recycled view is offered. A recycled view already
		// carries its ViewHolder as its tag, so findViewById runs once per cell view rather than
		// on every bind.
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.txtTitle = (TextView)convertView.findViewById(R.id.item_text);
			holder.imageItem = (ImageView)convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		NearbyItem item = data.get(position);
		holder.txtTitle.setText(item.getTitle());
		holder.imageItem.setImageBitmap(item.getImage());
		return convertView;
	}
}

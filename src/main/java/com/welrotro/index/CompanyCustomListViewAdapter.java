/*
 * Shows each clsCompany as a list row with its name, address, phone, distance and logo, using the
 * same recycled-row holder pattern. The company's logo value and the row's image view are handed
 * to DrawableManager to fill the logo.
 */
package com.welrotro.index;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CompanyCustomListViewAdapter extends ArrayAdapter<clsCompany> {
	Activity context;
	List<clsCompany> companyitems;
	public CompanyCustomListViewAdapter(Activity context, List<clsCompany> items) {
		super(context, R.layout.company_list_item, items);
		this.context = context;
		this.companyitems = items;		
	}
	/*private view holder class*/
	private class ViewHolder {
		TextView txtCompanyName;
		TextView txtCompanyAddress;
		TextView txtCompanyPhone;
		TextView txtCompanyDistance;
		/**
		 * The holder fields are filled once per inflated row, then read back from the view tag
		 * when the row is reused.
		 */
		ImageView logoimageView;		
	}
	public clsCompany getItem(int pos) {
		return companyitems.get(pos);
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder = null;
 
		// Reused rows skip the findViewById lookups, and only the text, typeface and logo below
		// are bound again for the new position.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.company_list_item, null);
			holder = new ViewHolder();
			holder.txtCompanyName = (TextView)convertView.findViewById(R.id.company_name);
			holder.txtCompanyAddress = (TextView)convertView.findViewById(R.id.company_address);
			holder.txtCompanyPhone = (TextView)convertView.findViewById(R.id.company_phone);
			holder.logoimageView = (ImageView)convertView.findViewById(R.id.company_logo);
			holder.txtCompanyDistance = (TextView)convertView.findViewById(R.id.company_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		clsCompany companyitem = getItem(position);
		
		holder.txtCompanyName.setText(companyitem.getCompanyName());
		// The font is loaded from the app assets each time a row is bound, and only the company
		// name uses it.
		Typeface titleFont = Typeface.createFromAsset(getContext().getAssets(), "berthold.ttf");
		holder.txtCompanyName.setTypeface(titleFont);
		holder.txtCompanyAddress.setText(companyitem.getCompanyAddress());
		holder.txtCompanyDistance.setText(companyitem.getCompanyDistance());
		// A new DrawableManager is created for each bound row, and this row's image view is passed
		// as the target for the logo.
		DrawableManager dm = new DrawableManager();
		dm.fetchDrawableOnThread(companyitem.getCompanyLogo(), holder.logoimageView);
		holder.txtCompanyPhone.setText(companyitem.getCompanyPhone());
		
		
		return convertView;
	}
}

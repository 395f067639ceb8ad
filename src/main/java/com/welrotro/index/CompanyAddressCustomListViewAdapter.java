/*
 * Turns a list of clsCompanyAddress objects into list rows that show each address and phone. It
 * reuses recycled row views through a holder stored in the view tag, so each inflated row looks up
 * its child views only once.
 */
package com.welrotro.index;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CompanyAddressCustomListViewAdapter extends ArrayAdapter<clsCompanyAddress> {
	/**
	 * Kept so getView can get a layout inflater from the hosting activity.
	 */
	Activity context;
	List<clsCompanyAddress> companyaddressitems;
	public CompanyAddressCustomListViewAdapter(Activity context, List<clsCompanyAddress> items) {
		super(context, R.layout.company_list_item, items);
		this.context = context;
		this.companyaddressitems = items;		
	}
	/*private view holder class*/
	private class ViewHolder {
		TextView txtCompanyAddress;
		TextView txtCompanyPhone;		
	}
	/**
	 * Reads straight from the list passed to the constructor, so changes to that list appear on
	 * the next redraw.
	 */
	public clsCompanyAddress getItem(int pos) {
		return companyaddressitems.get(pos);
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder = null;
 
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder attached. Otherwise the holder stored earlier is reused.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.company_address_list_item, null);
			holder = new ViewHolder();
			holder.txtCompanyAddress = (TextView)convertView.findViewById(R.id.company_address);
			holder.txtCompanyPhone = (TextView)convertView.findViewById(R.id.company_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		clsCompanyAddress companyaddressitem = getItem(position);
		
		holder.txtCompanyAddress.setText(companyaddressitem.getAddress());
		holder.txtCompanyPhone.setText(companyaddressitem.getPhone());
		
		
		return convertView;
	}
}

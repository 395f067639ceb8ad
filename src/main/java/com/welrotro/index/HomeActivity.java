/*
 * Home tab fragment with a search form made of a text field, a category spinner and a button. On a
 * click it turns the spinner label into a category key, then checks for an active network and a
 * location fix. Only when both are present does it start CompanySearchActivity, passing the query,
 * the category, the nearby flag "false" and the coordinates as string extras. With no network it
 * shows an alert, and with no location it shows GPSTracker's settings prompt; in both cases no
 * search starts.
 */
package com.welrotro.index;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragment;

public class HomeActivity extends SherlockFragment {
	/**
	 * The order here sets the spinner's order, and each label must match a string compared in the
	 * click handler.
	 */
	private static final String[] indexArray = { "Company Name", "Activity", "Management", "Region", "Product / Brand"};
	Spinner spinner;
	Button search_button;
	EditText search_text;
		
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.activity_home, container,
				false);

		// A local final spinner shadows the field so the click listener can capture it. The field
		// itself is never assigned.
		final Spinner spinner = (Spinner) rootView.findViewById(R.id.spnCategory);
		
		search_button = (Button) rootView.findViewById(R.id.btnSearch);
		search_text = (EditText) rootView.findViewById(R.id.txtSearch);

		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,indexArray);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spinner.setAdapter(categoryAdapter);  
		
		search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
								
				Intent myIntent = new Intent(view.getContext(), CompanySearchActivity.class);
				// The text is percent-encoded because CompanySearchActivity puts the query into its URL
				// unchanged. For example, "blue sky" becomes "blue%20sky" and "&" becomes "%26".
				String searchQuery = Uri.encode(search_text.getText().toString());

				myIntent.putExtra("searchQuery", searchQuery);
				String currentCategory = spinner.getSelectedItem().toString();
				String current_category = "";
				// Maps each label to the key sent as searchCategory, for example "Product / Brand"
				// to "product". If no branch matches, the category is sent as an empty string.
				if (currentCategory == "Company Name"){
					current_category = "company";
				} else if (currentCategory == "Activity"){
					current_category = "activity";
				} else if (currentCategory == "Management"){
					current_category = "management";
				} else if (currentCategory == "Region"){
					current_category = "region";
				} else if (currentCategory == "Product / Brand"){
					current_category = "product";
				} 
				myIntent.putExtra("searchCategory", current_category);
				myIntent.putExtra("searchNearby", "false");
				if (!isNetworkAvailable()){
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rootView.getContext());
					alertDialogBuilder.setTitle("Internet Unavailable");
					alertDialogBuilder.setMessage("Please make sure your are connected to the internet and try again");
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					// The OK button only closes the dialog, and the user has to tap search again.
					public void onClick(DialogInterface dialog, int id) {
							
					};
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show(); 					
				} else {
				
					// The coordinates are read from GPSTracker's latitude and longitude fields
					// only after canGetLocation returns true. They are turned into strings because
					// CompanySearchActivity reads them as string extras.
					GPSTracker gpsTracker = new GPSTracker(view.getContext());
									
					if(gpsTracker.canGetLocation()){
						String stringLatitude = String.valueOf(gpsTracker.latitude);
						String stringLongitude = String.valueOf(gpsTracker.longitude);
						myIntent.putExtra("currentLatitude", stringLatitude);
						myIntent.putExtra("currentLongitude", stringLongitude);
						startActivity(myIntent);
					}else{
						gpsTracker.showSettingsAlert();
					}
				}
 			}
		});

		return rootView;
	}
	
	/**
	 * True only when an active network exists and reports itself connected. getActiveNetworkInfo
	 * returns null when there is no default network.
	 */
	private boolean isNetworkAvailable(){
		ConnectivityManager connectivityManager  = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}

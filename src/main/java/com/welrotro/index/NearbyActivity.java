/*
 * Nearby tab fragment that shows a grid of twelve place categories, each with an icon and a label.
 * Tapping a cell tries to get a location from GPSTracker and maps the cell's position to a search
 * term. It then starts CompanySearchActivity with the category "activity" and the nearby flag
 * "true". The grid order and the switch in the click handler are tied together by position.
 */
package com.welrotro.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class NearbyActivity extends SherlockFragment {
	GridView gridView;
    ArrayList<NearbyItem> gridArray;
	NearbyCustomGridViewAdapter customGridAdapter ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_nearby, container,
				false);
		// A new list is built each time the view is created, so the icons are decoded again
		// whenever this fragment's view is recreated.
		gridArray = new ArrayList<NearbyItem>();
        Bitmap restaurantIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.fork_knife_white);
        Bitmap drinksIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.glass_white);
        Bitmap coffeeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.hot_cup_white);
        Bitmap hospitalIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.hospital_white);
        Bitmap supermarketIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.cart_white);
        Bitmap bankIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stock_market_white);
        Bitmap shoppingIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.hanger_white);
        Bitmap hotelsIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.bed_white);
        Bitmap gasstationIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.fuel_pump_white);
        Bitmap sweetsIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.cupcake_white);
        Bitmap taxisIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.car_only_white);
        Bitmap sportsIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.basketball_white);
        // The order of these calls sets each item's grid position, which the switch below relies
        // on. Adding, removing or moving an item here requires the same change in that switch.
        gridArray.add(new NearbyItem(restaurantIcon, "Restaurant"));        
        gridArray.add(new NearbyItem(drinksIcon, "Drinks"));
        gridArray.add(new NearbyItem(coffeeIcon, "Coffee Shops"));
        gridArray.add(new NearbyItem(hospitalIcon, "Hospitals"));
        gridArray.add(new NearbyItem(supermarketIcon, "Supermarkets"));
        gridArray.add(new NearbyItem(bankIcon, "Banks"));
        gridArray.add(new NearbyItem(shoppingIcon, "Shopping"));
        gridArray.add(new NearbyItem(hotelsIcon, "Hotels"));
        gridArray.add(new NearbyItem(gasstationIcon, "Gas Stations"));
        gridArray.add(new NearbyItem(sweetsIcon, "Sweets"));
        gridArray.add(new NearbyItem(taxisIcon, "Taxi"));
        gridArray.add(new NearbyItem(sportsIcon, "Sport Courts"));
        
        gridView = (GridView) rootView.findViewById(R.id.grdActivityItems);
        // The adapter receives row_grid_nearby as the layout for each cell and the list above as
        // its data.
        customGridAdapter = new NearbyCustomGridViewAdapter(rootView.getContext(), R.layout.row_grid_nearby, gridArray);
        gridView.setAdapter(customGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
            	// These defaults are sent unless something overwrites them: an empty query for a
            	// position outside 0 to 11, and empty coordinates when no location is available.
            	String query = "";
				String current_category = "activity";
				String stringLatitude = "";
				String stringLongitude = "";
        		GPSTracker gpsTracker = new GPSTracker(v.getContext());
							
				if(gpsTracker.canGetLocation()){
					stringLatitude = String.valueOf(gpsTracker.latitude);
					stringLongitude = String.valueOf(gpsTracker.longitude);
				}else{
					// The search still starts after the settings prompt, carrying empty latitude
					// and longitude strings.
					gpsTracker.showSettingsAlert();
				}
            	
				// Each position gives the term that is actually sent, which can differ from its
				// label. For example, position 1, labelled "Drinks", searches for "pubs", and
				// position 9, labelled "Sweets", searches for "pastry-shops".
				switch (position){
				 case 0:
					query = "restaurant";
					break;
				 case 1:
					query = "pubs";
					break;
				 case 2:
					query = "coffee";
					break;
				 case 3:
					query = "hospital";
					break;
				 case 4:
					query = "markets";
					break;
				 case 5:
					query = "bank";
					break;
				 case 6:
					query = "shopping";
					break;
				 case 7:
					query = "hotels";
					break;
				 case 8:
					query = "petrol stations";
					break;
				 case 9:
					query = "pastry-shops";
					break;
				 case 10:
					query = "taxi";
					break;
				 case 11:
					query = "sports centers";
					break;
				}
            			    	
				// Sends the same five extras that HomeActivity sends, which CompanySearchActivity
				// reads to build its request.
				Intent myIntent = new Intent(v.getContext(), CompanySearchActivity.class);
				myIntent.putExtra("searchQuery", query);
				myIntent.putExtra("searchCategory", current_category);
				myIntent.putExtra("searchNearby", "true");
				myIntent.putExtra("currentLatitude", stringLatitude);
				myIntent.putExtra("currentLongitude", stringLongitude);
				startActivity(myIntent);
            }
        });
		return rootView;
	}

}

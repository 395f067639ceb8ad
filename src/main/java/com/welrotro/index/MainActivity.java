/*
 * Hosts three tab fragments (home search, products and nearby) in one container and switches
 * between them from action bar menu items. The home fragment is shown at start. selectedMenu
 * tracks the current title, so tapping the current item again does nothing. If there is no active
 * network at start, a non-cancelable alert appears, and its OK button closes the activity.
 */
package com.welrotro.index;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class MainActivity extends  SherlockFragmentActivity {
  ActionBar.Tab Tab1, Tab2, Tab3;
  
  /**
   * Each fragment is created once with the activity and reused on every switch, so the same
   * instance is shown again whenever its tab comes back.
   */
  SherlockFragment fragmentTab1 = new HomeActivity();
  SherlockFragment fragmentTab2 = new ProductsActivity();
  SherlockFragment fragmentTab3 = new NearbyActivity();
  /**
   * Must start as "Home" to match the fragment committed in onCreate.
   */
  String selectedMenu = "Home";
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
     // The theme is set before super.onCreate so that it is in place when the window is created.
     setTheme(R.style.Theme_Indexactionbar);
     super.onCreate(savedInstanceState);
     setContentView(R.layout.activity_main); 
     FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
     // Puts the home fragment in the container at start, matching the initial selectedMenu and
     // title.
     ft.replace(R.id.fragment_container, fragmentTab1);
     ft.commit();

     getSupportActionBar().setTitle("Home");
     
     
     if (!isNetworkAvailable()){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Internet Unavailable");
			alertDialogBuilder.setMessage("Please make sure your are connected to the internet and try again");
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
					// Closes the activity, because the app has nothing to show without a
					// connection.
					finish();
			};
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // These titles are the strings that onOptionsItemSelected compares against, so renaming an
      // entry here means renaming it there too.
      menu.add("Home").setIcon(R.drawable.icon_home_tab).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
      menu.add("Products").setIcon(R.drawable.icon_products_tab).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
      menu.add("Nearby").setIcon(R.drawable.icon_nearby_tab).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
      return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
	  // When the tapped title is the current selection, no transaction is built and the method
	  // returns false.
	  if (item.getTitle() != selectedMenu){
		  FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		  if (item.getTitle() == "Products"){
			  ft.replace(R.id.fragment_container, fragmentTab2);
  			  selectedMenu = "Products";
  			  getSupportActionBar().setTitle("Products");
		  } else if (item.getTitle() == "Home"){
			  ft.replace(R.id.fragment_container, fragmentTab1);
  			  selectedMenu = "Home";
  			  getSupportActionBar().setTitle("Home");
		  } else if (item.getTitle() == "Nearby"){
			  ft.replace(R.id.fragment_container, fragmentTab3);
  			  selectedMenu = "Nearby";
  			  getSupportActionBar().setTitle("Nearby");
		  }
		  
		  // The transaction is committed even if no branch matched, and in that case it changes
		  // nothing.
		  ft.commit();
	      item.setChecked(true);	      
	      return super.onOptionsItemSelected(item);
	     
	  }else{
		  return false;
	  }      
  }
  
  /**
   * Same check as HomeActivity: connected only if an active network exists and reports itself
   * connected.
   */
  private boolean isNetworkAvailable(){
		ConnectivityManager connectivityManager  = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
  
}

/*
 * Shows company search results. onCreate reads the search parameters from the launching intent,
 * builds a request URL, shows a progress header and starts a background task. The task fetches the
 * response body by HTTP GET and parses it with SAXXMLParser into clsCompany objects. On the main
 * thread it then puts them in the list and hides the progress header. Tapping a row passes the
 * selected company to SingleCompanyDetails.
 */
package com.welrotro.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class CompanySearchActivity extends Activity implements AdapterView.OnItemClickListener{
	/**
	 * Static, so the most recently built request URL is shared by every instance of this activity.
	 */
	static String URL;
	ListView listView;
	LinearLayout linlaHeaderProgress;
	List<clsCompany> companyitems;
	CompanyCustomListViewAdapter listViewAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_list_activity);
		Intent myIntent = getIntent();
		// HomeActivity and NearbyActivity both put these five string extras. The values are joined
		// into the query string as given, so the caller does any escaping, as HomeActivity does
		// when it percent-encodes the typed text.
		String query = myIntent.getExtras().getString("searchQuery");
		String category = myIntent.getExtras().getString("searchCategory");
		String nearby = myIntent.getExtras().getString("searchNearby");
		String curlat = myIntent.getExtras().getString("currentLatitude");
		String curlong = myIntent.getExtras().getString("currentLongitude");
		URL = "http://listings.example/mobile/getcompanies.php?query="+query+"&category="+category+"&curlat="+curlat+"&curlong="+curlong+"&isNearby="+nearby;
		
		findViewsById();
		listView.setOnItemClickListener(this);
		// The progress header stays visible until onPostExecute hides it.
		linlaHeaderProgress.setVisibility(View.VISIBLE);
		GetXMLTask task = new GetXMLTask(this);
		task.execute(new String[] { URL });
	}
	
	private void findViewsById() {
		listView = (ListView) findViewById(R.id.companyList);
		linlaHeaderProgress = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(), SingleCompanyDetails.class);
		// The item comes from the adapter's getItem, so it is the clsCompany shown at that
		// position. Passing it through putExtra requires clsCompany to be Serializable or
		// Parcelable.
		clsCompany comp = (clsCompany) parent.getItemAtPosition(position);
		intent.putExtra("compObj", comp);
		startActivity(intent);
	}
	
	private class GetXMLTask extends AsyncTask<String, Void, List<clsCompany>> {
		private Activity context;
		 
		
 
		public GetXMLTask(Activity context) {
			this.context = context;
			
		}
		
        @Override
        protected void onPostExecute(List<clsCompany> items) {
        	// Runs on the UI thread after doInBackground finishes, which is why the list view and
        	// progress header can be changed here. A failed fetch or parse gives no list.
        	if (items == null) {
        		linlaHeaderProgress.setVisibility(View.GONE);
        		Toast.makeText(getApplicationContext(), "Data Could Not Be Loaded", Toast.LENGTH_LONG).show();
        		return;
        	}
        	listViewAdapter = new CompanyCustomListViewAdapter(context, items);
            listView.setAdapter(listViewAdapter);		
            linlaHeaderProgress.setVisibility(View.GONE);   
            Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_LONG).show();
        }
 
		/**
		 * Joins the response lines without their line breaks. If the status is not 200, or if an
		 * exception is caught, it returns whatever was read up to that point, which then fails to
		 * parse. The connection is released either way.
		 */
		private String getXmlFromUrl(String urlString) {
			StringBuffer output = new StringBuffer("");
			HttpURLConnection httpConnection = null;
			try {
				InputStream stream = null;
				URL url = new URL(urlString);
				httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        stream = httpConnection.getInputStream();
                         
                        BufferedReader buffer = new BufferedReader(
                                        new InputStreamReader(stream));
                        String s = "";
                        while ((s = buffer.readLine()) != null)
                                output.append(s);
                        buffer.close();
                }

			} catch (Exception ex) {				
				ex.printStackTrace();
			} finally {
				if (httpConnection != null)
					httpConnection.disconnect();
			}
 
			return output.toString();
		}
 
		@Override
		protected List<clsCompany> doInBackground(String... urls) {
			List<clsCompany> items = null;
			// onCreate passes a single URL. If several were passed, each would be fetched and
			// parsed in turn, and only the last list would be kept.
			for (String url : urls) {				
				String xml = getXmlFromUrl(url);
				// Turns the text back into bytes with the platform default charset so SAXXMLParser
				// can read it as a stream.
				InputStream is = new ByteArrayInputStream(xml.getBytes());				
				items = SAXXMLParser.parse(is);
			}
			return items;
		}
	}
    
    public boolean onCreateOptionsMenu(Menu menu) {
		Drawable mapIcon = this.getResources().getDrawable(R.drawable.map_white); 

    	// Adds a "Map View" submenu with id 1000. onOptionsItemSelected passes every item,
    	// including this one, to the default handler.
    	menu.addSubMenu(Menu.NONE, 1000, Menu.NONE, "Map View").setIcon(mapIcon);
    	return super.onCreateOptionsMenu(menu);
    }
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


	
}

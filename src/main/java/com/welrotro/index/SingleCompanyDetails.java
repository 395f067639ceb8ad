/*
 * Shows one company's details and its addresses: onCreate reads the clsCompany passed in the
 * intent, fills the name, activities and distance views, starts the logo download, then runs
 * GetXMLTask for an addresses URL built from the company id. The task fetches and parses the
 * address XML in the background. onPostExecute puts the list into a
 * CompanyAddressCustomListViewAdapter, or shows a toast when nothing was parsed. Tapping an
 * address opens a dialog that can call its phone number. findViewsById must run before the task
 * starts and before the click listener is set, since both use the views it assigns.
 */
package com.welrotro.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class SingleCompanyDetails extends Activity {

	private class GetXMLTask extends
			AsyncTask<String, Void, List<clsCompanyAddress>> {

		private Activity context;

		public GetXMLTask(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(
				List<clsCompanyAddress> companyaddressitems) {
			// a failed fetch or parse gives no list
			if (companyaddressitems == null) {
				linlaHeaderProgress.setVisibility(View.GONE);
				Toast.makeText(context, "Data Could Not Be Loaded", Toast.LENGTH_LONG).show();
				return;
			}
			// An empty but successfully parsed list still reaches here and yields an empty list
			// view with no toast.
			listViewAdapter = new CompanyAddressCustomListViewAdapter(
					this.context, companyaddressitems);
			listView.setAdapter(listViewAdapter);

			linlaHeaderProgress.setVisibility(View.GONE);
		}

		/**
		 * As on the products screen, the body comes back as one string with line breaks removed. A
		 * non-200 status or an exception yields an empty string, which the parser rejects.
		 */
		private String getXmlFromUrl(String urlString) {
			StringBuffer output = new StringBuffer("");
			HttpURLConnection connection = null;
			try {
				URL url = new URL(urlString);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.connect();
				int responseCode = connection.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream stream = connection.getInputStream();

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
				if (connection != null)
					connection.disconnect();
			}
			return output.toString();
		}

		@Override
		protected List<clsCompanyAddress> doInBackground(String... urls) {
			List<clsCompanyAddress> companyaddressitems = null;

			for (String url : urls) {
				String xml = getXmlFromUrl(url);
				InputStream stream = new ByteArrayInputStream(xml.getBytes());
				companyaddressitems = SAXXMLParserCompanyAddress.parse(stream);
			}

			return companyaddressitems;

		}
	}

	static String URL;
	ListView listView;
	CompanyAddressCustomListViewAdapter listViewAdapter;
	LinearLayout linlaHeaderProgress;
	List<clsCompanyAddress> companyaddressitems;
	/**
	 * Kept as a field so the anonymous click listener can hand the activity to the dialog builder,
	 * where this would refer to the listener.
	 */
	final Context context = this;

	ImageView companyLogo;
	TextView companyName;
	TextView companyActivities;
	TextView companyDistance;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.single_company_details);

		Intent intent = getIntent();
		// The launching intent must carry a clsCompany under the key "compObj"; the setters below
		// read it directly.
		final clsCompany compObj = (clsCompany) intent
				.getSerializableExtra("compObj");

		companyName = (TextView) findViewById(R.id.txtCompanyName);
		companyActivities = (TextView) findViewById(R.id.txtActivities);
		companyDistance = (TextView) findViewById(R.id.txtDistance);
		companyLogo = (ImageView) findViewById(R.id.imgLogo);

		Typeface titleFont;
		titleFont = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "berthold.ttf");
		companyName.setTypeface(titleFont);

		companyName.setText(compObj.getCompanyName());
		companyActivities.setText(compObj.getCompanyActivities());
		companyDistance.setText(compObj.getCompanyDistance());
		DrawableManager dm = new DrawableManager();
		dm.fetchDrawableOnThread(compObj.getCompanyLogo(), companyLogo);

		findViewsById();

		// The company id is appended as is, so for an id of 42 the query ends in cpid=42. URL is
		// static, so all instances share it, and it is rewritten here before each use.
		URL = "http://catalog.example/mobile/getcompanyaddresses.php?cpid="
				+ compObj.getCompanyId();

		linlaHeaderProgress.setVisibility(View.VISIBLE);
		GetXMLTask task = new GetXMLTask(this);
		task.execute(new String[] { URL });

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				final clsCompanyAddress comp = (clsCompanyAddress) parent
						.getItemAtPosition(position);
				final String phno = "tel:" + comp.getPhone();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				alertDialogBuilder.setTitle("Call Notification");
				alertDialogBuilder.setMessage("Call: " + comp.getPhone());
				// Not cancelable, so the dialog closes only through one of its two buttons.
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setPositiveButton("CALL",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {
								// ACTION_CALL places the call directly rather than opening the
								// dialer, and it requires the CALL_PHONE permission.
								Intent i = new Intent(Intent.ACTION_CALL,
										Uri.parse(phno));
								startActivity(i);
							}
						});
				alertDialogBuilder.setNegativeButton("CANCEL",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder
						.create();
				alertDialog.show();
			}
		});
	}

	private void findViewsById() {
		listView = (ListView) findViewById(R.id.lvAddress);
		linlaHeaderProgress = (LinearLayout) findViewById(R.id.linlaHeaderProgressAddress);
	}

}

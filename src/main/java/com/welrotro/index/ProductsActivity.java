/*
 * Shows product information in a fragment: onCreateView inflates the layout, sets up the WebView,
 * makes the progress bar visible and starts GetXMLTask with the products URL. The task downloads
 * the feed over HTTP GET off the main thread and hands it to SAXXMLParserProduct. onPostExecute
 * then loads the first product's description as HTML into the WebView and hides the progress bar.
 * The view fields are assigned in onCreateView before the task starts, and the task's callback
 * reads them afterwards.
 */
package com.welrotro.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ProductsActivity extends SherlockFragment {

	private class GetXMLTask extends AsyncTask<String, Void, List<clsProduct>> {

		private Activity context;

		public GetXMLTask(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(List<clsProduct> productitems) {
			// nothing to show when the download or parse failed
			if (productitems != null && !productitems.isEmpty()) {
				String html = productitems.get(0).getProductDescription();
				String mimeType = "text/html";
				String encoding = "utf-8";
				myWebView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
			}

			linlaHeaderProgress.setVisibility(View.GONE);
		}

		/**
		 * Returns the response body with its line breaks removed, because readLine drops them and
		 * the lines are appended back to back. A non-200 status or any exception gives an empty
		 * string rather than null.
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
		protected List<clsProduct> doInBackground(String... urls) {
			List<clsProduct> productitems = null;

			for (String url : urls) {
				String xml = getXmlFromUrl(url);
				InputStream stream = new ByteArrayInputStream(xml.getBytes());
				productitems = SAXXMLParserProduct.parse(stream);
			}

			return productitems;

		}
	}

	LinearLayout linlaHeaderProgress;
	static String URL;
	List<clsProduct> productitems;
	WebView myWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_products, container,
				false);

		myWebView = (WebView) rootView.findViewById(R.id.wvProducts);
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.getSettings().setJavaScriptEnabled(true);

		URL = "http://catalog.example/mobile/getproducts.php";
		linlaHeaderProgress = (LinearLayout) rootView
				.findViewById(R.id.linlaHeaderProgressProducts);

		linlaHeaderProgress.setVisibility(View.VISIBLE);
		GetXMLTask task = new GetXMLTask(this.getActivity());
		task.execute(new String[] { URL });

		return rootView;
	}
}

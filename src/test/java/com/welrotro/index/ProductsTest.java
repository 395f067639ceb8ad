/*
 * Opens the Products tab and checks that it loads the first product from the server into its
 * WebView, as an h1 title followed by a p description.
 */
package com.welrotro.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Test
    public void productsTabShowsTheFirstProductsDescription() throws Exception {
        TestSupport.startServers();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.chooseTab(activity, "Products");
        MainActivityTest.shownFragment(activity);
        View progress = activity.findViewById(R.id.linlaHeaderProgressProducts);
        // The progress bar is visible while the fetch runs and gone once it has finished, so its
        // hiding marks the page as loaded.
        assertEquals(View.VISIBLE, progress.getVisibility());

        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        WebView web = (WebView) activity.findViewById(R.id.wvProducts);
        assertEquals("<h1>Cedar Charcoal</h1><p>Slow-burning charcoal for grills, 5 kg bag.</p>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}

/*
 * Runs a company search by region under Robolectric, with the app's requests answered by the local
 * DirectoryServer. Every test starts from the same results screen and checks one of these: a
 * result row, a failed fetch, the company page opened from the first row, the call dialog for an
 * address, or the XML parsers. Lists and logos arrive from background work, so the tests idle the
 * main looper until they appear.
 */
package com.welrotro.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanySearchTest {
    CompanySearchActivity results;
    ListView companyList;

    /** The search that HomeActivity starts for "down" in Region, from near the first company. */
    @Before
    public void searchDowntown() throws Exception {
        TestSupport.startServers();
        // Every extra is passed as a string, the coordinates included, in the form HomeSearchTest
        // shows the home screen sending.
        Intent search = new Intent()
                .putExtra("searchQuery", "down")
                .putExtra("searchCategory", "region")
                .putExtra("searchNearby", "false")
                .putExtra("currentLatitude", "40.71")
                .putExtra("currentLongitude", "-74.0");
        results = Robolectric.buildActivity(CompanySearchActivity.class, search).setup().get();
        companyList = (ListView) results.findViewById(R.id.companyList);
        // setup() returns before the background fetch does, so the test idles the main looper
        // until the list has an adapter.
        TestSupport.waitFor(() -> companyList.getAdapter() != null);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsListTheMatchingCompanies() throws Exception {
        assertEquals(2, companyList.getAdapter().getCount());
        View row = companyList.getAdapter().getView(1, null, companyList);
        assertEquals("Sunrise Coffee", text(row, R.id.company_name));
        assertEquals("88 Main Avenue", text(row, R.id.company_address));
        assertEquals("+1 555 0103", text(row, R.id.company_phone));
        // The server formats the distance as "%.1f km" from the intent's coordinates, so this
        // value changes if those extras or the company's stored position change.
        assertEquals("0.9 km", text(row, R.id.company_distance));
        ImageView logo = (ImageView) row.findViewById(R.id.company_logo);
        // The logo is fetched separately after the row is built, so the test waits for it instead
        // of reading it at once.
        TestSupport.waitFor(() -> logo.getDrawable() != null);

        assertEquals(View.GONE, results.findViewById(R.id.linlaHeaderProgress).getVisibility());
        assertEquals("Data Loaded Successfully", ShadowToast.getTextOfLatestToast());
        RoboMenu menu = new RoboMenu(results);
        results.onCreateOptionsMenu(menu);
        assertEquals("Map View", menu.findItem(1000).getTitle());
    }

    @Test
    public void aFetchThatFailsIsReportedWithoutAList() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Pointing the JVM's http proxy at port 1 makes the fetch fail to connect. The old value
        // is restored in finally so that later tests reach the server again.
        System.setProperty("http.proxyPort", "1");
        try {
            // A second activity is built from the same search intent, because the one from setup
            // already holds its loaded list.
            CompanySearchActivity failed = Robolectric.buildActivity(CompanySearchActivity.class, results.getIntent()).setup().get();
            TestSupport.waitFor(() -> failed.findViewById(R.id.linlaHeaderProgress).getVisibility() == View.GONE);
            assertEquals("Data Could Not Be Loaded", ShadowToast.getTextOfLatestToast());
            assertNull(((ListView) failed.findViewById(R.id.companyList)).getAdapter());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Taps the first result, and shows the company page it starts. */
    SingleCompanyDetails openFirstCompany() throws Exception {
        // The item click is expected to start SingleCompanyDetails. Robolectric records started
        // intents instead of launching them, so the page is built from the recorded intent.
        companyList.performItemClick(companyList.getAdapter().getView(0, null, companyList), 0, 0);
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(SingleCompanyDetails.class.getName(), details.getComponent().getClassName());
        SingleCompanyDetails page = Robolectric.buildActivity(SingleCompanyDetails.class, details).setup().get();
        ListView addresses = (ListView) page.findViewById(R.id.lvAddress);
        TestSupport.waitFor(() -> addresses.getAdapter() != null);
        return page;
    }

    @Test
    public void companyPageShowsDetailsAndAddresses() throws Exception {
        SingleCompanyDetails page = openFirstCompany();
        TextView name = (TextView) page.findViewById(R.id.txtCompanyName);
        assertEquals("Cedar Grill", name.getText().toString());
        // Checks the name's typeface through the family name Robolectric records for it, the font
        // file berthold.ttf.
        assertEquals("berthold.ttf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("restaurant, grill, catering", ((TextView) page.findViewById(R.id.txtActivities)).getText().toString());
        assertEquals("0.6 km", ((TextView) page.findViewById(R.id.txtDistance)).getText().toString());
        ImageView logo = (ImageView) page.findViewById(R.id.imgLogo);
        TestSupport.waitFor(() -> logo.getDrawable() != null);

        ListView addresses = (ListView) page.findViewById(R.id.lvAddress);
        assertEquals(2, addresses.getAdapter().getCount());
        View second = addresses.getAdapter().getView(1, null, addresses);
        assertEquals("9 Station Square, West End", text(second, R.id.company_address));
        assertEquals("+1 555 0111", text(second, R.id.company_phone));
        assertEquals(View.GONE, page.findViewById(R.id.linlaHeaderProgressAddress).getVisibility());
    }

    @Test
    public void tappingAnAddressOffersToCallIt() throws Exception {
        SingleCompanyDetails page = openFirstCompany();
        ListView addresses = (ListView) page.findViewById(R.id.lvAddress);

        addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 1);
        AlertDialog call = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call Notification", shadowOf(call).getTitle());
        assertEquals("Call: +1 555 0111", shadowOf(call).getMessage());
        call.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through a main-looper message, so the looper is idled
        // before checking that the dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(call.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());

        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        call = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The positive button dials the tapped address's phone with ACTION_CALL, and row 0 holds
        // +1 555 0101.
        assertEquals(Uri.parse("tel:+1 555 0101"), dial.getData());
    }

    @Test
    public void parsersGiveNullForAMalformedAnswerAndReadFieldsTrimmed() {
        // Truncated XML makes the SAX parse throw. SAXXMLParser.parse catches the exception and
        // returns its list, which is still null. Empty input is expected to behave the same way.
        assertNull(SAXXMLParser.parse(new ByteArrayInputStream("<COMPANIES><COMPANY>".getBytes())));
        assertNull(SAXXMLParserCompanyAddress.parse(new ByteArrayInputStream(new byte[0])));

        // Lower-case company_address still opens an item because SAXXMLHandlerCompanyAddress
        // compares tags ignoring case. ADDRESS is trimmed to "1 Road", and the unknown NOTE tag is
        // dropped.
        List<clsCompanyAddress> read = SAXXMLParserCompanyAddress.parse(new ByteArrayInputStream(
                ("<COMPANY_ADDRESSES><company_address><COMPANY_ID>7</COMPANY_ID><ADDRESS> 1 Road </ADDRESS>"
                        + "<PHONE>555</PHONE><NOTE>x</NOTE></company_address></COMPANY_ADDRESSES>").getBytes()));
        assertEquals(1, read.size());
        assertEquals("7", read.get(0).getCompanyId());
        assertEquals("1 Road", read.get(0).getAddress());
        assertEquals("555", read.get(0).getPhone());
    }
}

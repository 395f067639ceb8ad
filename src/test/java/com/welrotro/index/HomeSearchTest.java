/*
 * Checks what the home screen's search button does. With a location fix and a network, it starts
 * CompanySearchActivity carrying the typed query URL-encoded, the category chosen in the spinner,
 * and the coordinates as strings. Without a fix, or without a network, it shows an alert and
 * starts nothing.
 */
package com.welrotro.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    MainActivity activity;

    @Before
    public void startOnHome() throws Exception {
        TestSupport.startServers();
        activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.txtSearch)).setText("olive oil");
        ((Spinner) activity.findViewById(R.id.spnCategory)).setSelection(4);
    }

    /**
     * Gives the GPS provider a last known fix through Robolectric's LocationManager shadow, which
     * is where GPSTracker reads from; NearbyTest uses this too.
     */
    static void setLocation(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void searchStartsCompanySearchWithQueryCategoryAndLocation() {
        setLocation(40.7, -74.0);
        activity.findViewById(R.id.btnSearch).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanySearchActivity.class.getName(), started.getComponent().getClassName());
        // Spaces in the query become %20, not +.
        assertEquals("olive%20oil", started.getStringExtra("searchQuery"));
        // Spinner position 4, chosen in setup, is sent as the category "product".
        assertEquals("product", started.getStringExtra("searchCategory"));
        assertEquals("false", started.getStringExtra("searchNearby"));
        assertEquals("40.7", started.getStringExtra("currentLatitude"));
        assertEquals("-74.0", started.getStringExtra("currentLongitude"));

        ((EditText) activity.findViewById(R.id.txtSearch)).setText("Caf\u00e9 & Bar");
        activity.findViewById(R.id.btnSearch).performClick();
        // A non-ASCII character is encoded as its UTF-8 bytes, so é becomes %C3%A9, and & becomes
        // %26.
        assertEquals("Caf%C3%A9%20%26%20Bar", shadowOf(activity).getNextStartedActivity().getStringExtra("searchQuery"));
    }

    @Test
    public void withoutLocationOrNetworkNothingStarts() {
        // No fix has been set in this test, so GPSTracker finds no location and the settings alert
        // appears instead of a search.
        activity.findViewById(R.id.btnSearch).performClick();
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertEquals("GPS Settings", shadowOf(settings).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        setLocation(40.7, -74.0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a fix now present, removing the active network triggers the second refusal, the
        // Internet Unavailable alert.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Internet Unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

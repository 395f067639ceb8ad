/*
 * Checks the Nearby tab's grid of twelve activity cells and what a tap starts. A tap runs a nearby
 * search on CompanySearchActivity with the cell's own query, the category activity and the current
 * coordinates. Without a location fix, the settings alert shows, yet the search still starts with
 * empty coordinates.
 */
package com.welrotro.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    MainActivity activity;
    GridView grid;

    @Before
    public void openNearby() throws Exception {
        TestSupport.startServers();
        activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.chooseTab(activity, "Nearby");
        // Runs the pending fragment transaction so the grid is in the view tree before it is
        // looked up.
        MainActivityTest.shownFragment(activity);
        grid = (GridView) activity.findViewById(R.id.grdActivityItems);
    }

    @Test
    public void gridShowsTwelveCellsAndATapSearchesNearby() {
        String[] labels = { "Restaurant", "Drinks", "Coffee Shops", "Hospitals", "Supermarkets", "Banks",
                "Shopping", "Hotels", "Gas Stations", "Sweets", "Taxi", "Sport Courts" };
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_text);
            assertEquals(labels[i], label.getText().toString());
        }

        HomeSearchTest.setLocation(40.73, -73.99);
        // Cell 1, Drinks, searches for "pubs", so a cell's query is not the same as its label.
        tap(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanySearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pubs", started.getStringExtra("searchQuery"));
        assertEquals("activity", started.getStringExtra("searchCategory"));
        assertEquals("true", started.getStringExtra("searchNearby"));
        assertEquals("40.73", started.getStringExtra("currentLatitude"));
        assertEquals("-73.99", started.getStringExtra("currentLongitude"));
    }

    @Test
    public void withoutLocationTheSearchStartsAfterTheSettingsAlertWithEmptyCoordinates() {
        tap(11);
        // Unlike the home search, the alert here does not stop the search from starting.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("sports centers", started.getStringExtra("searchQuery"));
        assertEquals("", started.getStringExtra("currentLatitude"));
        assertEquals("", started.getStringExtra("currentLongitude"));
    }

    void tap(int position) {
        // Builds a fresh cell view and passes the position as the id as well, and that id is what
        // the grid's item listener receives.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}

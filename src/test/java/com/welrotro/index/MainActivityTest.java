/*
 * Checks MainActivity's tab switching from the action bar and its alert when there is no network.
 * Tabs are chosen by clicking the real action bar item views, found by walking the window's view
 * tree. The fragment shown is read from fragment_container after pending transactions have run.
 * Choosing the current tab again keeps the same fragment instance, and Home returns to the
 * instance held in fragmentTab1.
 */
package com.welrotro.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;

import com.android.internal.view.menu.ActionMenuItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void servers() throws Exception {
        TestSupport.startServers();
    }

    @Test
    public void startsOnHomeAndSwitchesTabsFromTheActionBar() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shownFragment(activity) instanceof HomeActivity);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        // With the default network, no alert has been shown at startup.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        chooseTab(activity, "Products");
        assertTrue(shownFragment(activity) instanceof ProductsActivity);
        assertEquals("Products", activity.getSupportActionBar().getTitle());

        chooseTab(activity, "Nearby");
        assertTrue(shownFragment(activity) instanceof NearbyActivity);
        assertEquals("Nearby", activity.getSupportActionBar().getTitle());

        Object nearby = shownFragment(activity);
        chooseTab(activity, "Nearby");
        // Choosing the tab already shown must not replace its fragment.
        assertSame(nearby, shownFragment(activity));

        chooseTab(activity, "Home");
        assertSame(activity.fragmentTab1, shownFragment(activity));
        assertEquals("Home", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void withoutNetworkTheAlertsOkClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Unavailable", shadowOf(alert).getTitle());
        assertFalse(activity.isFinishing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's listener runs through a main-looper message, so the looper is idled before
        // checking that OK finished the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    static Object shownFragment(MainActivity activity) {
        // Fragment transactions from a tab click are committed asynchronously. Running them first
        // makes the lookup see the new fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the action bar item with that title, as a person would. */
    static void chooseTab(MainActivity activity, String title) {
        ActionMenuView menuView = find(activity.getWindow().getDecorView(), ActionMenuView.class);
        // Every child is cast to ActionMenuItemView, so all tabs must show as action items in the
        // bar. A title with no match fails the test.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            ActionMenuItemView item = (ActionMenuItemView) menuView.getChildAt(i);
            if (title.equals(item.getItemData().getTitle())) {
                assertTrue(item.performClick());
                return;
            }
        }
        fail("no action bar item " + title);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // This is a depth-first, pre-order search that returns the first view of the given type,
        // the root included, or null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

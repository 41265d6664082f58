/*
 * Tests the settings screen, the passenger home tiles, the route section with no session and the
 * stand-alone passenger search. Each test clicks a view and then uses next() to check the class of
 * the recorded intent and build that activity from it. setUp prepares the server but signs no one
 * in, so each test that needs a session signs in itself. Station picks are handed back to the
 * search through receiveResult, as if the list activity had finished.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.ui.fragment.ContactUsFragment;
import com.lorrolor.busseatlk.ui.fragment.PassengerHomeFragment;
import com.lorrolor.busseatlk.ui.fragment.PassengerSearchBusFragment;
import com.lorrolor.busseatlk.ui.fragment.SearchBusByRouteFragment;
import com.lorrolor.busseatlk.util.LocalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPassengerHomeTest {

    @Before
    public void setUp() {
        // No sign-in happens here. theRouteSectionOpensWithNoSessionStored depends on that.
        TestSupport.server();
    }

    /** Starts the activity the given one started last, with the intent it used. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The intent is removed from the shadow's queue. A wrong class fails the assertion before
        // anything is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void settingsOpensTheWebPagesTheContactPageAndLogsOut() {
        TestSupport.signIn("agent1", "agent123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The left toolbar button opens settings.
        main.btnLeft.performClick();
        SettingActivity settings = next(main, SettingActivity.class);

        settings.tvTermsOfUse.performClick();
        WebContentActivity terms = next(settings, WebContentActivity.class);
        // Robolectric does not fetch pages, so the shadow's last loaded URL shows which page the
        // activity asked for.
        assertTrue(terms.toolbarTitle.getText().toString().startsWith("Terms"));
        assertEquals("https://bus-tickets.example/terms-and-conditions", shadowOf(terms.wbSettings).getLastLoadedUrl());
        // The same settings instance is clicked again, and next() takes only the newest intent.
        settings.tvPrivacyPolicy.performClick();
        WebContentActivity privacy = next(settings, WebContentActivity.class);
        assertEquals("https://bus-tickets.example/privacy", shadowOf(privacy.wbSettings).getLastLoadedUrl());

        settings.tvContactUs.performClick();
        // Idling runs the pending fragment transaction, so the container holds the contact
        // fragment when it is looked up.
        TestSupport.idle();
        Fragment contact = settings.getSupportFragmentManager().findFragmentById(R.id.settingContainer);
        assertTrue(contact instanceof ContactUsFragment);
        assertTrue(contact.getView().isShown());

        settings.tvLogOut.performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // This is a bitmask check, so other flags may be set as well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging out leaves the stored token as an empty string and the user detail as null, and
        // finishes settings.
        assertEquals("", LocalData.getAccessToken(settings));
        assertNull(LocalData.getUserDetail(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passengerHomeTilesOpenTheirSections() {
        // MainActivity (the home sign-in opens) hosts the passenger home so in a passenger build;
        // this build is "agent". The route section lists the stored directions.
        TestSupport.signIn("agent1", "agent123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow applies the replacement at once, so findFragmentById sees the home fragment on
        // the next line.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, PassengerHomeFragment.newInstance()).commitNow();
        PassengerHomeFragment home = (PassengerHomeFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);

        home.getView().findViewById(R.id.ivPlace).performClick();
        PassengerMainActivity place = next(main, PassengerMainActivity.class);
        // The title is compared with the string resource, so the test does not depend on its
        // wording.
        assertEquals(place.getString(R.string.actionbar_title_searchByPlace), place.toolbarTitle.getText().toString());
        assertTrue(place.getSupportFragmentManager().findFragmentById(R.id.agentMainContainer)
                instanceof PassengerSearchBusFragment);

        home.getView().findViewById(R.id.ivRoute).performClick();
        PassengerMainActivity route = next(main, PassengerMainActivity.class);
        assertTrue(route.getSupportFragmentManager().findFragmentById(R.id.agentMainContainer)
                instanceof SearchBusByRouteFragment);
    }

    /** With no session stored (a passenger build has no sign-in), the route section offers "Any" alone. */
    @Test
    public void theRouteSectionOpensWithNoSessionStored() {
        Intent intent = new Intent().putExtra(PassengerMainActivity.SECTION, PassengerMainActivity.ROUTE);
        PassengerMainActivity route = Robolectric.buildActivity(PassengerMainActivity.class, intent).setup().get();
        // A count of exactly one means no stored route was added to the list.
        assertEquals(1, ((ListView) route.findViewById(R.id.lstRoute)).getAdapter().getCount());
    }

    /** Picks the station in LocationListActivity started for a result, and hands the result back. */
    private static void pickStation(PassengerSearchBusActivity search, String station) {
        // Peeking keeps the original request intent, which receiveResult needs to match. next()
        // consumes the same intent to build the list.
        Intent intent = shadowOf(search).peekNextStartedActivityForResult().intent;
        LocationListActivity list = next(search, LocationListActivity.class);
        ListView stations = list.lstLocation;
        // Any row is enough here, since the station is found by exact name rather than by typing a
        // filter.
        TestSupport.waitFor(() -> stations.getAdapter().getCount() > 0);
        for (int i = 0; i < stations.getAdapter().getCount(); i++) {
            // equals is called on the String, so an item matches only if it is an equal String. If
            // none matches, nothing is clicked.
            if (station.equals(stations.getAdapter().getItem(i))) {
                stations.performItemClick(null, i, i);
            }
        }
        shadowOf(search).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void standAloneSearchFindsBusesAndItsMenuOpensSettings() {
        PassengerSearchBusActivity search = Robolectric.buildActivity(PassengerSearchBusActivity.class).setup().get();
        search.llFrom.performClick();
        pickStation(search, "Colombo");
        search.llTo.performClick();
        pickStation(search, "Kandy");
        assertEquals("Colombo", search.tvFrom.getText().toString());
        assertEquals("Kandy", search.tvTo.getText().toString());

        search.llDate.performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The positive button is clicked directly. idle() then runs the date listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // tvDate holds only the day of the month. The 7th shows as "7".
        assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)), search.tvDate.getText().toString());

        search.btnSearchBus.performClick();
        // The search starts its result activity after an asynchronous step, so the test waits
        // before reading the intent.
        TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        SearchResultActivity results = next(search, SearchResultActivity.class);
        assertEquals("Colombo - Kandy", results.toolbarTitle.getText().toString());
        // B101, B102 and B103 run Colombo to Kandy daily.
        assertEquals(3, results.rcvBus.getAdapter().getItemCount());

        // On this screen the left button opens settings.
        search.btnLeft.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWithoutStationsAsksForThemAndSendsNothing() {
        PassengerSearchBusActivity search = Robolectric.buildActivity(PassengerSearchBusActivity.class).setup().get();
        search.btnSearchBus.performClick();
        assertEquals("Please fill in all the fields", TestSupport.message(ShadowDialog.getLatestDialog()));
        // The empty form stops at its message and records no started activity.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}

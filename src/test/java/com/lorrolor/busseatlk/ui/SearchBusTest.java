/*
 * Drives the bus search screens under Robolectric, from the home tiles through the route form, the
 * place form and the tabbed search, and reads back the result lists each of them opens.
 * Robolectric only records a started activity and does not run it. Each test therefore reads the
 * recorded intent from the shadow and builds the next activity from it by hand. Results can arrive
 * after a click returns, so the helpers wait until a predicate holds, or until no progress dialog
 * is showing, before they read a list. The tall qualifier lays out every row as a child, so
 * getChildAt can reach each of them.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.ui.fragment.AgentBusSearchFragment;
import com.lorrolor.busseatlk.ui.fragment.PassengerSearchBusFragment;
import com.lorrolor.busseatlk.ui.fragment.SearchBusByPlaceFragment;
import com.lorrolor.busseatlk.ui.fragment.SearchBusByRouteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Home tiles, search by route, search by place and the tabbed search, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // tall enough for every row of a list
public class SearchBusTest {

    @Before
    public void setUp() {
        // Every test starts from TestSupport.server() and an agent session. The refusal test calls
        // server() again mid-test, and then expects the session-expired message.
        TestSupport.server();
        TestSupport.signIn("agent1", "agent123");
    }

    @Test
    public void homeTilesOpenTheirSections() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop expects section extra i + 1 for tile i. So ivRoute must send 1, ivPlace 2 and
        // ivHistory 3, and reordering this array breaks the test.
        int[] tiles = {R.id.ivRoute, R.id.ivPlace, R.id.ivHistory};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(PassengerMainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra(PassengerMainActivity.SECTION, 0));
        }
        assertEquals(SearchBusByRouteFragment.class, form(PassengerMainActivity.ROUTE).getClass());
        assertEquals(PassengerSearchBusFragment.class, form(PassengerMainActivity.PLACE).getClass());
    }

    @Test
    public void routeSearchListsTheRoutesBusesOnThatDay() {
        AgentSearchResultActivity result = searchByRoute(form(PassengerMainActivity.ROUTE), "Colombo - Kandy");
        assertEquals(Arrays.asList("Kandy Express", "Hill Country Liner", "Night Rider"), buses(result.rcvBus));
        // Tapping a row builds the BookingRequest that the next activity receives as an extra.
        result.rcvBus.getChildAt(0).performClick();
        BookingRequest booking = shadowOf(result).getNextStartedActivity()
                .getParcelableExtra(SearchResultActivity.BOOKING_REQUEST);
        // The trip string is the date in yyyy-MM-dd form, a space and the departure time. The
        // first row searched for tomorrow reads as tomorrow's date followed by 06:30:00.
        assertEquals(text(day(1), "yyyy-MM-dd") + " 06:30:00", booking.getBookings()[0].getTrip());
    }

    @Test
    public void resultsFollowDateAndRouteAndShowFacilities() {
        AgentSearchResultActivity result = searchByRoute(form(PassengerMainActivity.ROUTE), "Colombo - Kandy");
        // Five days ahead, the third row (Night Rider) carries the not-opened booking status.
        pickDate(result.llDate, day(5));
        assertEquals("Booking Not Opened", rowText(result.rcvBus, 2, R.id.tvBookingWindowStatus));

        // Picking "Any" widens the list to every route's buses, five of them.
        pickRoute(result, "Any");
        assertEquals(5, buses(result.rcvBus).size());
        pickRoute(result, "Colombo - Galle");
        assertEquals(Arrays.asList("Southern Star"), buses(result.rcvBus));

        // Southern Star, the route's only bus, has run since a week ago.
        pickDate(result.llDate, day(-10));
        Dialog none = TestSupport.waitForDialog();
        assertEquals("No buses available!", TestSupport.message(none));
        TestSupport.clickPositive(none);
        // This checks the adapter's item count, not the child count, so it proves the data was
        // emptied and not merely hidden.
        assertEquals(0, result.rcvBus.getAdapter().getItemCount());

        pickDate(result.llDate, day(1));
        // A long click on a row opens its facilities list. It is a platform AlertDialog, unlike
        // the support AlertDialog that pickRoute casts to.
        result.rcvBus.getChildAt(0).performLongClick();
        android.app.AlertDialog facilities = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("WiFi", facilities.getListView().getAdapter().getItem(1));
    }

    /** A search that the server refuses (here the session has ended) leaves no row of the old list to tap. */
    @Test
    public void aRefusedSearchLeavesNoRowOfTheOldList() {
        AgentSearchResultActivity result = searchByRoute(form(PassengerMainActivity.ROUTE), "Colombo - Kandy");
        // Three children are present only because the tall qualifier lays out every row.
        assertEquals(3, result.rcvBus.getChildCount());
        // server() is called again here, and the next search is then refused with the
        // session-expired message.
        TestSupport.server();
        pickDate(result.llDate, day(2));
        assertEquals("Your session has expired. Please sign in again.", TestSupport.message(TestSupport.waitForDialog()));
        // Frames must run before the RecyclerView drops the old children. Without layOut, the
        // child count could still show the previous layout.
        StaffBusResultTest.layOut();
        assertEquals(0, result.rcvBus.getChildCount());
    }

    @Test
    public void placeSearchListsTheBusesBetweenThePickedStations() {
        Fragment form = form(PassengerMainActivity.PLACE);
        // The typed text differs in case from the station names ("colo", "KAN"), and pickStation
        // needs each query to leave exactly one row.
        pickStation(form, R.id.llFrom, "colo");
        pickStation(form, R.id.llTo, "KAN");
        pickDate(form.getView().findViewById(R.id.llDate), day(1));
        form.getView().findViewById(R.id.btnSearchBus).performClick();
        // Peeking leaves the intent in place for the getNextStartedActivity call below to take.
        TestSupport.waitFor(() -> shadowOf(form.getActivity()).peekNextStartedActivity() != null);

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(form.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals("Colombo - Kandy", result.toolbarTitle.getText().toString());
        // The subtitle uses the MMM dd, yyyy pattern, formatted in the US locale as text() does.
        assertEquals(text(day(1), "MMM dd, yyyy"), result.toolbarSubTitle.getText().toString());
        assertEquals(Arrays.asList("Kandy Express", "Hill Country Liner", "Night Rider"), buses(result.rcvBus));
    }

    @Test
    public void placeSearchWithoutFromOrToShowsItsDialogAndSendsNothing() {
        Fragment form = form(PassengerMainActivity.PLACE);
        View search = form.getView().findViewById(R.id.btnSearchBus);
        // With both fields empty, the generic message is shown. With only To filled, the message
        // names the From field.
        search.performClick();
        assertEquals("Please fill in all the fields", TestSupport.message(ShadowDialog.getLatestDialog()));
        pickStation(form, R.id.llTo, "kan");
        search.performClick();
        assertEquals("From value should not be blank", TestSupport.message(ShadowDialog.getLatestDialog()));
        // Neither click recorded a started activity.
        assertNull(shadowOf(form.getActivity()).getNextStartedActivity());
    }

    /** Closing the station list while it loads closes its progress with it. */
    @Test
    public void closingTheStationListWhileItLoadsClosesItsProgress() {
        ActivityController<LocationListActivity> list = Robolectric.buildActivity(LocationListActivity.class);
        // The whole lifecycle runs inside TestSupport.slow, so the station load is still out when
        // the activity is destroyed. The latest dialog must then be closed.
        TestSupport.slow(() -> list.setup().pause().stop().destroy());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsRunTheRouteAndThePlaceSearch() {
        SearchBusActivity tabs = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        assertEquals("Search By Routes", tabs.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Search By Places", tabs.tabLayout.getTabAt(1).getText().toString());
        // Fragment index 0 is the route tab. Index 1 exists only after the second tab is selected
        // below.
        Fragment byRoute = tabs.getSupportFragmentManager().getFragments().get(0);
        assertEquals(Arrays.asList("Southern Star"), buses(searchByRoute(byRoute, "Colombo - Galle").rcvBus));

        tabs.tabLayout.getTabAt(1).select();
        Fragment byPlace = tabs.getSupportFragmentManager().getFragments().get(1);
        assertEquals(SearchBusByPlaceFragment.class, byPlace.getClass());
        pickStation(byPlace, R.id.llFrom, "kadaw");
        pickStation(byPlace, R.id.llTo, "kegal");
        pickDate(byPlace.getView().findViewById(R.id.llDate), day(1));
        byPlace.getView().findViewById(R.id.btnSearchBus).performClick();
        // Unlike the place form in PassengerMainActivity, this form's intent is read straight
        // after the click, without waiting.
        Intent next = shadowOf(tabs).getNextStartedActivity();
        // SEARCH_CODE is the only thing telling AgentSearchResultActivity whether the search is by
        // place or by route.
        assertEquals(AgentBusSearchFragment.SEARCH_BY_PLACE, next.getIntExtra(AgentSearchResultActivity.SEARCH_CODE, 0));
        AgentSearchResultActivity result = results(next);
        assertEquals("Kadawatha - Kegalle", result.toolbarTitle.getText().toString());
        assertEquals(Arrays.asList("Kandy Express", "Hill Country Liner", "Night Rider"), buses(result.rcvBus));
    }

    /** The search fragment PassengerMainActivity shows for the section. */
    private static Fragment form(int section) {
        // setup() runs the activity through create, start and resume. The caller gets whatever
        // fragment sits in agentMainContainer and can check its class.
        Intent intent = new Intent().putExtra(PassengerMainActivity.SECTION, section);
        AppCompatActivity main = Robolectric.buildActivity(PassengerMainActivity.class, intent).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.agentMainContainer);
    }

    /** Picks the route and tomorrow on the route form, searches, and opens the result screen. */
    private static AgentSearchResultActivity searchByRoute(Fragment form, String route) {
        // The route is found by its displayed text. performItemClick with a null view fires the
        // list's item listener for that position.
        ListView routes = form.getView().findViewById(R.id.lstRoute);
        int position = position(routes.getAdapter(), route);
        routes.performItemClick(null, position, position);
        pickDate(form.getView().findViewById(R.id.llDate), day(1));
        form.getView().findViewById(R.id.btnSearchBus).performClick();
        Intent next = shadowOf(form.getActivity()).getNextStartedActivity();
        // The route form must tag its intent with SEARCH_BY_ROUTE. Place searches are checked
        // against SEARCH_BY_PLACE instead.
        assertEquals(AgentBusSearchFragment.SEARCH_BY_ROUTE, next.getIntExtra(AgentSearchResultActivity.SEARCH_CODE, 0));
        return results(next);
    }

    private static AgentSearchResultActivity results(Intent intent) {
        // The search starts while setup runs, and the wait returns the activity with the search
        // settled.
        AgentSearchResultActivity result = Robolectric.buildActivity(AgentSearchResultActivity.class, intent)
                .setup().get();
        waitForSearch();
        return result;
    }

    private static void waitForSearch() {
        // The wait also ends when the latest dialog is not a progress dialog. An error dialog
        // shown after the progress therefore ends it, as does a date picker on a form where
        // nothing loads.
        TestSupport.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pickRoute(AgentSearchResultActivity result, String route) {
        // The route picker is a support AlertDialog list. The choice applies only once the
        // positive button is clicked, and that click starts a new search.
        result.llRoute.performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        int position = position(dialog.getListView().getAdapter(), route);
        dialog.getListView().performItemClick(null, position, position);
        TestSupport.clickPositive(dialog);
        waitForSearch();
    }

    /** Opens the station list from the form's From or To field, types, and picks the one match. */
    private static void pickStation(Fragment form, int field, String typed) {
        // The field's click starts LocationListActivity. It is built from that same intent, so it
        // sees what the form asked for.
        form.getView().findViewById(field).performClick();
        Intent request = shadowOf(form.getActivity()).getNextStartedActivity();
        LocationListActivity list = Robolectric.buildActivity(LocationListActivity.class, request).setup().get();
        // Filtering only proves something once more than one station is listed. The second wait
        // then demands exactly one match.
        TestSupport.waitFor(() -> list.lstLocation.getCount() > 1);
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery(typed, false);
        TestSupport.waitFor(() -> list.lstLocation.getCount() == 1);
        list.lstLocation.performItemClick(null, 0, 0);
        // receiveResult delivers the list's result code and intent to the form's activity, as if
        // the list had finished.
        shadowOf(form.getActivity()).receiveResult(request, shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent());
    }

    private static void pickDate(View dateStrip, Calendar day) {
        // Calendar.MONTH is already zero-based, as updateDate expects, so it passes through
        // unchanged.
        dateStrip.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TestSupport.clickPositive(picker);
        // On a result screen this waits for the search the new date starts. On a form, the latest
        // dialog is the date picker, so the wait ends at once.
        waitForSearch();
    }

    private static int position(ListAdapter adapter, String text) {
        // Rows match on the exact toString of each adapter item. A missing row fails with an
        // AssertionError that names the text sought.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The bus names the list shows. */
    private static List<String> buses(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The loop counts adapter items but reads laid-out children. A row not laid out would make
        // getChildAt return null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(rowText(list, i, R.id.tvBusName));
        }
        return names;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Calendar day(int fromToday) {
        // The offset is added to the current moment in the default time zone, and the time of day
        // is kept. day(-10) is ten days back.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return day;
    }

    private static String text(Calendar day, String pattern) {
        // Locale.US keeps month abbreviations the same whatever the device locale is.
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }
}

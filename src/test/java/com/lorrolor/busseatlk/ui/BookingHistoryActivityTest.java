/*
 * Robolectric tests of the booking history screen, reached as an agent from tomorrow's bus results
 * with History chosen, or started directly with a filter. The package-level helpers lay out the
 * RecyclerView at a fixed size, read each row's passenger name and find a row by that name;
 * StaffBusResultTest also uses layOut from outside. The row menu is a popup ListView of MenuItems,
 * and choosing an item returns the dialog it opens. The tests read dialog fields by child index,
 * check snackbar text, and check changes against the server's copy of BK0001 through
 * /booking/search. They cover sorting, the status filter, the detail view, dialling, cancelling
 * seats with a PIN, notes, the past-trip menu and pick-up marking.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.FilterBookingRequest;
import com.lorrolor.busseatlk.model.FindBusRequest;
import com.lorrolor.busseatlk.ui.fragment.AgentBusSearchFragment;
import com.lorrolor.busseatlk.util.LocalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Booking history of a bus trip, its sort dialog, details, and the row menu's actions. */
@RunWith(RobolectricTestRunner.class)
public class BookingHistoryActivityTest {

    /**
     * This is computed once, when the class loads, from the clock at that moment.
     */
    private static final String TOMORROW = day(1, "yyyy-MM-dd");

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.signIn("agent1", "agent123");
    }

    /**
     * The day offset can be negative; -1 gives yesterday, which the cancelled-booking test
     * matches.
     */
    static String day(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /** The list's rows, laid out. */
    static List<View> rows(RecyclerView list) {
        // Exact specs of 1080 × 5000 make the list lay out its children without a window, and the
        // height leaves room for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static View row(BookingHistoryActivity history, String passenger) {
        // If the passenger is not listed, indexOf gives -1 and get throws.
        return rows(history.findViewById(R.id.lstBooking)).get(names(history).indexOf(passenger));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The passenger names the list shows, in order. */
    static List<String> names(BookingHistoryActivity history) {
        List<String> names = new ArrayList<>();
        for (View row : rows(history.findViewById(R.id.lstBooking))) {
            names.add(text(row, R.id.tvPassengerName));
        }
        return names;
    }

    /** Runs the looper until the "Retrieving History..." progress has gone. */
    static void waitForList() {
        // This passes at once when the latest dialog is not a showing ProgressDialog, including
        // when no dialog exists.
        TestSupport.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    static BookingHistoryActivity start(Intent intent) {
        BookingHistoryActivity history = Robolectric.buildActivity(BookingHistoryActivity.class, intent).setup().get();
        waitForList();
        return history;
    }

    /** Tomorrow's Colombo - Kandy buses; History chosen, the named bus tapped. */
    private static BookingHistoryActivity busHistory(String busName) {
        FindBusRequest request = new FindBusRequest();
        // Only the date is set on the request, and the extra goes under the literal key
        // "FIND_REQUEST".
        request.setStartDate(day(1, "dd/MM/yyyy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentSearchResultActivity.class)
                .putExtra(AgentSearchResultActivity.SEARCH_CODE, AgentBusSearchFragment.SEARCH_BY_ROUTE).putExtra("FIND_REQUEST", request);
        AgentSearchResultActivity search = Robolectric.buildActivity(AgentSearchResultActivity.class, intent).setup().get();
        RecyclerView buses = search.findViewById(R.id.lstBus);
        TestSupport.waitFor(() -> buses.getAdapter().getItemCount() > 0);
        // History is chosen before the bus is tapped, so the tap starts the history screen instead
        // of the seat map.
        search.findViewById(R.id.llHistory).performClick();
        for (View row : rows(buses)) {
            if (text(row, R.id.tvBusName).equals(busName)) {
                row.performClick();
            }
        }
        return start(shadowOf(search).getNextStartedActivity());
    }

    /** Opens the row menu of the passenger's booking; the titles it offers. */
    private static List<String> openMenu(BookingHistoryActivity history, String passenger) {
        row(history, passenger).findViewById(R.id.imgBtnMore).performClick();
        List<String> titles = new ArrayList<>();
        // The latest popup is fetched again on each pass, and its MenuItem titles are collected in
        // order.
        for (int i = 0; i < menu().getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu().getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static ListView menu() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the item from the row menu of the passenger's booking; the dialog it shows. */
    private static AlertDialog choose(BookingHistoryActivity history, String passenger, String title) {
        int item = openMenu(history, passenger).indexOf(title);
        // The position is passed as both position and id.
        menu().performItemClick(null, item, item);
        // The looper runs so that the dialog the item opens is showing before it is read.
        TestSupport.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The EditText at the index of the dialog's own view. */
    private static EditText field(AlertDialog dialog, int index) {
        // The PIN dialog's field is at index 0, and the note dialog's is at index 1.
        return (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(index);
    }

    private static String snackbar(BookingHistoryActivity history) {
        TestSupport.idle();
        // The snackbar is found by its text view in the window's decor view after the looper runs.
        return text(history.getWindow().getDecorView(), R.id.snackbar_text);
    }

    /** BK0001 as the server keeps it. */
    private static JsonObject serverBooking() {
        // The search returns a result array; the one match for BK0001 is its first element.
        return TestSupport.call("POST", "/booking/search", "{\"reference-id\":\"BK0001\"}",
                LocalData.getAccessToken(RuntimeEnvironment.getApplication())).getAsJsonArray("result")
                .get(0).getAsJsonObject();
    }

    @Test
    public void busHistoryListsTheTripsBookingsAndSortsThemByName() {
        BookingHistoryActivity history = busHistory("Kandy Express");
        // Saman comes before Amal in the first listing, and the second sort option puts the names
        // in alphabetical order.
        assertEquals(Arrays.asList("Saman Perera", "Amal Silva"), names(history));

        assertTrue(history.findViewById(R.id.btnRight).isShown());
        history.findViewById(R.id.btnRight).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioGroup) sort.findViewById(R.id.rgSortBy)).getChildAt(1).performClick();
        sort.findViewById(R.id.btnOk).performClick();
        waitForList();
        assertEquals(Arrays.asList("Amal Silva", "Saman Perera"), names(history));
    }

    /** Hill Country Liner leaves at 12:30; its cancelled booking was cancelled yesterday. */
    @Test
    public void theSortDialogFiltersByStatusAndACancellationShowsItsDate() {
        BookingHistoryActivity history = busHistory("Hill Country Liner");
        // The 12:30 departure is shown as "12:30 PM".
        assertEquals("12:30 PM", history.tvTime.getText().toString());
        // The first listing has no bookings for this bus, so the empty dialog must be dismissed
        // first.
        assertEquals("No Bookings Available!", TestSupport.message(TestSupport.waitForDialog()));
        TestSupport.clickPositive(ShadowDialog.getLatestDialog());

        history.findViewById(R.id.btnRight).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioGroup) sort.findViewById(R.id.rgStatus)).getChildAt(1).performClick();
        sort.findViewById(R.id.btnOk).performClick();
        waitForList();
        assertEquals(Arrays.asList("Nuwan Jayasuriya"), names(history));
        assertEquals("CANCELLED", text(history.getWindow().getDecorView(), R.id.tvStatus));
        row(history, "Nuwan Jayasuriya").performLongClick();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The cancelled date begins with yesterday's date and a space.
        assertTrue(text(detail, R.id.tvCancelledDateInCancel).startsWith(day(-1, "yyyy-MM-dd ")));
    }

    /** A reload that fails (the server can't be reached) leaves the list showing what it holds. */
    @Test
    public void aFailedReloadShowsNoRowThatTheListNoLongerHolds() {
        BookingHistoryActivity history = busHistory("Kandy Express");
        history.findViewById(R.id.btnRight).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // The sort's reload runs while the server cannot be reached, so it fails with the generic
        // error.
        TestSupport.offline(() -> {
            sort.findViewById(R.id.btnOk).performClick();
            assertEquals("Oops! something went wrong!", TestSupport.message(TestSupport.waitForDialog()));
        });
        StaffBusResultTest.layOut();
        // After the failed reload, no laid-out row lies past the adapter's count.
        assertEquals(history.rcvBooking.getAdapter().getItemCount(), history.rcvBooking.getChildCount());
    }

    @Test
    public void longPressShowsTheDetailsAndThePhoneNumberDials() {
        BookingHistoryActivity history = busHistory("Kandy Express");
        View row = row(history, "Saman Perera");
        row.performLongClick();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("BK0001", text(detail, R.id.tvRefId));
        assertEquals("Colombo", text(detail, R.id.tvTripDeparture));
        // The detail shows tomorrow's short weekday with the 6:30 AM departure.
        assertEquals(day(1, "EEE") + " 6:30 AM", text(detail, R.id.tvTripDepartureTime));
        assertEquals("Kandy", text(detail, R.id.tvTripArrival));

        // CALL_PHONE is granted so that tapping the number starts ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.tvPassengerMobile).performClick();
        Intent call = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is dialled with 94 in place of its leading 0.
        assertEquals("tel:94771234567", call.getDataString());
    }

    @Test
    public void cancelReleasesTheChosenSeatsAndReloads() {
        BookingHistoryActivity history = busHistory("Kandy Express");
        AlertDialog seats = choose(history, "Saman Perera", "Cancel");
        // Position 0 of the booking's seat list is seat 1, male.
        seats.getListView().performItemClick(null, 0, 0);
        TestSupport.clickPositive(seats);
        // The dialog after the seat choice is confirmed as it stands.
        TestSupport.clickPositive(ShadowDialog.getLatestDialog());

        Dialog done = TestSupport.waitForDialog();
        // The message names the freed seat and its gender as "1M".
        assertEquals("Cancel success! 1M  available for booking", TestSupport.message(done));
        TestSupport.clickPositive(done);
        waitForList();
        // The reloaded row keeps only seat 2, female.
        assertEquals("2(F) ", text(row(history, "Saman Perera"), R.id.tvBookedSeats));
        JsonArray seatMap = TestSupport.call("POST", "/seat/find",
                "{\"bus\":\"B101\",\"trip\":\"" + TOMORROW + " 06:30:00\"}", null).getAsJsonArray("result");
        // The first seat of the server's map is available again.
        assertEquals("SEAT_AVAILABLE", seatMap.get(0).getAsJsonArray().get(0).getAsJsonArray()
                .get(0).getAsJsonObject().get("state").getAsString());

        // A second cancel names only the seat that it frees.
        seats = choose(history, "Saman Perera", "Cancel");
        // Only seat 2 is left in the list, so position 0 now frees it.
        seats.getListView().performItemClick(null, 0, 0);
        TestSupport.clickPositive(seats);
        TestSupport.clickPositive(ShadowDialog.getLatestDialog());
        assertEquals("Cancel success! 2F  available for booking", TestSupport.message(TestSupport.waitForDialog()));
    }

    @Test
    public void cancelWantsASeatAndTheRightPin() {
        BookingHistoryActivity history = busHistory("Kandy Express");
        // Confirming with no seat ticked gives the snackbar, and no PIN dialog opens.
        TestSupport.clickPositive(choose(history, "Saman Perera", "Cancel"));
        assertEquals("Invalid seat selection. Select at least one seat.", snackbar(history));

        AlertDialog seats = choose(history, "Saman Perera", "Cancel");
        // Position 1 ticks seat 2.
        seats.getListView().performItemClick(null, 1, 1);
        TestSupport.clickPositive(seats);
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        field(pin, 0).setText("0000");
        TestSupport.clickPositive(pin);
        assertEquals("Invalid PIN. Please check the PIN and try again.", TestSupport.message(TestSupport.waitForDialog()));
        // With the wrong PIN, the server's booking still holds seats "1,2".
        assertEquals("1,2", serverBooking().getAsJsonArray("entries").get(0).getAsJsonObject().get("seats-csv").getAsString());
    }

    @Test
    public void cancelIsNotOfferedOnceTheTripIsPast() {
        FilterBookingRequest filter = new FilterBookingRequest();
        // A filter with only a status and no bus lists bookings across trips, including one whose
        // trip is past.
        filter.setStatus("BOOKING_SUCCESS");
        BookingHistoryActivity history = start(new Intent(RuntimeEnvironment.getApplication(), BookingHistoryActivity.class)
                .putExtra("FILTER_REQUEST", filter));
        // The past trip's booking offers only Note, while tomorrow's also offers Cancel.
        assertEquals(Arrays.asList("Note"), openMenu(history, "Chamari Wickramasinghe"));
        assertEquals(Arrays.asList("Cancel", "Note"), openMenu(history, "Saman Perera"));
    }

    @Test
    public void aNoteShowsOnTheRowAndTheServerKeepsIt() {
        BookingHistoryActivity history = busHistory("Kandy Express");
        AlertDialog note = choose(history, "Saman Perera", "Note");
        field(note, 1).setText("Aisle seat");
        TestSupport.clickPositive(note);
        TestSupport.waitFor(() -> row(history, "Saman Perera").findViewById(R.id.tvNote).isShown());
        assertEquals("Aisle seat", text(row(history, "Saman Perera"), R.id.tvNote));
        assertEquals("Aisle seat", serverBooking().get("note").getAsString());

        note = choose(history, "Saman Perera", "Note");
        // A note of only spaces counts as empty and is refused.
        field(note, 1).setText("  ");
        TestSupport.clickPositive(note);
        assertEquals("Empty note. Enter a note.", snackbar(history));
    }

    @Test
    public void aSuperAgentMarksPickedUpAndUndoesItButIsOfferedNoPrint() {
        // Signing in again replaces setUp's agent1 with the super agent for this test.
        TestSupport.signIn("superagent", "super123");
        BookingHistoryActivity history = busHistory("Kandy Express");
        // No printer service for this role, so no Print Ticket.
        assertEquals(Arrays.asList("Cancel", "Note", "Picked Up"), openMenu(history, "Saman Perera"));
        TestSupport.clickPositive(choose(history, "Saman Perera", "Picked Up"));
        // Marking the pick-up shows the row's picked icon and sets picked-up on the server.
        TestSupport.waitFor(() -> row(history, "Saman Perera").findViewById(R.id.imgPicked).getVisibility() == View.VISIBLE);
        assertTrue(serverBooking().get("picked-up").getAsBoolean());

        // Once the booking is picked up, the menu offers Cancel Pick Up, which hides the icon and
        // clears the flag.
        TestSupport.clickPositive(choose(history, "Saman Perera", "Cancel Pick Up"));
        TestSupport.waitFor(() -> row(history, "Saman Perera").findViewById(R.id.imgPicked).getVisibility() == View.GONE);
        assertFalse(serverBooking().get("picked-up").getAsBoolean());
    }
}

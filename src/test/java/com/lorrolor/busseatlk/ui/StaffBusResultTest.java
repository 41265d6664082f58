/*
 * Tests the staff result screens for the owner and driver accounts: OwnerSearchResultActivity, and
 * OwnerBusSearchResultFragment placed in MainActivity. It checks seat counts by date, the route
 * switch, and the row modes that start the seat map, booking history or seat add/remove. It also
 * covers refused searches and pausing mid-search. Rows are read through
 * findViewHolderForAdapterPosition, which finds only laid-out rows. The tall qualifier and a
 * layOut pass after every wait keep all rows reachable. The package-visible helpers are shared,
 * and SearchBusTest calls layOut.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.ui.fragment.OwnerBusSearchResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/**
 * Staff bus results (operator app type): OwnerSearchResultActivity, and OwnerBusSearchResultFragment
 * hosted in MainActivity's container. Both list every bus of the day whatever the time, and Booking
 * here ignores (owner) or passes (owner, any window of today or later) the booking window, so only
 * the seat counts below depend on the day: today's trips have no bookings, tomorrow's B101 has 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StaffBusResultTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static OwnerSearchResultActivity open(String user, String password) {
        // The activity is built with FLAG_ACTIVITY_CLEAR_TOP. It returns only after its first
        // search has settled and the list is laid out.
        TestSupport.signIn(user, password);
        // As BookingHistorySearchActivity's home button starts it.
        OwnerSearchResultActivity activity = Robolectric.buildActivity(OwnerSearchResultActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        waitForList();
        return activity;
    }

    /** Waits until the search's progress dialog is gone, then lays the list out. */
    static void waitForList() {
        // This uses the same settle rule as SearchBusTest: no progress dialog showing. An error
        // dialog also ends the wait.
        TestSupport.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        layOut();
    }

    /** Runs the next frames, which lay out what changed. */
    static void layOut() {
        // Advancing the main looper's clock by 100 ms runs the frames and delayed messages due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String column(RecyclerView list, int id) {
        StringBuilder texts = new StringBuilder();
        // Each row's text gets a trailing ';', so three rows A, B and C give "A;B;C;". A row not
        // laid out has no view holder and throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText()).append(';');
        }
        return texts.toString();
    }

    static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks the day in the date picker that the date strip opens. */
    static void pickDate(View llDate, LocalDate day) {
        llDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate counts months 1 to 12 and the picker counts 0 to 11, so March (3) is passed as
        // 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForList();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // Only the intent is returned. Callers build the activity themselves when they need it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void ownerListsTodaysBusesAndDateAndRouteChangeTheList() {
        OwnerSearchResultActivity activity = open("owner", "owner123");
        assertEquals("Colombo - Kandy", activity.tvRoute.getText().toString());
        // The date strip shows the day of the month followed by ", ".
        assertEquals(LocalDate.now().getDayOfMonth() + ", ", activity.tvDate.getText().toString());
        assertEquals("Kandy Express;Hill Country Liner;Night Rider;", column(activity.rcvBus, R.id.tvBusName));
        assertEquals("29/29;29/29;29/29;", column(activity.rcvBus, R.id.tvSeatAvailable));

        pickDate(activity.llDate, LocalDate.now().plusDays(1));
        // Tomorrow's B101 has 4 bookings, so the first row drops from 29/29 to 25/29.
        assertEquals("25/29;29/29;29/29;", column(activity.rcvBus, R.id.tvSeatAvailable));

        activity.llRoute.performClick();
        AlertDialog routes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the route dialog is the reverse route, Kandy - Colombo.
        routes.getListView().performItemClick(null, 1, 1);
        TestSupport.clickPositive(routes);
        waitForList();
        assertEquals("Kandy - Colombo", activity.tvRoute.getText().toString());
        assertEquals("Kandy Colombo Express;", column(activity.rcvBus, R.id.tvBusName));
    }

    @Test
    public void ownerBookingOpensTheSeatMapAndBackAsksBeforeExit() {
        OwnerSearchResultActivity activity = open("owner", "owner123");
        // In the default mode a row tap opens the seat map. Row 1 is B102.
        tapRow(activity.rcvBus, 1);
        Intent booking = next(activity, SeatSelectActivity.class);
        BookingRequest request = booking.getParcelableExtra(SearchResultActivity.BOOKING_REQUEST);
        assertEquals("B102", request.getBookings()[0].getBus());
        SeatSelectActivity seatMap = Robolectric.buildActivity(SeatSelectActivity.class, booking).setup().get();
        waitForList();
        assertEquals(35, seatMap.rcvSeats.getAdapter().getItemCount());

        // After llHistory, row taps open booking history instead.
        activity.llHistory.performClick();
        tapRow(activity.rcvBus, 0);
        assertEquals("B101", ((Bus) next(activity, BookingHistoryActivity.class).getParcelableExtra("BUS")).getId());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", TestSupport.message(dialog));
        TestSupport.clickPositive(dialog);
        // Confirming the exit dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void driverGetsHistoryOnly() {
        OwnerSearchResultActivity activity = open("driver", "driver123");
        // A driver gets no option bar, and a row tap goes straight to booking history.
        assertEquals(View.GONE, activity.llOption.getVisibility());
        pickDate(activity.llDate, LocalDate.now().plusDays(1));
        tapRow(activity.rcvBus, 0);
        Intent history = next(activity, BookingHistoryActivity.class);
        assertEquals("B101", ((Bus) history.getParcelableExtra("BUS")).getId());
        BookingHistoryActivity bookings = Robolectric.buildActivity(BookingHistoryActivity.class, history).setup().get();
        waitForList();
        assertEquals(3, bookings.rcvBooking.getAdapter().getItemCount());
    }

    /** MainActivity with the fragment it shows for the operator app type, its first search done. */
    private static MainActivity fragmentInMainActivity() {
        TestSupport.signIn("owner", "owner123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment at once, and its first search then runs under
        // waitForList.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, new OwnerBusSearchResultFragment()).commitNow();
        waitForList();
        return activity;
    }

    @Test
    public void fragmentInMainActivityListsBooksAndOpensHistoryAndAddRemove() {
        MainActivity activity = fragmentInMainActivity();
        RecyclerView list = activity.findViewById(R.id.lstBus);
        assertEquals("Kandy Express;Hill Country Liner;Night Rider;", column(list, R.id.tvBusName));

        pickDate(activity.findViewById(R.id.llDate), LocalDate.now().plusDays(1));
        assertEquals("25/29;29/29;29/29;", column(list, R.id.tvSeatAvailable));
        tapRow(list, 0);
        BookingRequest request = next(activity, SeatSelectActivity.class)
                .getParcelableExtra(SearchResultActivity.BOOKING_REQUEST);
        // LocalDate.toString gives yyyy-MM-dd, which matches the date part of the trip string.
        assertEquals(LocalDate.now().plusDays(1) + " 06:30:00", request.getBookings()[0].getTrip());

        activity.findViewById(R.id.llHistory).performClick();
        tapRow(list, 2);
        assertEquals("B103", ((Bus) next(activity, BookingHistoryActivity.class).getParcelableExtra("BUS")).getId());

        // In add mode a row tap opens AddRemoveSeatActivity and passes the bus name as an extra.
        activity.findViewById(R.id.llAdd).performClick();
        tapRow(list, 0);
        assertEquals("Kandy Express", next(activity, AddRemoveSeatActivity.class).getStringExtra("BUS_NAME"));
    }

    /** A search that the server refuses (here the session has ended) leaves no row of the old list to tap. */
    @Test
    public void aRefusedSearchLeavesNoRowOfTheOldListInTheActivityOrTheFragment() {
        OwnerSearchResultActivity activity = open("owner", "owner123");
        // After server() is called again, the next search is refused with the session-expired
        // message.
        TestSupport.server();
        pickDate(activity.llDate, LocalDate.now().plusDays(1));
        assertEquals("Your session has expired. Please sign in again.", TestSupport.message(TestSupport.waitForDialog()));
        assertEquals(0, activity.rcvBus.getChildCount());

        // The same refusal is checked for the fragment. This time the three old rows are confirmed
        // present first.
        MainActivity main = fragmentInMainActivity();
        RecyclerView list = main.findViewById(R.id.lstBus);
        assertEquals(3, list.getChildCount());
        TestSupport.server();
        pickDate(main.findViewById(R.id.llDate), LocalDate.now().plusDays(1));
        assertEquals("Your session has expired. Please sign in again.", TestSupport.message(TestSupport.waitForDialog()));
        assertEquals(0, list.getChildCount());
    }

    /** Leaving and coming back while the search is out searches again, and no progress is left up. */
    @Test
    public void comingBackDuringASearchLeavesNoProgressShowing() {
        TestSupport.signIn("owner", "owner123");
        // Only building the activity here lets the lifecycle run inside TestSupport.slow. The
        // pause and resume then happen while the first search is still out.
        ActivityController<OwnerSearchResultActivity> controller = Robolectric.buildActivity(OwnerSearchResultActivity.class);
        TestSupport.slow(() -> controller.setup().pause().resume());
        waitForList();
        assertEquals(3, controller.get().rcvBus.getChildCount());
        // Every dialog shown is checked, not only the latest, so no progress dialog may be left
        // showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}

/*
 * Tests the two ways a signed-in agent narrows the booking history: the filter form on the history
 * tile of PassengerMainActivity and the search form that the list's search button opens. Tile
 * tests build the main screen with historyTile, set dates or status on its form, then call search,
 * which turns the started intent into a BookingHistoryActivity through the shared start helper.
 * Search-form tests first open today's successful bookings with searchForm, fill the form, and
 * call submit to hand its result back to that same list. searchForm must run before submit, since
 * submit relies on the history and searchIntent fields that it sets.
 */
package com.lorrolor.busseatlk.ui;

import static com.lorrolor.busseatlk.ui.BookingHistoryActivityTest.day;
import static com.lorrolor.busseatlk.ui.BookingHistoryActivityTest.names;
import static com.lorrolor.busseatlk.ui.BookingHistoryActivityTest.start;
import static com.lorrolor.busseatlk.ui.BookingHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.FilterBookingRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

/** The history filter form (History tile) and the search form (the list's search button). */
@RunWith(RobolectricTestRunner.class)
public class BookingHistorySearchTest {

    /**
     * Root view of the history tile's fragment, set by historyTile; pickDate and search find their
     * views in it, so historyTile has to run first.
     */
    private View form;
    private BookingHistoryActivity history;
    /**
     * The request the list started for the search form; receiveResult has to get this same intent
     * so the result reaches the list as the answer to that request.
     */
    private Intent searchIntent;

    @Before
    public void setUp() {
        // Each test runs against the test server, signed in with the agent account.
        TestSupport.server();
        TestSupport.signIn("agent1", "agent123");
    }

    /** Taps the view, sets the date picker it opens to today + days, and presses OK. */
    private static void pickDate(View view, int days) {
        // The click has to open a DatePickerDialog, or the cast fails.
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so today + 1 on the last day of a month
        // gives the first of the next.
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed on unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing OK is what runs the form's date listener, so the field gets the date.
        TestSupport.clickPositive(picker);
    }

    private PassengerMainActivity historyTile() {
        // The SECTION extra opens the main screen on the history tile rather than its default
        // section.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassengerMainActivity.class)
                .putExtra(PassengerMainActivity.SECTION, PassengerMainActivity.HISTORY);
        PassengerMainActivity main = Robolectric.buildActivity(PassengerMainActivity.class, intent).setup().get();
        // After setup the activity is resumed, so the fragment in agentMainContainer already has
        // its view.
        form = main.getSupportFragmentManager().findFragmentById(R.id.agentMainContainer).getView();
        return main;
    }

    private BookingHistoryActivity search(PassengerMainActivity main) {
        form.findViewById(R.id.btSearch).performClick();
        // getNextStartedActivity takes the intent that the search button started, so a second
        // search would see a fresh one.
        return start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void historyFilterListsTheBookingsOfTheJourneyDate() {
        PassengerMainActivity main = historyTile();
        pickDate(form.findViewById(R.id.llDate), 1);
        // The day label shows the picked date as day(1, "EE") formats it.
        assertEquals(day(1, "EE"), ((TextView) form.findViewById(R.id.tvDay)).getText().toString());
        assertEquals(Arrays.asList("Saman Perera", "Amal Silva"), names(search(main)));
    }

    @Test
    public void bookedDateWithTheJourneyDateCleared() {
        PassengerMainActivity main = historyTile();
        pickDate(form.findViewById(R.id.llDateBooked), 0);
        // btClear empties the journey date, so only the booked date filters the list.
        form.findViewById(R.id.btClear).performClick();
        assertEquals(Arrays.asList("Saman Perera", "Ruwan Kumara"), names(search(main)));
    }

    @Test
    public void cancelledStatusListsTheCancelledBookings() {
        PassengerMainActivity main = historyTile();
        pickDate(form.findViewById(R.id.llDate), 1);
        pickDate(form.findViewById(R.id.llDateBooked), 0);
        // The booked date picked just before is cleared again, leaving the journey date and the
        // status as the filter.
        form.findViewById(R.id.btClearBooked).performClick();
        ((RadioGroup) form.findViewById(R.id.rgStatus)).getChildAt(1).performClick();
        BookingHistoryActivity history = search(main);
        assertEquals(Arrays.asList("Nuwan Jayasuriya"), names(history));
        // The label and the sort/status dialog show the status that was searched.
        assertEquals("CANCELLED", ((TextView) history.findViewById(R.id.tvStatus)).getText().toString());
        // btnRight opens the sort/status dialog, whose status group must have the same child
        // checked as the one searched.
        history.findViewById(R.id.btnRight).performClick();
        RadioGroup status = ShadowDialog.getLatestDialog().findViewById(R.id.rgStatus);
        assertEquals(status.getChildAt(1).getId(), status.getCheckedRadioButtonId());
    }

    /** Today's history as the filter form opens it, then its search button. */
    private BookingHistorySearchActivity searchForm() {
        FilterBookingRequest filter = new FilterBookingRequest();
        // The filter form hands the list its journey date in dd/MM/yyyy form under FILTER_REQUEST.
        filter.setJourneyDate(day(0, "dd/MM/yyyy"));
        filter.setStatus("BOOKING_SUCCESS");
        history = start(new Intent(RuntimeEnvironment.getApplication(), BookingHistoryActivity.class)
                .putExtra("FILTER_REQUEST", filter));
        assertEquals(Arrays.asList("Ruwan Kumara"), names(history));
        // btnRightMost starts the search form for a result; the form is then built from that same
        // intent.
        history.findViewById(R.id.btnRightMost).performClick();
        searchIntent = shadowOf(history).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BookingHistorySearchActivity.class, searchIntent).setup().get();
    }

    /** Presses Search and hands the form's result back to the list. */
    private void submit(BookingHistorySearchActivity searchForm) {
        searchForm.findViewById(R.id.btnSearch).performClick();
        shadowOf(history).receiveResult(searchIntent,
                shadowOf(searchForm).getResultCode(), shadowOf(searchForm).getResultIntent());
        // The list reloads after the result, so names are read only once the reload is done.
        waitForList();
    }

    @Test
    public void searchFormFindsThePassengerByName() {
        BookingHistorySearchActivity searchForm = searchForm();
        ((EditText) searchForm.findViewById(R.id.etPassengerName)).setText("amal");
        submit(searchForm);
        assertEquals(Arrays.asList("Amal Silva"), names(history));
    }

    @Test
    public void searchFormTakesTheJourneyDateAndStatus() {
        BookingHistorySearchActivity searchForm = searchForm();
        pickDate(searchForm.findViewById(R.id.etJourneyDate), 1);
        searchForm.findViewById(R.id.etStatus).performClick();
        AlertDialog status = (AlertDialog) ShadowDialog.getLatestDialog();
        // The sixth entry in the status list is the one that makes the field read CANCELLED.
        status.getListView().performItemClick(null, 5, 5);
        TestSupport.clickPositive(status);
        assertEquals("CANCELLED", ((EditText) searchForm.findViewById(R.id.etStatus)).getText().toString());
        // A tap that Cancel follows leaves the status that the field shows.
        searchForm.findViewById(R.id.etStatus).performClick();
        status = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new choice that Cancel then dismisses must not replace the status the field already
        // shows.
        status.getListView().performItemClick(null, 0, 0);
        status.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        submit(searchForm);
        assertEquals(Arrays.asList("Nuwan Jayasuriya"), names(history));
        assertEquals("CANCELLED", ((TextView) history.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void searchFormWantsAValue() {
        BookingHistorySearchActivity searchForm = searchForm();
        // With every field empty the form warns and stays open, so no result goes back to the
        // list.
        searchForm.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please enter at least one value", TestSupport.message(ShadowDialog.getLatestDialog()));
        assertFalse(searchForm.isFinishing());
    }
}

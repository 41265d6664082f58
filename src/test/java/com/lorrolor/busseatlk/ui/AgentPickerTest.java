/*
 * Tests the agent picker that a passenger form opens. The form is built as the station screen
 * would start it: a one-booking BookingRequest for tomorrow's 06:30 B101 trip with seat 5, plus
 * the fare amount. The test starts AgentListActivity for result by hand and builds it from the
 * intent Robolectric recorded. It filters the list through the toolbar search and taps the one row
 * left. It then hands the picker's result intent back to the form and checks the agent and phone
 * fields.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.SeatStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

/**
 * The agent picker of PassengerDetailActivity. The operator app type shows the agent field and
 * its tap starts AgentListActivity for result; in this build the field is hidden (its code tests
 * "agent" against "operator"), so the test starts the picker as that tap does.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentPickerTest {

    @Before
    public void setUp() {
        // Each test gets the test server before it signs in.
        TestSupport.server();
    }

    /** As SelectDeptStationActivity starts it: one booking with its seats, places and amount. */
    private static PassengerDetailActivity open(String user, String password) {
        TestSupport.signIn(user, password);
        // The trip string joins tomorrow's ISO date with " 06:30:00", the same form the server
        // uses for B101's trip.
        SeatBooking booking = new SeatBooking(new Direction("Colombo", "Kandy", "CMB-KDY"), "B101",
                LocalDate.now().plusDays(1) + " 06:30:00", new String[]{"Colombo", "Kandy"},
                new Seat[]{new Seat("5", SeatStatus.SEAT_LOCKED, Gender.MALE, 2, 1)});
        booking.setBusName("Kandy Express");
        BookingRequest request = new BookingRequest();
        request.setBookings(new SeatBooking[]{booking});
        // The fare extra is a string ("450.0"), read under SeatSelectActivity's key.
        Intent intent = new Intent().putExtra(SearchResultActivity.BOOKING_REQUEST, request)
                .putExtra(SeatSelectActivity.BOOKING_AMOUNT, "450.0");
        return Robolectric.buildActivity(PassengerDetailActivity.class, intent).setup().get();
    }

    @Test
    public void pickedAgentFillsTheAgentAndPhoneFields() {
        PassengerDetailActivity activity = open("owner", "owner123");
        // PassengerDetailActivity.AGENT_REQUEST
        activity.startActivityForResult(new Intent(activity, AgentListActivity.class), 100);
        // The recorded request keeps the picker's intent and code 100, which receiveResult uses
        // later to route the answer back to the form.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();

        AgentListActivity list = Robolectric.buildActivity(AgentListActivity.class, picker.intent).setup().get();
        // Two agents are listed before filtering.
        assertEquals(2, list.lstAgent.getAdapter().getCount());
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("kam", false);
        // The search filter may apply after the query is set, so the looper runs until one row
        // remains.
        TestSupport.waitFor(() -> list.lstAgent.getAdapter().getCount() == 1);
        // Position 0 of the filtered list is the only match for "kam"; the click makes the picker
        // set RESULT_OK and its result intent.
        list.lstAgent.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // This delivers the picker's result to the form as if the picker had finished.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The agent field shows "name - phone", and the same number fills the passenger phone
        // field.
        assertEquals("Kamala Silva - 0779876543", activity.etAgent.getText().toString());
        assertEquals("0779876543", activity.etPassengerTele.getText().toString());
    }
}

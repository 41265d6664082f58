/*
 * End-to-end Robolectric tests of an agent booking seats on tomorrow's Colombo - Kandy buses. Each
 * screen is reached by tapping its control and then calling next. next takes the intent
 * Robolectric recorded from the previous activity, checks its target class and builds that
 * activity. The chain runs: search results, seat map, boarding and drop stations, passenger form,
 * confirmation, then the result screen. seatStates asks the server's /seat/find directly, so a
 * test can check what a booking really changed. The tests cover the fare per seat, gender by click
 * or long click, form validation, a seat locked by another booking, and a seat taken between form
 * and confirmation.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BookSeatsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Every test here books as agent1.
        TestSupport.signIn("agent1", "agent123");
    }

    @Test
    public void bookSeatsFromTheBusResults() {
        SeatSelectActivity seatMap = seatMap();
        assertEquals("Kandy Express", seatMap.tvBusName.getText().toString());
        // No seat is selected yet, so the fare is zero.
        assertEquals("LKR 0.0", seatMap.tvPaidAmount.getText().toString());
        // Seat 2 is already booked, so the tap shows its number and gender instead of selecting
        // it.
        seat(seatMap, "2").performClick();
        Dialog booked = ShadowDialog.getLatestDialog();
        assertEquals("2 - FEMALE", TestSupport.message(booked));
        booked.dismiss();
        seat(seatMap, "3").performClick();
        // A long click selects the seat as female and a plain click as male, which gives "3M 4F
        // 5M".
        seat(seatMap, "4").performLongClick();
        seat(seatMap, "5").performClick();
        assertEquals("3M 4F 5M ", seatMap.tvSelectedSeatsValue.getText().toString());
        // Three seats at 450 each give 1350; unselecting seat 5 below leaves 2 × 450 = 900.
        assertEquals("LKR 1350.0", seatMap.tvPaidAmount.getText().toString());
        seat(seatMap, "5").performClick();
        assertEquals("3M 4F ", seatMap.tvSelectedSeatsValue.getText().toString());
        assertEquals("LKR 900.0", seatMap.tvPaidAmount.getText().toString());

        // The form's stations were picked as Kadawatha and Kegalle, so the confirmation shows them
        // rather than the route ends.
        ConfirmBookingActivity confirm = confirm(passengerForm(seatMap), "Kasun Perera", "0771234567");
        assertEquals("Kadawatha", confirm.tvTripDeparture.getText().toString());
        assertEquals("Kegalle", confirm.tvTripArrival.getText().toString());
        assertEquals("900.00", confirm.tvBusFare.getText().toString());
        confirm.btnConfirmBooking.performClick();
        Dialog success = TestSupport.waitForDialog();
        assertEquals("Booking SUCCESSFUL! Review the booking summary", TestSupport.message(success));
        TestSupport.clickPositive(success);

        BookingResultActivity result = next(confirm, BookingResultActivity.class);
        assertEquals("Kasun Perera", result.tvPassengerName.getText().toString());
        // The entered 0771234567 comes back as 94771234567, with the leading 0 replaced by 94.
        assertEquals("94771234567", result.tvPassengerTele.getText().toString());
        assertEquals("3(M) 4(F) ", result.tvBookedSeats.getText().toString());
        assertEquals("Kadawatha", result.tvTripDeparture.getText().toString());
        assertEquals("900.00", result.tvBusFare.getText().toString());
        assertEquals("50.00", result.tvReservationFee.getText().toString());
        // The grand total is the 900.00 fare plus the 50.00 reservation fee.
        assertEquals("LKR 950.00", result.tvGrandTotal.getText().toString());
        // Only seats 3 and 4 were booked; seat 5 was unselected before Next, so the server still
        // has it available.
        Map<String, String> states = seatStates(seatMap);
        assertEquals("SEAT_BOOKING_CONFIRMED MALE", states.get("3"));
        assertEquals("SEAT_BOOKING_CONFIRMED FEMALE", states.get("4"));
        assertEquals("SEAT_AVAILABLE", states.get("5"));

        result.btnBookAgain.performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to the existing home screen and closes the activities
        // above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(result.isFinishing());
    }

    @Test
    public void aNoonTripShowsAsPmOnTheSeatMapAndTheForm() {
        // Row 1 of the results is the bus that leaves at 12:30.
        SeatSelectActivity seatMap = seatMap(1, "Hill Country Liner");
        // The noon departure is shown in 12-hour form as "12:30 PM".
        String noon = tomorrow("yyyy-MM-dd") + " 12:30 PM";
        assertEquals(noon, seatMap.tvJourneyDate.getText().toString());
        seat(seatMap, "3").performClick();
        assertEquals(noon, passengerForm(seatMap).tvJourneyDate.getText().toString());
    }

    @Test
    public void nextWithoutASeatAsksForOne() {
        SeatSelectActivity seatMap = seatMap();
        seat(seatMap, "3").performClick();
        // A second tap unselects seat 3, so Next has no seat to carry.
        seat(seatMap, "3").performClick();
        seatMap.btnNext.performClick();
        assertEquals("Please select a seat to continue", TestSupport.message(TestSupport.waitForDialog()));
        // No intent was recorded, so the flow stayed on the seat map.
        assertNull(shadowOf(seatMap).getNextStartedActivity());
    }

    @Test
    public void anInvalidPhoneIsRefusedOnTheForm() {
        SeatSelectActivity seatMap = seatMap();
        seat(seatMap, "3").performClick();
        PassengerDetailActivity form = passengerForm(seatMap);
        // A 079 number is refused, though the 077 numbers used in other tests pass.
        form.etPassengerTele.setText("0791234567");
        form.btnBook.performClick();
        assertEquals("Contact Number is not valid", TestSupport.message(TestSupport.waitForDialog()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** A seat held by a passenger booking awaiting payment is not the user's to release. */
    @Test
    public void aSeatLockedByAnotherBookingStaysLocked() {
        // Another passenger's booking of seat 9 is made with no token, before the seat map loads.
        TestSupport.call("POST", "/booking/create", "{\"bookings\":[{\"bus\":\"B101\",\"trip\":\"" + trip()
                + "\",\"seats\":[{\"number\":\"9\",\"gender\":\"FEMALE\"}]}],\"passenger-mobile\":\"0712345678\"}", null);
        SeatSelectActivity seatMap = seatMap();
        seat(seatMap, "3").performClick();
        seat(seatMap, "9").performClick();
        // The tap on seat 9 adds nothing: one seat selected and one 450 fare.
        assertEquals("3M ", seatMap.tvSelectedSeatsValue.getText().toString());
        assertEquals("LKR 450.0", seatMap.tvPaidAmount.getText().toString());
        seat(seatMap, "9").performClick();
        assertEquals("3M ", seatMap.tvSelectedSeatsValue.getText().toString());
    }

    @Test
    public void seatsTakenMeanwhileFailTheBooking() {
        SeatSelectActivity seatMap = seatMap();
        seat(seatMap, "3").performClick();
        // An empty name and a number without its leading 0 still get through the form to the
        // confirmation.
        ConfirmBookingActivity confirm = confirm(passengerForm(seatMap), "", "771234567");
        // Seat 3 is booked here with the confirming agent's own token, after the form has passed,
        // so the confirmation finds it gone.
        TestSupport.call("POST", "/booking/create", "{\"bookings\":[{\"bus\":\"B101\",\"trip\":\"" + trip()
                + "\",\"seats\":[{\"number\":\"3\",\"gender\":\"MALE\"}]}],\"passenger-mobile\":\"0712345678\"}",
                LocalData.getAccessToken(confirm));
        confirm.btnConfirmBooking.performClick();
        Dialog failed = TestSupport.waitForDialog();
        assertEquals("Booking failed due to BOOKING_SEATS_NOT_AVAILABLE", TestSupport.message(failed));
        TestSupport.clickPositive(failed);
        // After the failure no result screen is started.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    private static String tomorrow(String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // Locale.US keeps day and month names and digits fixed whatever the device locale is.
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    private static String trip() {
        // The server names a trip by date and departure time; 06:30 is B101's departure tomorrow.
        return tomorrow("yyyy-MM-dd") + " 06:30:00";
    }

    private static SeatSelectActivity seatMap() {
        return seatMap(0, "Kandy Express");
    }

    /** Tomorrow's Colombo - Kandy buses, started as SearchBusByRouteFragment starts them; taps the row's bus. */
    private static SeatSelectActivity seatMap(int row, String busName) {
        FindBusRequest find = new FindBusRequest();
        find.setFrom("Colombo");
        find.setTo("Kandy");
        // The search request wants the date as dd/MM/yyyy, unlike the trip key's yyyy-MM-dd.
        find.setStartDate(tomorrow("dd/MM/yyyy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentSearchResultActivity.class)
                .putExtra(AgentSearchResultActivity.SEARCH_CODE, AgentBusSearchFragment.SEARCH_BY_ROUTE)
                .putExtra(AgentBusSearchFragment.FIND_REQUEST, find);
        AgentSearchResultActivity results = Robolectric.buildActivity(AgentSearchResultActivity.class, intent)
                .setup().get();
        // The results load in the background, so the looper runs until rows are drawn.
        TestSupport.waitFor(() -> results.rcvBus.getChildCount() > 0);
        View bus = results.rcvBus.getChildAt(row);
        // Checking the bus name fails early if the rows come back in another order.
        assertEquals(busName, ((TextView) bus.findViewById(R.id.tvBusName)).getText().toString());
        bus.performClick();
        SeatSelectActivity seatMap = next(results, SeatSelectActivity.class);
        // The seat grid also fills after a load, so it is awaited before seat() searches it.
        TestSupport.waitFor(() -> seatMap.rcvSeats.getChildCount() > 0);
        return seatMap;
    }

    private static View seat(SeatSelectActivity seatMap, String number) {
        // Only laid-out children are searched; a seat that has no cell throws an AssertionError.
        for (int i = 0; i < seatMap.rcvSeats.getChildCount(); i++) {
            View cell = seatMap.rcvSeats.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.seatNumber)).getText().toString().equals(number)) {
                return cell;
            }
        }
        throw new AssertionError("no seat " + number);
    }

    /** Next on the seat map, then boarding at Kadawatha and drop at Kegalle. */
    private static PassengerDetailActivity passengerForm(SeatSelectActivity seatMap) {
        seatMap.btnNext.performClick();
        SelectDeptStationActivity stations = next(seatMap, SelectDeptStationActivity.class);
        pick(stations.lstDeparture, "Kadawatha");
        pick(stations.lstDestination, "Kegalle");
        stations.btnNext.performClick();
        return next(stations, PassengerDetailActivity.class);
    }

    private static void pick(ListView list, String place) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Station items begin with the place name and a dash, so the match on "place-" skips
            // other places whose names only start the same way.
            if (((String) list.getAdapter().getItem(i)).startsWith(place + "-")) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no place " + place);
    }

    private static ConfirmBookingActivity confirm(PassengerDetailActivity form, String name, String phone) {
        form.etPassengerName.setText(name);
        form.etPassengerTele.setText(phone);
        form.btnBook.performClick();
        return next(form, ConfirmBookingActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent, so each call takes the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its views and loads
        // are ready.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The seat states of B101's trip tomorrow as /seat/find gives them: "state gender" by number ("state" when it has none). */
    private static Map<String, String> seatStates(Activity activity) {
        JsonObject body = new JsonObject();
        body.addProperty("bus", "B101");
        body.addProperty("trip", trip());
        Map<String, String> states = new HashMap<>();
        for (JsonElement row : TestSupport.call("POST", "/seat/find", body.toString(),
                LocalData.getAccessToken(activity)).getAsJsonArray("result")) {
            for (JsonElement group : row.getAsJsonArray()) {
                for (JsonElement seat : (JsonArray) group) {
                    JsonObject s = seat.getAsJsonObject();
                    // A booked seat gives "SEAT_BOOKING_CONFIRMED MALE", and a free one with no
                    // gender gives only "SEAT_AVAILABLE".
                    states.put(s.get("number").getAsString(), s.get("state").getAsString()
                            + (s.has("gender") ? " " + s.get("gender").getAsString() : ""));
                }
            }
        }
        return states;
    }
}

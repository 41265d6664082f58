/*
 * Robolectric tests of the staff seat map that adds seats to a bus trip or removes them from it.
 * setUp signs in as the owner, searches tomorrow's buses, chooses Add/Remove and taps the first
 * bus, then keeps the intent that the results screen starts. seatMap builds a new activity from
 * that same intent each time, so every reopen after a save shows the seats as the server now holds
 * them. Seat cells are found by their grid position, and their colour is checked by the drawable
 * resource their background came from.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * AddRemoveSeatActivity as the staff bus results' Add/Remove option starts it, for tomorrow's B101
 * (seats 1, 2, 7 and 12 booked). The seat map has rows of 2 + aisle + 2 and a last row of 5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AddRemoveSeatTest {

    private ActivityController<OwnerSearchResultActivity> results;
    private Intent start;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.signIn("owner", "owner123");
        results = Robolectric.buildActivity(OwnerSearchResultActivity.class).setup();
        OwnerSearchResultActivity list = results.get();
        StaffBusResultTest.waitForList();
        StaffBusResultTest.pickDate(list.llDate, LocalDate.now().plusDays(1));
        list.llAdd.performClick();
        StaffBusResultTest.tapRow(list.rcvBus, 0);
        // Robolectric records the start instead of launching, so the intent is kept once and
        // replayed by every seatMap call.
        start = StaffBusResultTest.next(list, AddRemoveSeatActivity.class);
    }

    private AddRemoveSeatActivity seatMap() {
        AddRemoveSeatActivity activity = Robolectric.buildActivity(AddRemoveSeatActivity.class, start).setup().get();
        // The grid is empty until the seat load finishes, so it is waited for before any cell is
        // read.
        StaffBusResultTest.waitForList();
        return activity;
    }

    /** Grid cell of seat n (1..24): four seats a row with an empty cell in the aisle. */
    private static android.view.View seat(AddRemoveSeatActivity activity, int n) {
        // findViewHolderForAdapterPosition only finds holders for laid-out positions, so the grid
        // is laid out first.
        StaffBusResultTest.layOut();
        // Each row has five cells with the aisle at index 2, so seats 3 and 4 of a row move one
        // cell right: seat 3 gives 0*5 + 2 + 1 = 3, and seat 14 gives 3*5 + 1 + 0 = 16.
        int position = (n - 1) / 4 * 5 + (n - 1) % 4 + ((n - 1) % 4 < 2 ? 0 : 1);
        return activity.rcvSeats.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colour(AddRemoveSeatActivity activity, int n) {
        // This is the resource id the background drawable was created from, not a pixel colour, so
        // it compares directly with R.drawable constants.
        return shadowOf(seat(activity, n).findViewById(R.id.llGridBox).getBackground()).getCreatedFromResId();
    }

    private static void save(AddRemoveSeatActivity activity) {
        activity.btnSave.performClick();
        Dialog done = TestSupport.waitForDialog();
        assertEquals("Seats successfully updated", TestSupport.message(done));
        TestSupport.clickPositive(done);
        // The activity finishing after OK is what makes the next seatMap call a fresh load.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeSeatsThenAddOneBack() {
        AddRemoveSeatActivity activity = seatMap();
        assertEquals("Kandy Express", activity.tvBusName.getText().toString());
        assertEquals(LocalDate.now().plusDays(1).toString(), activity.tvJourneyDate.getText().toString());
        // Remove is chosen before any tap; the taps then mark seats for removal.
        activity.rdoRemove.performClick();
        seat(activity, 3).performClick();
        seat(activity, 4).performClick();
        assertEquals("3 4 ", activity.tvSelectedSeatsValue.getText().toString());
        save(activity);

        activity = seatMap();
        // Removed seats come back yellow on the reopened map.
        assertEquals(R.drawable.yellow_filled_box, colour(activity, 3));
        assertEquals(R.drawable.yellow_filled_box, colour(activity, 4));
        // Remove is not chosen this time, and after the save seat 3 shows green again.
        seat(activity, 3).performClick();
        save(activity);

        activity = seatMap();
        assertEquals(R.drawable.green_filled_box, colour(activity, 3));
        assertEquals(R.drawable.yellow_filled_box, colour(activity, 4));
        // The bus list, searched again on return, counts what is left: 28 seats, 24 free.
        results.pause().resume();
        StaffBusResultTest.waitForList();
        // 29 seats less seat 4 leaves 28, and the four booked seats (1, 2, 7, 12) leave 24 free;
        // the other two buses still have 29/29.
        assertEquals("24/28;29/29;29/29;", StaffBusResultTest.column(results.get().rcvBus, R.id.tvSeatAvailable));
    }

    @Test
    public void bookedSeatsCantBeMarkedAndUnmarkingKeepsTheOtherNumbers() {
        AddRemoveSeatActivity activity = seatMap();
        // Seat 1 is booked, so tapping it shows its number and gender in a dialog instead of
        // selecting it.
        seat(activity, 1).performClick();
        AlertDialog booked = (AlertDialog) TestSupport.waitForDialog();
        assertEquals("Already booked", shadowOf(booked).getTitle().toString());
        assertEquals("1 - MALE", TestSupport.message(booked));
        TestSupport.clickPositive(booked);

        activity.rdoRemove.performClick();
        seat(activity, 14).performClick();
        seat(activity, 4).performClick();
        // A second tap on seat 4 unmarks it and leaves 14 in the list.
        seat(activity, 4).performClick();
        assertEquals("14 ", activity.tvSelectedSeatsValue.getText().toString());
    }

    /** A save that the server refuses (here the session has ended) shows why, not success. */
    @Test
    public void aRefusedSaveShowsTheServersReason() {
        AddRemoveSeatActivity activity = seatMap();
        activity.rdoRemove.performClick();
        seat(activity, 3).performClick();
        // A second server() call is what ends the session here, so the save that follows is
        // refused.
        TestSupport.server();
        activity.btnSave.performClick();
        assertEquals("Your session has expired. Please sign in again.", TestSupport.message(TestSupport.waitForDialog()));
    }
}

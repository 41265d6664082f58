/*
 * Orders BookingHistory records by one field chosen through the SortOption's sort-by string, for
 * use in ascending list sorting. compare switches on that string and compares the chosen field
 * directly, or first reduces each booking with a helper for seat number and organization. Any
 * exception inside a case is swallowed, and an unrecognised option also returns 0.
 */
package com.lorrolor.busseatlk.util;

import com.lorrolor.busseatlk.model.BookingHistory;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.SeatStatus;
import com.lorrolor.busseatlk.model.SortOption;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class BookingHistoryComparator implements Comparator<BookingHistory> {

    private SortOption sortOption;

    public BookingHistoryComparator(SortOption sortOption) {
        this.sortOption = sortOption;
    }

    @Override
    public int compare(BookingHistory booking1, BookingHistory booking2) {
        // Matching uses String.equals, so each label must agree exactly, case included, with the
        // string SortOption returns.
        switch (sortOption.getSortByOption()) {
            case "Booked Date":
                try {
                    // Creation dates are compared numerically as Long values, so the earlier
                    // booking sorts first.
                    return  Long.valueOf(booking1.getCreatedDate()).compareTo(Long.valueOf(booking2.getCreatedDate()));
                } catch (Exception ignore) {
                }
                break;
            case "Passenger Name":
                try {
                    return  booking1.getPassengerName().compareTo(booking2.getPassengerName());
                } catch (Exception ignore) {
                }
                break;
            case "Passenger Mobile":
                try {
                    return  booking1.getPassengerTele().compareTo(booking2.getPassengerTele());
                } catch (Exception ignore) {
                }
                break;
            case "Seat Number":
                try {
                    return  getLeastSeatNumber(booking1).compareTo(getLeastSeatNumber(booking2));
                } catch (Exception ignore) {
                }
                break;
            case "Booked Organization":
                try {
                    return  getBookedOrg(booking1).compareTo(getBookedOrg(booking2));
                } catch (Exception ignore) {
                }
                break;
            case "Boarding Place":
                // Sorts by the time in the first place of the first entry: from "Stop A (Mon 6:30
                // AM)" the text after "(" becomes "Mon 6:30 AM" once ")" is replaced and trimmed,
                // which this pattern parses.
                DateFormat sdf = new SimpleDateFormat("EEE h:mm a", Locale.US);
                try {
                    return sdf.parse(booking1.getEntries()[0].getPlacesWithTime()[0].split("\\(")[1].replace(')',' ').trim())
                            .compareTo(sdf.parse(booking2.getEntries()[0].getPlacesWithTime()[0].split("\\(")[1].replace(')',' ').trim()));
                } catch (Exception ignore) {
                }
                break;
            default:
                return 0;
        }
        // A failed comparison counts the two as equal, so they keep their order
        return 0;
    }

    /**
     * Collects the numbers of confirmed seats across all entries, skipping numbers that don't
     * parse as integers, and returns the smallest, or 0 when none is left; seats "12", "3" and
     * "A1" give 3.
     */
    private Integer getLeastSeatNumber(BookingHistory booking) {
        List<Integer> seatNumbers = new LinkedList<>();
        for (SeatBooking entry : booking.getEntries()) {
            for (Seat seat : entry.getSeats()) {
                try {
                    if (seat.getState().equals(SeatStatus.SEAT_BOOKING_CONFIRMED)) {
                        seatNumbers.add(Integer.parseInt(seat.getNumber()));
                    }
                } catch (NumberFormatException ignore) { }
            }
        }
        Collections.sort(seatNumbers);
        return seatNumbers.isEmpty() ? 0 : seatNumbers.get(0);
    }

    /**
     * Uses the referring name when it is a non-empty string, otherwise falls back to the creating
     * organization.
     */
    private String getBookedOrg(BookingHistory booking) {
        return (booking.getReferredBy() == null || booking.getReferredBy().matches(""))
                ? booking.getCreatedByOrg() : (booking.getReferredBy() != null) ? booking.getReferredBy() : booking.getCreatedByOrg();
    }
}

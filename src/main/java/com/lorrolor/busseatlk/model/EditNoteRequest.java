/*
 * Pairs a booking reference with its new note; Gson writes the id under the key ref-id.
 */
package com.lorrolor.busseatlk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of booking/update-note.
 */
public class EditNoteRequest {

    @SerializedName("ref-id")
    private String bookingId;
    private String note;

    public EditNoteRequest(final String bookingId, final String note) {
        this.bookingId = bookingId;
        this.note = note;
    }
}

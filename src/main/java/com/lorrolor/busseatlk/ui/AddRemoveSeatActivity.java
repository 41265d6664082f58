/*
 * Shows a bus's seat grid for one trip and lets the user pick seats to add to or remove from
 * service, then sends the picked numbers to the server. onCreate reads the request, route and bus
 * name from the launching intent and calls initSeatDetailRequest. That request's POST answer lands
 * in onResponse, which flattens the nested seat matrix into busSeats and sizes the grid. Taps
 * arrive in onSeatItemClicked, which uses currAction to decide whether a seat may be locked, while
 * lockSeat and the SEAT_LOCKED branch keep modifiedSeats, selectedSeats and the label in step.
 * Save sends modifiedSeats through initAddRemoveRequest to AddRemoveResponseListener, and
 * switching the radio buttons through setCurrAction reverts every lock and empties the selection.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.RVSeatAddRemoveAdapter;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.AddRemoveSeatRequest;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatStatus;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, Volley response and seat-tap listener, so the seat lookup's answer and
 * errors arrive in onResponse and onErrorResponse of this class, while the save request reports to
 * a separate listener.
 */
public class AddRemoveSeatActivity extends AppCompatActivity implements View.OnClickListener, Response.Listener,
        Response.ErrorListener, RVSeatAddRemoveAdapter.OnSeatItemClickListener {
    @BindView(R.id.rcvSeats) RecyclerView rcvSeats;
    @BindView(R.id.toolbarTitle) TextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btnLeft) ImageButton btnLeft;
    @BindView(R.id.btnSave) Button btnSave;
    @BindView(R.id.rdoAdd) RadioButton rdoAdd;
    @BindView(R.id.rdoRemove) RadioButton rdoRemove;
    @BindView(R.id.tvSelectedSeatsValue) TextView tvSelectedSeatsValue;
    @BindView(R.id.tvJourneyDate) TextView tvJourneyDate;
    @BindView(R.id.tvRoute) TextView tvRoute;
    @BindView(R.id.tvBusName) TextView tvBusName;

    /**
     * Read from the "ADD_REMOVE_REQUEST" extra; its bus and trip drive the seat lookup, and it is
     * later filled with the picked seat numbers and serialized whole as the save body.
     */
    private AddRemoveSeatRequest addRemoveSeatRequest;

    /**
     * List of bus seats
     */
    private ArrayList<Seat> busSeats;
    /**
     * Seats picked for the pending change; each entry is a fresh Seat carrying only the number, so
     * entries are matched back to grid seats by number.
     */
    private ArrayList<Seat> modifiedSeats;
    /**
     * Picked numbers, each followed by one space, e.g. "5 12 ", shown in tvSelectedSeatsValue; it
     * must hold the same numbers as modifiedSeats.
     */
    private StringBuffer selectedSeats;
    private RequestQueue mQueue;
    private ProgressDialog mProgressDialog;
    /**
     * Span count of the grid, derived in onResponse from the seat matrix; stays 0 until seat data
     * arrives.
     */
    private int maxColumnCount;
    private GridLayoutManager gridLayoutManager;
    private RVSeatAddRemoveAdapter rvSeatAdapter;

    /**
     * Values held in currAction; 0 means no action yet, before onCreate's first setCurrAction.
     */
    private final static int ADD = 1;
    private final static int REMOVE = 2;

    private int currAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remove_seat);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_seatSelet));
        btnLeft.setImageDrawable(ContextCompat.getDrawable(AddRemoveSeatActivity.this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        busSeats = new ArrayList<>();
        modifiedSeats = new ArrayList<>();
        selectedSeats = new StringBuffer();
        maxColumnCount = 0;

        rvSeatAdapter = new RVSeatAddRemoveAdapter(busSeats, AddRemoveSeatActivity.this, AddRemoveSeatActivity.this);
        // Starts with one column; onResponse sets the real span count once the seat matrix is
        // known.
        gridLayoutManager = new GridLayoutManager(AddRemoveSeatActivity.this, 1);
        rcvSeats.setLayoutManager(gridLayoutManager);
        rcvSeats.setNestedScrollingEnabled(false);
        rcvSeats.setAdapter(rvSeatAdapter);
        btnSave.setOnClickListener(this);
        // Checked before the listeners are attached, so this does not call setCurrAction.
        rdoAdd.setChecked(true);

        // Both radio listeners fire on one switch: checking Remove unchecks Add, giving
        // setCurrAction(REMOVE, ADD) from one listener and then setCurrAction(REMOVE, REMOVE) from
        // the other, which the equality check in setCurrAction turns into a no-op.
        rdoAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setCurrAction(ADD, currAction);
                } else {
                    setCurrAction(REMOVE, currAction);
                }
            }
        });

        rdoRemove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setCurrAction(REMOVE, currAction);
                } else {
                    setCurrAction(ADD, currAction);
                }
            }
        });

        // Starts at 0 so that setCurrAction(ADD, 0) passes its type != previousAction check. busSeats
        // is still empty here, so the call only clears the selection.
        currAction = 0;
        setCurrAction(ADD, currAction);
        Intent intent = getIntent();
        addRemoveSeatRequest = intent.getParcelableExtra("ADD_REMOVE_REQUEST");
        // Shows the first ten characters of the trip value and the first three of each route end;
        // substring throws if a string is shorter than that.
        tvJourneyDate.setText(addRemoveSeatRequest.getTrip().substring(0,10));
        Direction direction = intent.getParcelableExtra("DIRECTION");
        tvRoute.setText(direction.getStart().substring(0,3) + " - " + direction.getEnd().substring(0,3));
        tvBusName.setText(intent.getStringExtra("BUS_NAME"));

        if (addRemoveSeatRequest != null) {
            initSeatDetailRequest();
        }
    }

    /**
     * Lock selected seat
     * @param view - seat item view
     * @param seat - seat object
     */
    private void lockSeat(View view, Seat seat) {
        // Marks the grid seat locked and paints it red, then records its number in modifiedSeats
        // and appends it to selectedSeats; locking 5 then 12 gives the label "5 12 ".
        Seat modifiedSeat = new Seat();
        seat.setState(SeatStatus.SEAT_LOCKED);
        view.findViewById(R.id.llGridBox).setBackground(ContextCompat.getDrawable(AddRemoveSeatActivity.this,
                R.drawable.red_filled_box));
        modifiedSeat.setNumber(seat.getNumber());
        modifiedSeats.add(modifiedSeat);

        selectedSeats.append(modifiedSeat.getNumber() + " ");

        tvSelectedSeatsValue.setText(selectedSeats.toString());
    }

    /**
     * type is the new action and previousAction the one before it. Nothing happens when they are
     * equal. Otherwise locked seats revert to SEAT_NOT_PROVIDED after ADD, or to SEAT_AVAILABLE
     * after REMOVE, and the selection is emptied.
     */
    private void setCurrAction(int type, int previousAction) {
        if (type != previousAction) {
            this.currAction = type;
            // Locked seats fall back to their state under the previous action
            Iterator<Seat> iterator = busSeats.iterator();
            while (iterator.hasNext()) {
                Seat seat = iterator.next();
                if (seat.getState() == SeatStatus.SEAT_LOCKED) {
                    if (previousAction == ADD) {
                        seat.setState(SeatStatus.SEAT_NOT_PROVIDED);
                    } else {
                        seat.setState(SeatStatus.SEAT_AVAILABLE);
                    }
                }
            }
            // States may have changed anywhere in the list, so the whole grid is redrawn rather
            // than single items.
            rvSeatAdapter.notifyDataSetChanged();
            // Reverted seats are no longer pending, so the list and its label are emptied in
            // place.
            modifiedSeats.clear();
            selectedSeats.delete(0, selectedSeats.length());
            tvSelectedSeatsValue.setText(selectedSeats.toString());
        }
    }

    private void initSeatDetailRequest() {
        JSONObject seatDetailsRequestJSON = new JSONObject();

        // Offline, only a toast appears; no dialog is shown and no request is made, so the grid
        // stays empty.
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            try {
                // The dialog cannot be cancelled and stays until onResponse or onErrorResponse
                // dismisses it.
                mProgressDialog = new ProgressDialog(AddRemoveSeatActivity.this);
                mProgressDialog.setMessage("Retrieving seat information...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();
                // The body is just the bus and trip from the intent's request.
                seatDetailsRequestJSON.put("bus", addRemoveSeatRequest.getBus());
                seatDetailsRequestJSON.put("trip", addRemoveSeatRequest.getTrip());

                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
                // Read once and captured by the anonymous request, whose getHeaders sends it as a
                // Bearer Authorization header.
                final String token = LocalData.getAccessToken(AddRemoveSeatActivity.this);
                JsonObjectRequest getDisplayRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        BuildConfig.API_URL + "/seat/find",
                        seatDetailsRequestJSON,
                        AddRemoveSeatActivity.this, AddRemoveSeatActivity.this) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + token);
                        return headers;
                    }
                };
                mQueue.add(getDisplayRequest);
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    private void initAddRemoveRequest() {
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            try {
                mProgressDialog = new ProgressDialog(AddRemoveSeatActivity.this);
                mProgressDialog.setMessage("Updating...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();
                // Copies each picked number into an int array in pick order; picks 5 then 12 give
                // [5, 12].
                int[] seatNumbers = new int[modifiedSeats.size()];
                for (int i = 0; i <modifiedSeats.size(); i++) {
                    seatNumbers[i] = Integer.valueOf(modifiedSeats.get(i).getNumber());
                }
                addRemoveSeatRequest.setNumbers(seatNumbers);

                Gson gson = new Gson();
                // Gson writes the whole request object, including the numbers just set, and
                // JSONObject reparses that text as the request body.
                JSONObject seatAddRemoveRequestJSON = new JSONObject(gson.toJson(addRemoveSeatRequest));

                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
                AddRemoveResponseListener listener = new AddRemoveResponseListener();
                // currAction picks the endpoint; because any switch of action empties
                // modifiedSeats, the numbers sent always belong to the current action.
                String url = currAction == ADD ? BuildConfig.API_URL + "/seat/add"
                        : BuildConfig.API_URL + "/seat/remove";
                final String token = LocalData.getAccessToken(this);
                JsonObjectRequest addRemoveJsonRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        url,
                        seatAddRemoveRequestJSON,
                        listener, listener) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + token);
                        return headers;
                    }
                };

                // A 20 000 ms timeout with 0 retries, so the change is sent once; a timeout is
                // reported through the listener's onErrorResponse.
                addRemoveJsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                mQueue.add(addRemoveJsonRequest);
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                AddRemoveSeatActivity.this.finish();
                break;
            case R.id.btnSave:
                // Saving with nothing picked does nothing, not even a message.
                if (!modifiedSeats.isEmpty()) {
                    initAddRemoveRequest();
                }
                break;
        }
    }

    /**
     * Errors and error answers are shown as the seat lookup shows them. Any other answer reports
     * success and closes the screen when OK is pressed.
     */
    private class AddRemoveResponseListener implements Response.ErrorListener, Response.Listener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Reuses the activity's generic error dialog, which also dismisses the progress
            // dialog.
            AddRemoveSeatActivity.this.onErrorResponse(error);
        }

        @Override
        public void onResponse(Object response) {
            // Dismissed first, so the delegated onResponse finds it already closed and skips its
            // own dismiss.
            mProgressDialog.dismiss();
            try {
                // Error answers are handed to the activity's onResponse, where the same check
                // leads to the error branch that shows the message and may log the user out.
                if (ResponseCodeHandler.isErrorResponse(new JSONObject(response.toString()))) {
                    AddRemoveSeatActivity.this.onResponse(response);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(AddRemoveSeatActivity.this);
            builder.setTitle("Success").setMessage("Seats successfully updated")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            // The screen closes only from this button; dismissing the dialog
                            // another way leaves it open.
                            AddRemoveSeatActivity.this.finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // mProgressDialog is assigned before any request is queued, so it is set for both
        // requests.
        mProgressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(AddRemoveSeatActivity.this);
        // Not cancelable, so it closes only through OK; the screen stays open with the selection
        // kept.
        builder.setMessage("Oops! something went wrong!").setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alert.show();
    }

    @Override
    public void onResponse(Object response) {
        try {
            // Also entered from AddRemoveResponseListener for error answers of the save request.
            JSONObject resultJsonObject = new JSONObject(response.toString());
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                Gson gson = new Gson();
                Type seatListType = new TypeToken<ArrayList<Seat>>() {}.getType();
                // "result" is a list of blocks, each a list of segments, each a list of seats, all
                // flattened into busSeats in that order.
                JSONArray seatMatrixJsonArray = resultJsonObject.getJSONArray("result");

                int firstRowSeatCount = 0;
                int lastRowSeatCount = 0;
                int maxSeatRIndex = 0;
                // With one block or none, every count stays 0, so no padding is added and
                // maxColumnCount ends at 0.
                if (seatMatrixJsonArray.length() > 1) {
                    // The first block is the reference: the widths of its first and last segments
                    // give leftBlockWidth, and the first segment of the last block gives
                    // maxSeatRIndex.
                    int seatGridBlockColumnCount = seatMatrixJsonArray.getJSONArray(0).length();
                    if (seatGridBlockColumnCount > 1) {
                        firstRowSeatCount = seatMatrixJsonArray.getJSONArray(0).getJSONArray(0).length();
                        lastRowSeatCount = seatMatrixJsonArray.getJSONArray(0).getJSONArray(seatGridBlockColumnCount - 1).length();
                    }

                    maxSeatRIndex = seatMatrixJsonArray.getJSONArray(seatMatrixJsonArray.length() - 1).getJSONArray(0).length();
                }
                int leftBlockWidth = firstRowSeatCount + lastRowSeatCount;
                // Example: a first block with segments of 2 and 2 seats and a last block with one
                // segment of 5 give leftBlockWidth 4, maxSeatRIndex 5, emptySeatCount 1 and span
                // 5, so the first block adds seat, seat, empty, seat, seat and fills exactly one
                // grid row.
                int emptySeatCount = Math.abs(maxSeatRIndex - leftBlockWidth);

                JSONArray seatBlockJsonArray;
                // Iterate both seatMatrixJsonArray and seatBlockJsonArray to retrieve data
                for (int i = 0; i < seatMatrixJsonArray.length(); i++) {
                    seatBlockJsonArray = seatMatrixJsonArray.getJSONArray(i);
                    for (int r = 0; r < seatBlockJsonArray.length(); r++) {
                        ArrayList<Seat> seatList = gson.fromJson(seatBlockJsonArray.getJSONArray(r).toString(), seatListType);
                        busSeats.addAll(seatList);

                        // Pad with empty seats so the blocks line up in the grid
                        if (i != seatMatrixJsonArray.length() - 1 && r != seatBlockJsonArray.length() -1) {
                            // No padding goes after a block's last segment or anywhere in the last
                            // block, so a block of three segments gets two gaps of emptySeatCount
                            // cells each.
                            for (int j = 0; j < emptySeatCount; j++) {
                                busSeats.add(new Seat());
                            }
                        }
                    }
                }

                // The span is the larger width, e.g. max(4, 5) = 5 in the example above.
                maxColumnCount = leftBlockWidth > maxSeatRIndex ? leftBlockWidth : maxSeatRIndex;
                gridLayoutManager.setSpanCount(maxColumnCount);
                rvSeatAdapter.notifyDataSetChanged();
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // On OK, the user data is cleared and LoginActivity opened only if
                // ResponseCodeHandler says the answer requires logout; otherwise the dialog just
                // closes.
                DialogInterface.OnClickListener errorDialogOk = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(AddRemoveSeatActivity.this);
                                Intent loginIntent = new Intent(AddRemoveSeatActivity.this, LoginActivity.class);
                                AddRemoveSeatActivity.this.startActivity(loginIntent);
                                AddRemoveSeatActivity.this.finish();
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                };

                AlertDialog responseAlertDialog;
                // Client errors show the server's description; any other error shows a fixed
                // "Server Error" text.
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    responseAlertDialog = AlertDialogUtil.getErrorAlertDialogBuilder(AddRemoveSeatActivity.this,
                            ResponseCodeHandler.getErrorDesc(resultJsonObject), errorDialogOk).create();
                } else {
                    responseAlertDialog = AlertDialogUtil.getErrorAlertDialogBuilder(AddRemoveSeatActivity.this,
                            "Server Error", errorDialogOk).create();
                }
                responseAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                responseAlertDialog.show();
            }
        } catch (JSONException e) {
            // On a parse failure the grid is left as it was and only the progress dialog closes.
            e.printStackTrace();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        // The success branch does not close the dialog itself, so this final check does it after
        // the grid is filled.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onSeatItemClicked(Seat item, View itemView) {
        // Seats with a null state ignore taps.
        if (item.getState() != null) {
            // Add mode locks only seats out of service (removed or not provided) and remove mode
            // only available ones; a seat tapped in the other mode shows an info dialog instead.
            switch (item.getState()) {
                case SEAT_AVAILABLE:
                    if (currAction == ADD) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddRemoveSeatActivity.this);
                        builder.setTitle("Info").setMessage("This seat is already available")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        lockSeat(itemView, item);
                    }
                    break;

                case SEAT_REMOVED:
                    if (currAction == REMOVE) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddRemoveSeatActivity.this);
                        builder.setTitle("Info").setMessage("This seat is not provided")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        lockSeat(itemView, item);
                    }
                    break;

                // Booked seats cannot be picked in either mode; the dialog shows the seat's number
                // and gender.
                case SEAT_BOOKING_CONFIRMED:
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddRemoveSeatActivity.this);
                    builder.setTitle("Already booked").setMessage(item.getNumber() + " - " + item.getGender())
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    break;

                case SEAT_NOT_PROVIDED:
                    if (currAction == REMOVE) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(AddRemoveSeatActivity.this);
                        builder2.setTitle("Info").setMessage("This seat is not provided")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog2 = builder2.create();
                        alertDialog2.show();
                    } else {
                        lockSeat(itemView, item);
                    }
                    break;

                case SEAT_LOCKED:
                    // Tapping a locked seat again unlocks it, but only while something is picked.
                    // Its state then follows the current mode: not provided (yellow) in add mode,
                    // even if it was removed before, and available (green) in remove mode.
                    if (!modifiedSeats.isEmpty()) {
                        if (currAction == ADD) {
                            item.setState(SeatStatus.SEAT_NOT_PROVIDED);
                            itemView.findViewById(R.id.llGridBox).setBackground(ContextCompat.getDrawable(AddRemoveSeatActivity.this,
                                    R.drawable.yellow_filled_box));
                        } else {
                            item.setState(SeatStatus.SEAT_AVAILABLE);
                            itemView.findViewById(R.id.llGridBox).setBackground(ContextCompat.getDrawable(AddRemoveSeatActivity.this,
                                    R.drawable.green_filled_box));
                        }

                        // The break right after remove stops the for-each from stepping over the
                        // changed list, which would throw ConcurrentModificationException.
                        for (Seat seat : modifiedSeats) {
                            if (item.getNumber() == seat.getNumber()) {
                                String modifiedSeatNumber = seat.getNumber() + " ";
                                // The leading space makes only whole numbers match: removing 5
                                // from "15 5 " turns " 15 5 " into " 15 ", and substring(1) leaves
                                // "15 "; without it, "5 " would also match inside "15 ".
                                selectedSeats = new StringBuffer((" " + selectedSeats).replace(" " + modifiedSeatNumber, " ").substring(1));
                                modifiedSeats.remove(seat);
                                break;
                            }
                        }
                        tvSelectedSeatsValue.setText(selectedSeats.toString());
                    }
                    break;
            }
        }
    }
}

/*
 * Shows a searchable list of bus station names and returns the one the user taps to the screen
 * that started it. The names come from a cached list on the application object, or, when that
 * cache is still null, from an authorised GET of the route list, with a blocking progress dialog
 * shown until the answer arrives. Names from every route are merged without duplicates, saved back
 * to the cache and shown through the adapter. The tapped name goes back under the key "FROM" or
 * "TO", chosen by the code passed in by the caller. Error answers show a dialog and may send the
 * user back to the login screen.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.LVLocationAdapter;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.app.BusSeatLkApp;
import com.lorrolor.busseatlk.ui.fragment.AgentBusSearchFragment;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both listener and error listener of its own station request, so the parsed
 * answer and any failure arrive in onResponse and onErrorResponse below.
 */
public class LocationListActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lstLocation)
    ListView lstLocation;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;

    /**
     * Wraps the same stations list object, so entries added to that list show up after
     * notifyDataSetChanged, and search text is applied through its filter.
     */
    private LVLocationAdapter lvLocationAdapter;
    private RequestQueue mQueue;
    private ProgressDialog mProgressDialog;
    /**
     * Starts empty on each creation and is filled once, either from the application cache or from
     * the network answer.
     */
    private ArrayList<String> stations;

    /**
     * Tells which key the chosen station is returned under, compared against
     * AgentBusSearchFragment.FROM_LOCATION_CODE when a row is tapped.
     */
    private int location_case;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A caller that passes no "LOCATION_CODE" gets -1 here, which is not the "from" code, so
        // the tap handler returns the name under "TO".
        location_case = intent.getIntExtra("LOCATION_CODE", -1);

        stations = new ArrayList<>();

        lvLocationAdapter = new LVLocationAdapter(getApplicationContext(), stations);
        lstLocation.setAdapter(lvLocationAdapter);

        BusSeatLkApp app = (BusSeatLkApp) getApplicationContext();
        // A null cache means no station list has been stored on the application object yet, so one
        // is fetched; otherwise no request is made and mQueue stays null.
        if (app.getLocations() == null) {

            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Retrieving stations...");
            // The dialog cannot be dismissed by the user, so the list cannot be used until
            // onResponse or onErrorResponse closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            initRetrieveLocationTask();
        } else {
            // Copies the cached names into this screen's own list, so filtering here works on a
            // separate list object from the cache.
            stations.addAll(app.getLocations());
        }

        lstLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                if (location_case == AgentBusSearchFragment.FROM_LOCATION_CODE) {
                    // getItemAtPosition reads through the adapter, so the position refers to the
                    // row as shown after any search filtering.
                    intent.putExtra("FROM", (String) adapterView.getItemAtPosition(i));
                } else {
                    intent.putExtra("TO", (String) adapterView.getItemAtPosition(i));
                }
                // The caller reads the name from the result intent; the back button finishes
                // without a result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getResources().getString(R.string.hint_message_searchStation));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView itself; matching is
                // already done as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs the adapter's filter on every keystroke, so an empty query is passed to the
                // filter as well.
                lvLocationAdapter.getFilter().filter(s);
                return false;
            }
        });
        // With iconified-by-default off, the search field is shown expanded, and requestFocus puts
        // the cursor in it straight away.
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // A station request still waiting no longer answers this screen, and its dialog closes.
        if (mQueue != null) {
            mQueue.cancelAll(this);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initRetrieveLocationTask() {
        // Uses the app-wide Volley queue, which is why onDestroy cancels by tag instead of
        // discarding the queue.
        mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
        JsonObjectRequest jsonObjectRequest;
        // Both operands are fixed strings that differ, so this test is false and the request with
        // the bearer header is the one sent.
        if ("agent".equalsIgnoreCase("passenger")) {
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, BuildConfig.API_URL + "/route/find", null, this, this);
        } else {
            // The token is read once here and captured; getHeaders sends that same value each time
            // Volley asks for headers.
            final String token = LocalData.getAccessToken(this);
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, BuildConfig.API_URL + "/route/find", null, this, this) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Authorization", "Bearer " + token);
                    return header;
                }
            };
        }
        // Tagging with this activity lets onDestroy cancel only this screen's request on the
        // shared queue.
        jsonObjectRequest.setTag(this);
        mQueue.add(jsonObjectRequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The dialog is closed and the error shown; the list stays empty.
        mProgressDialog.dismiss();
        AlertDialogUtil.getErrorAlertDialogBuilder(this, "Oops! something went wrong!", null).show();
    }

    @Override
    public void onResponse(Object object) {
        // A set removes names repeated across routes, for example routes with stations [A, B] and
        // [B, C] give A, B, C once each; a HashSet keeps no order, so the list order is not the
        // server's.
        final HashSet<String> stationsSet = new HashSet<>();
        try {
            final JSONObject resultJsonObject = new JSONObject(object.toString());
            // A result whose code is marked as an error goes to the else branch, which shows a
            // dialog instead of the list.
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                final JSONArray routesArray = resultJsonObject.getJSONArray("result");
                for (int i = 0; i < routesArray.length(); i++) {
                    JSONObject route = routesArray.getJSONObject(i);
                    JSONArray stationArray = route.getJSONArray("stations");
                    for (int j = 0; j < stationArray.length(); j++) {
                        // String.valueOf turns non-string entries into text, so a numeric entry 5
                        // is listed as "5".
                        stationsSet.add(String.valueOf(stationArray.get(j)));
                    }
                }
                stations.addAll(stationsSet);
                BusSeatLkApp app = (BusSeatLkApp) getApplicationContext();
                // The application cache is given this screen's list object itself, so later
                // screens copy from it instead of fetching again.
                app.setLocations(stations);

                mProgressDialog.dismiss();
                lvLocationAdapter.notifyDataSetChanged();
            } else {
                mProgressDialog.dismiss();
                AlertDialog.Builder builder;
                // Runs when the error dialog's button is pressed: if the answer says a logout is
                // needed, local data is cleared, the login screen is started and this screen
                // closes; otherwise the dialog just closes.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        try {
                            //clear local data
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(LocationListActivity.this);
                                Intent intent = new Intent(LocationListActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException jse) {
                            jse.printStackTrace();
                        }
                    }
                };
                // Client errors show the server's own description; any other error code shows a
                // fixed "Server Error" text.
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(this, ResponseCodeHandler.getErrorDesc(resultJsonObject), dialogClickListener);
                } else {
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(this, "Server Error", dialogClickListener);
                }
                AlertDialog dialog = builder.create();
                dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                dialog.show();
            }
        } catch (JSONException jse) {
            // A malformed answer only closes the progress dialog, leaving the list empty with no
            // message.
            jse.printStackTrace();
            mProgressDialog.dismiss();
        }
    }
}

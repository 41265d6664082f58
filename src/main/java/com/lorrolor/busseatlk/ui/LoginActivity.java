/*
 * Logs an agent in through three chained requests that share one progress dialog and one access
 * token. The button handler checks connectivity and non-blank trimmed fields, shows the dialog and
 * POSTs the credentials; a non-error answer's result is stored as the access token. That token is
 * sent as a bearer header to fetch the user's details, whose first role must be an agent role; the
 * user is then stored and the allowed directions are fetched with the same token. The direction
 * list is stored and MainActivity is opened. Every failure closes the dialog and shows a message,
 * and failures after the login step also clear the stored local data.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.User;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself handles the authenticate request; the later two requests use the inner
 * listener classes, so each step has its own success and error handling.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    private RequestQueue mQueue;
    private Gson gson;
    /**
     * Created by the login step and left showing through the user-details and directions steps;
     * whichever step ends the chain, by success or failure, dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        gson = new Gson();
        initWidgets();
    }

    private void initWidgets() {

        // Both fonts are loaded from the app's assets each time the screen is created.
        Typeface regularTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        etUsername.setTypeface(regularTypeFace);
        etPassword.setTypeface(regularTypeFace);
        btnLogin.setTypeface(bold);

        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnLogin: {
                initLoginRequest();
                break;
            }
            default:
                break;
        }
    }

    private void initLoginRequest() {
        JSONObject params = new JSONObject();
        // Both fields are trimmed, so input made only of spaces counts as blank in isValidParams
        // and the password is sent without surrounding spaces.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // With no connection only a toast is shown; validation and the dialog are skipped.
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            if (isValidParams(username, password)) {
                try {
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.setMessage("Logging In...");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(true);
                    // Shown before the request is queued, so later steps can rely on
                    // mProgressDialog being non-null while the chain runs.
                    mProgressDialog.show();

                    params.put("username", username);
                    params.put("password", password);

                    mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
                    // The credentials go as a JSON body of the form {"username": ..., "password":
                    // ...}; the answer arrives in this activity's onResponse.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, BuildConfig.API_URL + "/user/authenticate", params, this, this);
                    mQueue.add(jsonObjectRequest);
                } catch (JSONException jse) {
                    jse.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step, called only after the token has been stored; the token is read once and
     * captured for the header.
     */
    private void initUserDetailRequest() {
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {

            mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
            final String token = LocalData.getAccessToken(this);
            final UserRequestListener userRequestListener = new UserRequestListener();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, BuildConfig.API_URL + "/user/details", new JSONObject(), userRequestListener,userRequestListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Authorization", "Bearer " + token);
                    return header;
                }
            };
            mQueue.add(jsonObjectRequest);
        } else {
            // The dialog from the login step is still showing here, so it is closed before the
            // no-connection toast.
            mProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Third step, run only after a user with an accepted role has been stored.
     */
    private void initAllowedRouteRequest() {
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {

            mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
            final String token = LocalData.getAccessToken(this);
            final AllowedRouteListener allowedRouteListener = new AllowedRouteListener();
            // Sends an empty JSON object as the body even though the method is GET.
            JsonObjectRequest allowedRoutesJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, BuildConfig.API_URL + "/user/allowed-directions", new JSONObject(),
                    allowedRouteListener,
                    allowedRouteListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Authorization", "Bearer " + token);
                    return header;
                }
            };
            mQueue.add(allowedRoutesJsonObjectRequest);
        } else {
            mProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when both values are non-null and non-empty; otherwise it shows one error
     * dialog chosen by which values are blank and returns false.
     */
    private boolean isValidParams(String username, String password) {

        boolean validUserName = false;
        boolean validPassword = false;

        if(username != null && !username.equalsIgnoreCase("")) {
            validUserName = true;
        }
        if(password != null && !password.equalsIgnoreCase("")) {
            validPassword = true;
        }
        if(validUserName && validPassword) {
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            final String message;
            // Both blank gives the general "enter all values" text; only one blank names that
            // field.
            if(!validUserName && !validPassword) {
                message = getString(R.string.error_message_enterAllValues);
            } else if(!validUserName) {
                message = "Username should not be blank";
            } else {
                message = "Password should not be blank";
            }
            builder.setMessage(message)
                    .setTitle(R.string.error_title_error)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //if this button is clicked, just close
                                    // the dialog box and do nothing
                                    dialog.dismiss();
                                }
                            });
            AlertDialog dialog = builder.create();
            dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
            dialog.show();
            return false;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The check guards the case where the dialog is already closed or was never created.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage("Oops! something went wrong!")
                .setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        dialog.show();
    }

    @Override
    public void onResponse(Object object) {
        try {
            final JSONObject responseJsonObject = new JSONObject(object.toString());
            // A missing "code" field throws JSONException and ends in the catch below, which
            // clears both input fields.
            String code = responseJsonObject.getString("code");
            // With matches() the whole code must fit: "E-4007" is a client error and "E-5000" a
            // server error, while "E-40071" or "E-4" match neither and fall to the success branch.
            Pattern CLIENT_ERROR_RES = Pattern.compile("^((E-4)(\\d{3}))");
            Pattern SERVER_ERROR_RES = Pattern.compile("^((E-5)(\\d{3}))");
            if (CLIENT_ERROR_RES.matcher(code).matches() || SERVER_ERROR_RES.matcher(code).matches()) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                if (CLIENT_ERROR_RES.matcher(code).matches()) {
                    // Only E-4007 and E-4009 show the server's own description; every other client
                    // code shows the fixed "Client Error" text.
                    if(code.equalsIgnoreCase("E-4007") || code.equalsIgnoreCase("E-4009")) {
                        builder.setMessage(responseJsonObject.getString("description"));
                    } else {
                        builder.setMessage("Client Error");
                    }
                } else {
                    builder.setMessage("Server Error");
                }
                builder.setTitle(R.string.error_title_error)
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // Pressing OK clears only the password, so the user can
                                        // retry with the same username.
                                        etPassword.setText("");
                                    }
                                });
                AlertDialog dialog = builder.create();
                dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                dialog.show();
            } else {
                // Any code that is not an E-4xxx or E-5xxx error is taken as success, and its
                // "result" string becomes the bearer token for the next two requests.
                final String bearerToken = ((JSONObject) object).getString("result");
                LocalData.setAccessToken(this, bearerToken);
                // The history selection is reset to 2 and the dialog stays open, because the chain
                // continues with the user-details request.
                LocalData.setHistorySelectionId(this, 2);
                initUserDetailRequest();
            }
        } catch (JSONException jse) {
            jse.printStackTrace();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            etUsername.setText("");
            etPassword.setText("");
        }
    }

    /**
     * Handles the user-details step; by now a token has been stored, so its failure paths clear
     * local data as well as the fields.
     */
    private class UserRequestListener implements Response.ErrorListener, Response.Listener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setMessage("Oops! something went wrong!")
                    .setTitle(R.string.error_title_error)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Clearing local data removes the token stored by the login
                                    // step before the user tries again.
                                    LocalData.clearLocalData(LoginActivity.this);
                                    etUsername.setText("");
                                    etPassword.setText("");
                                }
                            });
            AlertDialog dialog = builder.create();
            dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
            dialog.show();
        }

        @Override
        public void onResponse(Object object) {
            try {
                boolean isAllowedRole = false;
                final JSONObject resultObject = new JSONObject(object.toString());
                final Type userType = new TypeToken<User>() {}.getType();

                // The "result" field holds the user JSON, which Gson maps onto User.
                User user = gson.fromJson(resultObject.getString("result"), userType);
                // Only the first role in the user's role list is checked.
                UserRole role = user.getRoles()[0];
                // This compares two differing fixed strings and is always false, while the next
                // test compares equal strings, so in practice only an agent or super agent passes.
                if("agent".equalsIgnoreCase("operator")) {
                    if (role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_DRIVER
                            || role == UserRole.ROLE_BUS_ADMIN || role == UserRole.ROLE_CALL_CENTER
                            || role == UserRole.ROLE_BUS_SUPERVISOR) {
                        isAllowedRole = true;
                        // The user is stored as JSON before the directions request, so that
                        // request's failure path can clear it again.
                        LocalData.setUserDetail(LoginActivity.this, gson.toJson(user));
                        initAllowedRouteRequest();
                    }
                } else if("agent".equalsIgnoreCase("agent")){
                    if(role == UserRole.ROLE_BUS_AGENT || role == UserRole.ROLE_BUS_SUPER_AGENT) {
                        isAllowedRole = true;
                        LocalData.setUserDetail(LoginActivity.this, gson.toJson(user));
                        initAllowedRouteRequest();

                    }
                }
                // Any other role stops the chain here: the dialog is closed and OK wipes the
                // stored token and both fields.
                if(!isAllowedRole) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage("User is not available for this version.")
                            .setTitle(R.string.error_title_error)
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            LocalData.clearLocalData(LoginActivity.this);
                                            etUsername.setText("");
                                            etPassword.setText("");
                                        }
                                    });
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    dialog.show();
                }
            } catch (JSONException jse) {
                jse.printStackTrace();
                LocalData.clearLocalData(LoginActivity.this);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                etUsername.setText("");
                etPassword.setText("");
            }
        }
    }

    /**
     * Handles the last step; success leaves the dialog closed and opens the main screen, failure
     * clears local data and both fields.
     */
    private class AllowedRouteListener implements Response.ErrorListener, Response.Listener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setMessage("Oops! something went wrong!")
                    .setTitle(R.string.error_title_error)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    LocalData.clearLocalData(LoginActivity.this);
                                    etUsername.setText("");
                                    etPassword.setText("");
                                }
                            });
            AlertDialog dialog = builder.create();
            dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
            dialog.show();
        }

        @Override
        public void onResponse(Object object) {
            try {
                // The "result" value is stored as a raw string, without being parsed here.
                final String directionList = ((JSONObject) object).getString("result");
                LocalData.setDirectionList(LoginActivity.this, directionList);
                // The selected direction is reset to index 0 of the new list before the main
                // screen opens.
                LocalData.setDirectionSelectionId(LoginActivity.this, 0);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // The main screen opens only after all three requests have succeeded and the
                // token, user and direction list are stored.
                startActivity(intent);
            } catch (JSONException jse) {
                jse.printStackTrace();
                LocalData.clearLocalData(LoginActivity.this);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                etUsername.setText("");
                etPassword.setText("");
            }
        }
    }
}

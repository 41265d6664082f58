package com.lorrolor.busseatlk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrolor.busseatlk.model.User;
import com.lorrolor.busseatlk.util.LocalData;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.BookingServer;

/**
 * Starts the booking-server stand-in once, points the app's api.url at it, runs the main looper
 * until a Volley answer has arrived, and reads the app's dialogs.
 */
public final class TestSupport {

    private static BookingServer server;

    private TestSupport() {
    }

    /** The server, with its data as the file gives it. */
    public static BookingServer server() {
        try {
            if (server == null) {
                server = BookingServer.start(0);
                System.setProperty("api.url", server.apiUrl());
            }
            server.reset();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the user in at the server and stores the session as sign-in does (token, user,
     * directions, selections). Staff users are stored this way as the operator app's sign-in
     * stores them.
     */
    public static void signIn(String username, String password) {
        JsonObject login = new JsonObject();
        login.addProperty("username", username);
        login.addProperty("password", password);
        String token = call("POST", "/user/authenticate", login.toString(), null).get("result").getAsString();
        User user = new Gson().fromJson(call("GET", "/user/details", null, token).get("result"), User.class);
        String directions = call("GET", "/user/allowed-directions", null, token).get("result").toString();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        LocalData.setAccessToken(activity, token);
        LocalData.setHistorySelectionId(activity, 2);
        LocalData.setUserDetail(activity, new Gson().toJson(user));
        LocalData.setDirectionList(activity, directions);
        LocalData.setDirectionSelectionId(activity, 0);
    }

    /** One request straight to the started server (not through the app); the whole answer. */
    public static JsonObject call(String method, String path, String body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the step while the server's port is closed, so requests fail; then starts it there again. */
    public static void offline(Runnable step) {
        int port = server.port();
        server.stop();
        try {
            step.run();
        } finally {
            try {
                server = BookingServer.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the step while the server holds back its answers; they go out after it. */
    public static void slow(Runnable step) {
        synchronized (server) {
            step.run();
        }
    }

    /** Runs what is due on the main looper, such as a dialog button's click. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        main.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            main.poll(100);
            main.idle();
        }
    }

    /** Waits for a message dialog (not a progress dialog) to show, and returns it. */
    public static Dialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** The message of an AlertDialog (framework or support library). */
    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the dialog's positive button and runs its click. */
    public static void clickPositive(Dialog dialog) {
        Button button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        idle();
    }
}

/*
 * Drives LoginActivity against the test server through login, which fills both fields and presses
 * the button. Each test checks what LocalData holds after the attempt and whether a next screen
 * was started: an agent gets a session and the home screen, blank fields are stopped before any
 * request, a wrong password keeps the username, and other roles are turned away with their stored
 * data cleared.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.util.LocalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        // A fresh screen is built for each test, after the server is up.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String username, String password) {
        activity.etUsername.setText(username);
        activity.etPassword.setText(password);
        activity.btnLogin.performClick();
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        login("agent1", "agent123");
        // The sign-in answer comes in later, so the test waits until a started activity is queued;
        // peek leaves it in place for the next line to take.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LocalData.getAccessToken(activity).isEmpty());
        assertEquals(UserRole.ROLE_BUS_AGENT, LocalData.getUserDetail(activity).getRoles()[0]);
        ArrayList<Direction> directions = LocalData.getDirectionList(activity);
        // The stored direction list and history selection come from the sign-in answer for this
        // account.
        assertEquals(3, directions.size());
        assertEquals("Kandy - Colombo", directions.get(2).toString());
        assertEquals(2, LocalData.getHistorySelectionId(activity));
    }

    @Test
    public void blankFieldsAskForAllValuesAndSendNothing() {
        // A username of only spaces counts as blank, like the empty password.
        login("  ", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter all values", TestSupport.message(dialog));
        assertTrue(LocalData.getAccessToken(activity).isEmpty());
        // Nothing is started and no token stored, as the form stops before sending.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsThePassword() {
        login("agent1", "wrong");
        Dialog dialog = TestSupport.waitForDialog();
        assertEquals("Invalid username or password", TestSupport.message(dialog));
        // Dismissing the error empties only the password, so the user can retry with the same
        // name.
        TestSupport.clickPositive(dialog);
        assertEquals("", activity.etPassword.getText().toString());
        assertEquals("agent1", activity.etUsername.getText().toString());
    }

    @Test
    public void otherRolesAreTurnedAwayAndTheirDataCleared() {
        // The owner account signs in on the server but is refused by this app.
        login("owner", "owner123");
        Dialog dialog = TestSupport.waitForDialog();
        assertEquals("User is not available for this version.", TestSupport.message(dialog));
        TestSupport.clickPositive(dialog);
        assertTrue(LocalData.getAccessToken(activity).isEmpty());
        assertNull(LocalData.getUserDetail(activity));
        // The username field is emptied too, unlike after a wrong password.
        assertEquals("", activity.etUsername.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

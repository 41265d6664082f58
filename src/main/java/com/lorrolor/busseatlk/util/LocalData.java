/*
 * Persists session and selection state in SharedPreferences, as raw strings or ints under the key
 * constants. Setters write with apply, which returns at once and saves in the background. Getters
 * read values back, and two of them parse the stored JSON with Gson into a User or a sorted
 * Direction list. clearLocalData removes every key the setters write and, unlike them, commits
 * synchronously and reports whether the write succeeded. Values are stored exactly as given, so
 * callers must pass JSON that fits the model classes.
 */
package com.lorrolor.busseatlk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * All values live in one private preferences file, "com.lorrolor.agent". Setters take an Activity
 * and getters take a Context, but both reach the same file.
 */
public class LocalData {
    /**
     * These key names are used for writing, reading and clearing; any new key must also be removed
     * in clearLocalData to be cleared.
     */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String USER_DETAIL = "USER_DETAIL";
    public static final String DIRECTION_LIST = "DIRECTION_LIST";
    public static final String AGENT_LIST = "AGENT_LIST";
    public static final String DIRECTION_SELECTION_ID = "DIRECTION_SELECTION_ID";
    public static final String HISTORY_SELECTION_ID = "HISTORY_SELECTION_ID";

    public static void setAccessToken(Activity activity, String value) {

        // The same file name is repeated in every method, and changing only one copy would split
        // the data across two files.
        SharedPreferences sp = activity.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString(ACCESS_TOKEN, value);
        edt.apply();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        // Returns an empty string when no token has been saved or after clearLocalData.
        return sp.getString(ACCESS_TOKEN, "");
    }

    public static boolean clearLocalData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.remove(ACCESS_TOKEN);
        edt.remove(USER_DETAIL);
        edt.remove(DIRECTION_LIST);
        edt.remove(AGENT_LIST);
        edt.remove(DIRECTION_SELECTION_ID);
        edt.remove(HISTORY_SELECTION_ID);
        // commit blocks until the file is written, so once true is returned the removed values are
        // gone from storage.
        return edt.commit();
    }

    public static void setUserDetail(Activity activity, String value) {

        SharedPreferences sp = activity.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        // The value should be a User as JSON, since getUserDetail parses it with Gson.
        edt.putString(USER_DETAIL, value);
        edt.apply();
    }

    public static User getUserDetail(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<User>(){}.getType();
        // With nothing stored, the empty default goes to Gson, which yields null, so callers must
        // handle a null User; malformed JSON makes Gson throw instead.
        return gson.fromJson(sp.getString(USER_DETAIL,""), type);
    }

    public static void setDirectionList(Activity activity, String value) {

        SharedPreferences sp = activity.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString(DIRECTION_LIST, value);
        edt.apply();
    }

    public static ArrayList<Direction> getDirectionList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Direction>>(){}.getType();
        // The "[]" default gives an empty list when nothing is stored, so the sort and callers get
        // a list rather than null.
        ArrayList<Direction> directionList = gson.fromJson(sp.getString(DIRECTION_LIST,"[]"), type);
        // Sort directions by their natural order
        Collections.sort(directionList);
        return directionList;
    }

    public static void setAgentsList(Activity activity, String value) {

        SharedPreferences sp = activity.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString(AGENT_LIST, value);
        edt.apply();
    }

    public static String getAgentsList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        // Unlike the direction list, this value is returned as the raw stored string, which is
        // empty when unset.
        return sp.getString(AGENT_LIST, "");
    }

    public static void setDirectionSelectionId(Activity activity, int value) {

        SharedPreferences sp = activity.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putInt(DIRECTION_SELECTION_ID, value);
        edt.apply();
    }

    public static int getDirectionSelectionId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        // Returns 0 when no direction selection has been saved.
        return sp.getInt(DIRECTION_SELECTION_ID,0);
    }

    public static void setHistorySelectionId(Activity activity, int value) {

        SharedPreferences sp = activity.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putInt(HISTORY_SELECTION_ID, value);
        edt.apply();
    }

    public static int getHistorySelectionId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lorrolor.agent", Context.MODE_PRIVATE);
        // Returns 0 when no history selection has been saved.
        return sp.getInt(HISTORY_SELECTION_ID,0);
    }
}

/*
 * Classifies JSON responses by their "code" string: client errors, server errors, and two codes
 * that call for logging out. Each method reads fields with getString, which throws JSONException
 * when the field is absent.
 */
package com.lorrolor.busseatlk.util;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCodeHandler {

    /**
     * matches() must consume the whole code, so "E-4008" fits but "E-40081" and "e-4008" do not.
     */
    public static Pattern CLIENT_ERROR_RES = Pattern.compile("^((E-4)(\\d{3}))");
    /**
     * Same shape as CLIENT_ERROR_RES for the E-5 codes.
     */
    public static Pattern SERVER_ERROR_RES = Pattern.compile("^((E-5)(\\d{3}))");

    public static boolean isErrorResponse(JSONObject jsonObject) throws JSONException {
        return CLIENT_ERROR_RES.matcher(jsonObject.getString("code")).matches() || SERVER_ERROR_RES.matcher(jsonObject.getString("code")).matches();

    }

    public static String getErrorCode(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString("code");
    }

    public static String getErrorDesc(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString("description");
    }

    public static boolean isClientError(JSONObject jsonObject) throws JSONException {
        return CLIENT_ERROR_RES.matcher(jsonObject.getString("code")).matches();

    }
    /**
     * Compared ignoring case, unlike the patterns, so "e-4008" still requires logout.
     */
    public static boolean isLogOutRequired(JSONObject jsonObject) throws JSONException {
        return getErrorCode(jsonObject).equalsIgnoreCase("E-4008")
                || getErrorCode(jsonObject).equalsIgnoreCase("E-4009");

    }
}

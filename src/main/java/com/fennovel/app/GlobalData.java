/*
 * One static token shared by the whole process; it starts null, and RequestApiTest shows requests
 * carry it only when non-empty.
 */
package com.fennovel.app;

/**
 * Session state. The token comes from the login answer; the caller that handles it stores it here.
 */
public class GlobalData {

    private static String mToken;

    public static String getToken() {
        return mToken;
    }

    public static void setToken(String token) {
        mToken = token;
    }
}

/* Stand-in for Google Play services ApiException (play-services-base), the error of Google Sign-In, which would call outside servers that this machine cannot reach. */
package com.google.android.gms.common.api;

/** A failed Play services call, with its status code (e.g. 4 sign-in required, 12501 sign-in cancelled). */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

/*
 * Holds an error message and an optional integer code, read back through two getters.
 */
package com.dalsaria.adal.network;

public class APIError {

    private int mCode;
    private final String mMessage;

    public APIError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    /**
     * Leaves the code at its default of 0.
     */
    public APIError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getErrorCode() {
        return mCode;
    }
}

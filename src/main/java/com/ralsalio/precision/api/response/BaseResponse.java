/*
 * Holds a status and message for response subclasses; isError is true when status is zero, and
 * getMessage never returns null or empty.
 */
package com.ralsalio.precision.api.response;

public abstract class BaseResponse {

    protected int status;

    public boolean isError() {
        return status == 0;
    }

    protected String message;

    public String getMessage() {
        return (message == null || message.isEmpty()) ? "test" : message;
    }


}

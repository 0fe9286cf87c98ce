/*
 * Response carrying a token string beside the inherited status and message.
 */
package com.ralsalio.precision.api.response;

public class AddPointResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }
}

/*
 * Declares accessors for an error's text and integer code.
 */
package com.dalsaria.adal.network;

interface APIErrorListener {

    String getError();

    int getErrorCode();
}

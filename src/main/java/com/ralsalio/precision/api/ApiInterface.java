/*
 * Declares the single HTTP endpoint, a POST to addpoint with the request serialized as the body,
 * returning a response stream.
 */
package com.ralsalio.precision.api;

import com.ralsalio.precision.api.request.AddPointRequest;
import com.ralsalio.precision.api.response.AddPointResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("addpoint")
    Observable<AddPointResponse> addpoint(@Body AddPointRequest addPointRequest);
}

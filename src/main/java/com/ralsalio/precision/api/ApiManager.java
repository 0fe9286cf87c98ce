/*
 * Sends one survey point to the server and reports the outcome to a caller-supplied listener. The
 * listener gets the subscription first and then onSuccess or onFailure.
 */
package com.ralsalio.precision.api;

import android.util.Log;

import com.ralsalio.precision.api.request.AddPointRequest;
import com.ralsalio.precision.api.response.AddPointResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApiManager {

    private static ApiManager sInstance;

    /**
     * Builds the shared instance on the first call and returns that same instance afterwards.
     */
    public static ApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApiManager();
        }
        return sInstance;
    }


    public void postAddPoint(String token, int type, String imei, String name, String lat, String lon, String alt, String accuracy, long dateCreation, String photo, String comment, int number, String survey, final ApiListener<Void> apiListener) {

        AddPointRequest addPointRequest = new AddPointRequest(
                token, type, imei, name, lat, lon, alt, accuracy, dateCreation, photo, comment, number, survey);

        // The call runs on a fresh thread, and its callbacks arrive on the Android main thread.
        ApiAdapter.getInstance().getApiInterface().addpoint(addPointRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<AddPointResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        apiListener.subscribe(d);
                    }

                    @Override
                    public void onNext(AddPointResponse addPoint) {

                        Log.e("SurveyApp", addPoint.getMessage());
                        // A reply that arrives normally can still carry an error flag, and it is
                        // then reported as a failure with the server's message.
                        if (addPoint.isError()) {
                            apiListener.onFailure(addPoint.getMessage());
                        } else {
                            apiListener.onSuccess(addPoint.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SurveyApp", "Erro - " + e.getMessage());
                        // Network or parsing failures skip onNext, and the listener gets the
                        // exception message, which may be null.
                        apiListener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Completion only logs, because the listener already learned the outcome
                        // in onNext.
                        Log.e("SurveyApp", "Concluido!");
                    }
                });
    }
}

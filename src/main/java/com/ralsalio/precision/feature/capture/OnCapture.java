/*
 * Callbacks for the three capture transitions: start, error and finish.
 */
package com.ralsalio.precision.feature.capture;

public interface OnCapture {
    void onCaptureStart();

    void onCaptureError();

    void onCaptureFinish();
}

package com.ralsalio.precision.model;

/**
 * A satellite that took part in a fix, stored as JSON with its location.
 */
public class Satellite {

    private int prn;

    private float snr;

    public Satellite(int prn, float snr) {
        this.prn = prn;
        this.snr = snr;
    }
}

/*
 * Room entity for one location reading, linked to its Scan through scanId. Room reads and writes
 * each column through the getters and setters, and the rows are stored in batches through
 * LocationDao.
 */
package com.ralsalio.precision.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One fix recorded during a scan, with the satellites used in it as JSON.
 */
@Entity
public class Location {

    /**
     * Left at 0 before the insert so that Room assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Id of the owning Scan row, the value ScanDao.insert returns. The capture test joins on
     * l.scanId = s.id.
     */
    private long scanId;

    private double latitude;

    private double longitude;

    private double altitude;

    private float accuracy;

    /**
     * In the capture test this is 8, the value of the reading's "satellites" extra.
     */
    private int numberOfSatellites;

    /**
     * The capture test orders a scan's rows by this column to find the earliest one saved.
     */
    private long time;

    /**
     * For example [{"prn":5,"snr":30.0}] when satellite 5 is the only one kept. Satellites with no
     * signal or not used in the position are left out.
     */
    private String satelliteInformation;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getScanId() {
        return scanId;
    }

    public void setScanId(long scanId) {
        this.scanId = scanId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getNumberOfSatellites() {
        return numberOfSatellites;
    }

    public void setNumberOfSatellites(int numberOfSatellites) {
        this.numberOfSatellites = numberOfSatellites;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSatelliteInformation() {
        return satelliteInformation;
    }

    public void setSatelliteInformation(String satelliteInformation) {
        this.satelliteInformation = satelliteInformation;
    }
}

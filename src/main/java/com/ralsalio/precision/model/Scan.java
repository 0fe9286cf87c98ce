/*
 * Room entity for one named capture. Only its scalar fields become columns, and its Date goes
 * through DateConverter as epoch milliseconds.
 */
package com.ralsalio.precision.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A named capture with the settings in force when it was saved; its fixes are stored as
 * {@link Location} rows that keep its id.
 */
@Entity
public class Scan {

    /**
     * 0 until the insert. ScanDao.insert returns the generated id, which the Location rows then
     * take as scanId.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String name;

    private Date date;

    /**
     * The capture test expects 10 here after it runs the scan timer for 10,000 ms.
     */
    private long scanTime;

    /**
     * With default preferences the test expects 2. A stored level of "0" makes the capture ignore
     * shakes.
     */
    private int vibrationLevel;

    private boolean tripe;

    /**
     * With default preferences the capture test expects 200 here.
     */
    private long bastao;

    /**
     * Kept out of the table, so it starts empty and is not filled when a Scan is read back; its
     * items are saved through LocationDao.
     */
    @Ignore
    private List<Location> locations = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public int getVibrationLevel() {
        return vibrationLevel;
    }

    public void setVibrationLevel(int vibrationLevel) {
        this.vibrationLevel = vibrationLevel;
    }

    public boolean isTripe() {
        return tripe;
    }

    public void setTripe(boolean tripe) {
        this.tripe = tripe;
    }

    public long getBastao() {
        return bastao;
    }

    public void setBastao(long bastao) {
        this.bastao = bastao;
    }

    /**
     * Returns the field itself, so callers add readings to it directly.
     */
    public List<Location> getLocations() {
        return locations;
    }
}

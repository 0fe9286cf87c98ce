/*
 * Room DAO that inserts one Scan and returns the generated id, which its locations use.
 */
package com.ralsalio.precision.presistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;

import com.ralsalio.precision.model.Scan;

@Dao
public interface ScanDao {

    /**
     * Returns the new row's id.
     */
    @Insert
    long insert(Scan scan);
}

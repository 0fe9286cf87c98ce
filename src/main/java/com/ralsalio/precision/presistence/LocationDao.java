/*
 * Room DAO that inserts a whole list of Location rows in one call.
 */
package com.ralsalio.precision.presistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;

import com.ralsalio.precision.model.Location;

import java.util.List;

@Dao
public interface LocationDao {

    @Insert
    void insert(List<Location> locations);
}

package com.ralsalio.precision.presistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.ralsalio.precision.model.Location;
import com.ralsalio.precision.model.Scan;

/**
 * The app's Room database of scans and their locations.
 */
@Database(entities = {Scan.class, Location.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "precision-database";
    private static AppDatabase sInstance;

    public abstract ScanDao scanDao();

    public abstract LocationDao locationDao();

    /**
     * One shared database; the capture saves from a click, so main-thread queries are allowed.
     */
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return sInstance;
    }
}

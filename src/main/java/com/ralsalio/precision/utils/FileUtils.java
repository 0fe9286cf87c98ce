package com.ralsalio.precision.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class to {@link java.io.File} related utilities.
 *
 * @see {@link #getInstance()} to get an instance.
 */
public class FileUtils {

    /**
     * {@link java.lang.String} JSON extension.
     */
    public static final String JSON = ".json";
    private static final String sDateFormat = "yyyyMMdd_HHmmss";
    private static final String sDirName = "share";
    private static FileUtils sInstance;

    /**
     * Created lazily on first call. Every method is static, so the instance holds no state.
     */
    public static FileUtils getInstance() {
        if (sInstance == null) {
            sInstance = new FileUtils();
        }
        return sInstance;
    }

    /**
     * Generate a new {@link java.io.File} on the provided {@link android.content.Context}
     *
     * @param context   the {@link android.content.Context} to use the file
     * @param extension the {@code @param} extension {@link java.lang.String}
     * @return the new {@link java.io.File}, or null if the directory could not be created
     */
    public static File createFile(Context context, @Extension String extension) {
        // Locale.US keeps the digits ASCII whatever the device locale is. Names only go down to
        // the second, so two calls in the same second give the same File.
        String date = new SimpleDateFormat(sDateFormat, Locale.US).format(new Date());
        File filesDir = retrieveDirectory(context);
        // Null is returned only when the directory is missing and mkdirs fails, so callers must
        // check for it.
        if (!filesDir.exists()) {
            boolean dirCreated = filesDir.mkdirs();
            if (!dirCreated) {
                Log.e(FileUtils.class.getSimpleName(), "Error trying to crate dir!");
                return null;
            }
        }
        // This only builds the path; no file is created on disk.
        return new File(filesDir.getAbsoluteFile(), date + extension);
    }

    /**
     * Get the directory {@link java.io.File}.
     *
     * @param context the {@link android.content.Context} to use the directory
     * @return the directory {@link java.io.File}
     */
    public static File retrieveDirectory(Context context) {
        String downloadsPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        return new File(downloadsPath, sDirName);
    }

    /**
     * Marks a {@link java.lang.String} used as a file extension.
     */
    public @interface Extension {
    }
}

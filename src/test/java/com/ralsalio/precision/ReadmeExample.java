/*
 * Drives the app's public calls end to end. It sends three add-point requests and counts their
 * answers, then creates a share file, sets text through a view holder, asks whether location is on
 * and builds an API error. Each result is printed; nothing is asserted.
 */
package com.ralsalio.precision;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.adal.adapter.BaseViewHolder;
import com.dalsaria.adal.network.APIError;
import com.dalsaria.location.utils.LocationUtils;
import com.ralsalio.precision.api.ApiListener;
import com.ralsalio.precision.api.ApiManager;
import com.ralsalio.precision.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.disposables.Disposable;

/**
 * The README's example of the calls that the app offers to code that uses it. Not part of the test
 * suite: run it with the README's example command, against stubs/SurveyServer.java.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    /**
     * Counts answers of either kind. Both callbacks run on the test thread when the main looper is
     * idled, so a plain int is enough.
     */
    private int answers;

    @Test
    public void example() throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();

        // Send two points and one without a name to the survey server.
        for (final String name : new String[]{"Marco A", "Marco B", ""}) {
            // Each answer prints the name it belongs to, in quotes, so the empty third name still
            // shows.
            ApiManager.getInstance().postAddPoint("token-1", 1, "351000000000001", name, "38.7223", "-9.1393",
                    "95.2", "0.8", System.currentTimeMillis(), null, "exemplo", 1, "levantamento-1", new ApiListener<Void>() {
                        @Override
                        public void subscribe(Disposable disposable) {
                        }

                        @Override
                        public void onSuccess(String message) {
                            System.out.println("'" + name + "' onSuccess: " + message);
                            answers++;
                        }

                        @Override
                        public void onFailure(String message) {
                            System.out.println("'" + name + "' onFailure: " + message);
                            answers++;
                        }
                    });
        }
        // Answers arrive on the main thread.
        for (int i = 0; i < 1000 && answers < 3; i++) {
            // Waits at most 1000 rounds of 10 ms, about ten seconds, and stops once all three
            // answers are in; each round idles the looper so queued answers get delivered.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // createFile makes the share folder if needed and returns the new file, which is printed
        // with its path.
        System.out.println("share file: " + FileUtils.createFile(context, FileUtils.JSON));

        FrameLayout item = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        item.addView(title);
        BaseViewHolder holder = new BaseViewHolder(item);
        holder.setText(android.R.id.title, "Marco A");
        // getView's result is assigned straight to a TextView, with no cast.
        TextView shown = holder.getView(android.R.id.title);
        System.out.println("item title: " + shown.getText());

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        System.out.println("location enabled: " + LocationUtils.isLocationEnabled(locationManager));

        APIError error = new APIError(404, "Ponto não encontrado");
        System.out.println("error " + error.getErrorCode() + ": " + error.getMessage());
    }
}

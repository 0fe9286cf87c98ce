/*
 * Unit tests, run under Robolectric, for four helpers the app uses: creating a dated JSON file for
 * sharing, deciding whether location is on, a view holder that sets text by view id, and a
 * behaviour that moves a view clear of a snackbar. Each test builds its own views or location
 * manager from the application context and checks only what the helpers return or change.
 */
package com.ralsalio.precision;

import android.app.Application;
import android.content.Context;
import android.location.ILocationManager;
import android.location.LocationManager;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.adal.adapter.BaseViewHolder;
import com.dalsaria.location.utils.LocationUtils;
import com.ralsalio.precision.utils.FileUtils;
import com.ralsalio.precision.widget.FloatingActionButtonBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createFileGivesADatedJsonFileInTheShareFolderOfDownloads() {
        // The share folder is built here without FileUtils, so the test checks where the file
        // lands; it must not exist yet, which also proves that createFile makes the directory.
        File share = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "share");
        assertFalse(share.exists());

        File file = FileUtils.createFile(app, FileUtils.JSON);

        assertEquals(share, file.getParentFile());
        assertTrue(share.isDirectory());
        // The name must be eight digits, an underscore, six digits and .json; it is passed as the
        // message so a failing run shows it.
        assertTrue(file.getName(), file.getName().matches("\\d{8}_\\d{6}\\.json"));
    }

    @Test
    public void locationIsOnWithGpsOrNetworkOrWhenTheCheckFails() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertTrue(LocationUtils.isLocationEnabled(locationManager));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(LocationUtils.isLocationEnabled(locationManager));
        // GPS is still off from the step above, so both providers are now off, and only this case
        // reports location off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(LocationUtils.isLocationEnabled(locationManager));

        // LocationManager's constructor needs a service, and a dynamic proxy supplies one whose
        // every method returns null. The subclass makes isProviderEnabled throw for any provider,
        // so the next assertion expects a failing check to count as location on.
        ILocationManager service = (ILocationManager) Proxy.newProxyInstance(ILocationManager.class.getClassLoader(),
                new Class<?>[]{ILocationManager.class}, (proxy, method, args) -> null);
        LocationManager failing = new LocationManager(app, service) {
            @Override
            public boolean isProviderEnabled(String provider) {
                throw new IllegalArgumentException(provider);
            }
        };
        assertTrue(LocationUtils.isLocationEnabled(failing));
    }

    @Test
    public void viewHolderSetsTextOnlyOnViewsItHolds() {
        FrameLayout item = new FrameLayout(app);
        TextView text = new TextView(app);
        text.setId(android.R.id.text1);
        item.addView(text);
        BaseViewHolder holder = new BaseViewHolder(item);

        assertEquals(text, holder.setText(android.R.id.text1, R.string.app_name));
        assertEquals(app.getString(R.string.app_name), text.getText().toString());
        // An id the item does not hold gives null from both setText and getView instead of an
        // exception, and the held view's text stays as it was.
        assertNull(holder.setText(android.R.id.text2, "absent"));
        assertNull(holder.getView(android.R.id.text2));
        assertEquals(app.getString(R.string.app_name), text.getText().toString());
    }

    @Test
    public void buttonBehaviourLiftsByTheSnackbarsVisibleHeightAndNeverDown() {
        FloatingActionButtonBehavior behavior = new FloatingActionButtonBehavior(app, null);
        CoordinatorLayout parent = new CoordinatorLayout(app);
        View button = new View(app);
        Snackbar.SnackbarLayout snackbar = new Snackbar.SnackbarLayout(app);
        // Lays the snackbar out 48 pixels tall, the height that the expected translations are
        // measured from.
        snackbar.layout(0, 0, 100, 48);

        assertTrue(behavior.layoutDependsOn(parent, button, snackbar));
        assertFalse(behavior.layoutDependsOn(parent, button, new View(app)));
        behavior.onDependentViewChanged(parent, button, snackbar);
        // The expected values fit the button's translation being the snackbar's translationY minus
        // its height, capped at zero: 0 − 48 = −48, 20 − 48 = −28, and 60 − 48 = 12, which is
        // capped to 0 so the button never moves down.
        assertEquals(-48f, button.getTranslationY(), 0);
        snackbar.setTranslationY(20);
        behavior.onDependentViewChanged(parent, button, snackbar);
        assertEquals(-28f, button.getTranslationY(), 0);
        snackbar.setTranslationY(60);
        behavior.onDependentViewChanged(parent, button, snackbar);
        assertEquals(0f, button.getTranslationY(), 0);
    }
}

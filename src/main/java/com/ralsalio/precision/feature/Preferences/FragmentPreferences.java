/*
 * Builds the settings screen from the preferences XML and keeps each summary in step with the
 * stored value. The scan time and bastao preferences are longs: initPreference sets their summary
 * and a click listener that calls openDialog, whose OK button hands the typed number to
 * saveToSettings for checking and storing. The vibration level is a list preference whose string
 * value indexes a name array used as its summary. All values live in the default shared
 * preferences.
 */
package com.ralsalio.precision.feature.Preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralsalio.precision.R;
import com.takisoft.fix.support.v7.preference.PreferenceFragmentCompat;

public class FragmentPreferences extends PreferenceFragmentCompat {

    SharedPreferences sharedPref;

    /**
     * Dialog from the latest openDialog call, kept so onDestroy can dismiss it if still showing.
     */
    AlertDialog alertDialog;

    @Override
    public void onCreatePreferencesFix(@Nullable Bundle savedInstanceState, String rootKey) {
        getActivity().setTitle(getString(R.string.configura_es));
        setPreferencesFromResource(R.xml.preferences, rootKey);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        //set summary no scan time preference
        Preference prefPreferenceScanTime = findPreference(getString(R.string.prefs_scan_time));
        // Shows the stored scan time through the em_segundos format, falling back to
        // default_number parsed as a long.
        initPreference(prefPreferenceScanTime,R.string.em_segundos,R.string.prefs_scan_time,R.string.default_number);

        //set Summary no vibration level preference
        ListPreference prefPreferenceVibrationLevel = (ListPreference) findPreference(getString(R.string.prefs_vibration_level));
        // The list stores its choice as a numeric string used to index the names; with nothing
        // stored, "2" picks the third name. A non-numeric value would throw NumberFormatException.
        int index = Integer.valueOf(sharedPref.getString(getString(R.string.prefs_vibration_level), "2"));
        final String[] vibrationLevelNames = getResources().getStringArray(R.array.vibration_sensor);
        prefPreferenceVibrationLevel.setSummary(vibrationLevelNames[index]);
        prefPreferenceVibrationLevel.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Sets the summary from the incoming value before it is saved; returning true
                // accepts the change.
                preference.setSummary(vibrationLevelNames[Integer.valueOf(newValue.toString())]);
                return true;
            }
        });

        //set Summary no bastao preference
        Preference prefPreferenceBastao = findPreference(getString(R.string.prefs_bastao));
        initPreference(prefPreferenceBastao,R.string.em_centimetros,R.string.prefs_bastao,R.string.default_number_bastao);
    }

    private void openDialog(final Preference preference) {
        try {

            alertDialog = new AlertDialog.Builder(getContext()).create();
            final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, null);
            //get attributes
            final EditText editDialog = dialogView.findViewById(R.id.edtDialogText);
            editDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
            // String.matches tests the whole key as a regex; any key other than scan time, which
            // here can only be bastao, takes the else branch.
            if(preference.getKey().matches(getString(R.string.prefs_scan_time))){
                editDialog.setHint(getString(R.string.default_number));
                editDialog.setText(String.valueOf(sharedPref.getLong(getString(R.string.prefs_scan_time), Long.valueOf(getString(R.string.default_number)))));
            }else {
                editDialog.setHint(getString(R.string.default_number_bastao));
                editDialog.setText(String.valueOf(sharedPref.getLong(getString(R.string.prefs_bastao), Long.valueOf(getString(R.string.default_number_bastao)))));
            }
            final Button btnDialogOk = dialogView.findViewById(R.id.btnDialogOk);
            btnDialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(preference.getKey().matches(getString(R.string.prefs_scan_time))) {
                        // saveToSettings returns true when it refused the input, so the dialog
                        // stays open showing the error; otherwise control reaches dismiss.
                        if (saveToSettings(preference, editDialog, getString(R.string.prefs_scan_time), Long.valueOf(getString(R.string.default_number)),R.string.em_segundos))
                            return;
                    }
                    else{
                        if( saveToSettings(preference, editDialog, getString(R.string.prefs_bastao), Long.valueOf(getString(R.string.default_number_bastao)),R.string.em_centimetros))
                            return;
                    }
                    alertDialog.dismiss();
                }
            });

            Button btnDialogCancel = dialogView.findViewById(R.id.btnDialogCancel);
            btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {alertDialog.dismiss(); }
            });

            alertDialog.setCancelable(true);
            alertDialog.setTitle(preference.getTitle());
            alertDialog.setView(dialogView);

            alertDialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the dialog value under key and refreshes the summary, returning true only when the
     * input is refused. Empty text, or only zeros for scan time, stores the default value, so scan
     * time is never saved as zero. Text longer than 12 characters is refused, keeping Long.valueOf
     * within range: "1234567890123" has 13 and gets an error, while twelve nines fit in a long.
     */
    private boolean saveToSettings(Preference preference, EditText editDialog, String key,Long value,int msg){
        SharedPreferences.Editor editor = sharedPref.edit();
        if(editDialog.getText().toString().isEmpty() || (preference.getKey().matches(getString(R.string.prefs_scan_time)) &&  editDialog.getText().toString().matches("0+")))
            editor.putLong(key, value);
        else {
            if(editDialog.getText().toString().length() > 12) {
                editDialog.setError("Número grande");
                return true;
            }
            editor.putLong(key, Long.valueOf(editDialog.getText().toString()));
        }
        editor.apply();
        // Reads the value back, since apply updates the in-memory preferences at once even though
        // the disk write is deferred.
        preference.setSummary(getString(msg, sharedPref.getLong(key, value)));
        return false;
    }

    private void initPreference(Preference preference,int msg,int key,int value){
        // msg is a format string filled with the stored long, or with the value resource parsed by
        // Long.valueOf when nothing is stored.
        preference.setSummary(getString(msg, sharedPref.getLong(getString(key), Long.valueOf(getString(value)))));
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openDialog(preference);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaving a dialog attached to a window that is going away.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }
}

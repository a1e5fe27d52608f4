package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import app.util.ConnectivityChecker;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.ui.service.FilaUploaderJobService;
import br.com.zenlafen.meubebe.ui.service.FilaUploaderService;

public class ConfiguracoesActivity extends AppCompatActivity {
    /**
     * Callback for when a preference has been changed, by the user or programmatically.
     */
    private final static Preference.OnPreferenceChangeListener summaryListener = (preference, value) -> {
        // The new value is assumed non-null here, since toString is called on it directly.
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display entry.
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // findIndexOfValue gives -1 for a value not among the entries, and the summary is then
            // cleared to null.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            // For all other preferences, just set the summary to the value's simple string representation.
            preference.setSummary(stringValue);
        }
        // Returning true lets the new value be stored; false would reject the change.
        return true;
    };

    /**
     * Binds a preference's summary to its value. More specifically, when the preference's value is changed, its summary
     * (displayed item) will be updated accordingly.
     */
    private static void bindPreferenceSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryListener);

        // Trigger the listener immediately with the preference's current value.
        summaryListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuracoes_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // PreferenceFragment is a framework fragment, so it goes through getFragmentManager and
        // not the support manager.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home button is handled, yet every item is reported as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The keys looked up below must exist in pref_general; findPreference returns null
            // otherwise and the calls on it throw.
            addPreferencesFromResource(R.xml.pref_general);

            // Bind the summaries of EditText/List/Dialog/Ringtone preferences to their values. When their values change,
            // their summaries are updated to reflect the new value, per the Android Design guidelines.
            bindPreferenceSummary(findPreference("lista_dias_antes"));
            bindPreferenceSummary(findPreference("lista_amamentar_horas"));

            Preference myPref = (Preference) findPreference("tema");
            myPref.setOnPreferenceChangeListener((preference, newValue) -> {
                String tema = newValue.toString();
                SharedPreferences.Editor settings = preference.getEditor();
                // The theme is committed synchronously before the restart so the relaunched
                // screens read the new value.
                settings.putString("tema", tema);
                settings.commit();
                // The stored value must be an integer string holding a night-mode constant;
                // parseInt throws on anything else.
                AppCompatDelegate.setDefaultNightMode(Integer.parseInt(tema));
                Intent mStartActivity = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                // Clears the current task so every screen is rebuilt under the new night mode.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                return true;
            });

            Preference sincronizarWifiPref = (Preference) findPreference("sync_wifi");
            sincronizarWifiPref.setOnPreferenceChangeListener((preference, newValue) -> {
                // The upload starts right away only if the current connection already satisfies
                // the new setting.
                Boolean usarApenasWifi = (Boolean) newValue;
                if ((!usarApenasWifi && ConnectivityChecker.INSTANCE.isConnected(getActivity()) ||
                    (usarApenasWifi && ConnectivityChecker.INSTANCE.isWifiConnected(getActivity())))) {
                    // From Android O on, background services are restricted, so a job service is
                    // used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        FilaUploaderJobService.Companion.scheduleUploadJob(getActivity());
                    else {
                        Intent uploadIntent = new Intent(getActivity(), FilaUploaderService.class);
                        getActivity().startService(uploadIntent);
                    }
                }
                return true;
            });
        }

    }
}

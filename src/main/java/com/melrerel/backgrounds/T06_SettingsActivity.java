/*
 * Settings tab built from R.xml.settings, with click listeners on the clear_cache and check_cache
 * preferences. Back is forwarded to the parent tab host. A click on the survey preference opens
 * T07_UnsupportedActivity as a new tab through E04_MainActivity.startTab. Every other preference
 * click gets the default PreferenceActivity handling.
 */
package com.melrerel.backgrounds;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class T06_SettingsActivity extends PreferenceActivity {
    private final Preference.OnPreferenceClickListener clearCacheListener = new ClearCachePreferenceClickListener(this);
    private final Preference.OnPreferenceClickListener checkCacheListener = new CheckCachePreferenceClickListener(this);

    @Override
    public void onBackPressed() {
        getParent().onBackPressed();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // The survey opens inside the settings tab, so its back handling reaches the tab host.
        if (!"survey".equals(preference.getKey()))
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        ((E04_MainActivity) getParent()).startTab(new Intent(this, T07_UnsupportedActivity.class));
        // Returning true marks the survey click as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        // findPreference returns null for a key missing from settings.xml, so both keys must stay
        // in that file.
        findPreference("clear_cache").setOnPreferenceClickListener(clearCacheListener);
        findPreference("check_cache").setOnPreferenceClickListener(checkCacheListener);
    }
}

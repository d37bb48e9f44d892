/*
 * Settings screen that builds its preferences in code instead of from XML, with a sound checkbox
 * and a serial number text field. onCreate places a banner ad above the preference list, then
 * binds the screen to that list. Editing the serial number updates its summary and calls
 * AdFree.refresh.
 */
package com.melverio.basketball;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melverio.basketball.pay.paypal.AdFree;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class OptionActivity extends PreferenceActivity {
    public static final String BACK_KEY = "back";

    /**
     * The sound checkbox defaults to on; both preferences are saved under the keys given here, and
     * "serial_number" is also used by the lookups in onCreate and setSerialNumberSummary.
     */
    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen screen =
                getPreferenceManager().createPreferenceScreen(this);
        screen.addPreference(createCheckBoxPreference(
                "sound",
                R.string.preference_sound,
                R.string.preference_sound_enabled,
                R.string.preference_sound_disabled, true));
        screen.addPreference(createEditTextPreference("serial_number",
                R.string.serial_number));
        return screen;
    }

    private EditTextPreference createEditTextPreference(String key, int title) {
        EditTextPreference pref = new EditTextPreference(this);
        pref.setKey(key);
        pref.setTitle(title);
        return pref;
    }

    /**
     * The summary shown switches between summaryOn and summaryOff with the checked state, and
     * defaultValue applies only while no value is stored under key.
     */
    private CheckBoxPreference createCheckBoxPreference(String key, int title,
            int summaryOn, int summaryOff, boolean defaultValue) {
        CheckBoxPreference pref = new CheckBoxPreference(this);
        pref.setKey(key);
        pref.setTitle(title);
        pref.setSummaryOn(summaryOn);
        pref.setSummaryOff(summaryOff);
        pref.setDefaultValue(defaultValue);
        return pref;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        content.setOrientation(LinearLayout.VERTICAL);

        // The ad view is added first in the vertical layout, so it sits above the list.
        AdView adView = new AdView(this, AdSize.BANNER,
                "YOUR_ADMOB_PUBLISHER_ID");
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // PreferenceActivity looks up its list by android.R.id.list when the content view is set,
        // so a custom layout must contain a ListView with this id.
        listView.setId(android.R.id.list);

        PreferenceScreen screen = createPreferenceScreen();
        // Binding gives the screen the list, so tapping an item opens that preference's editor.
        screen.bind(listView);
        listView.setAdapter(screen.getRootAdapter());

        content.addView(adView);
        content.addView(listView);
        setContentView(content);
        // findPreference below searches this screen, so it only finds "serial_number" after this
        // call.
        setPreferenceScreen(screen);

        EditTextPreference serialNumberPref =
                (EditTextPreference) findPreference("serial_number");
        // The summary starts from the value AdFree.getSN returns for this context.
        setSerialNumberSummary(AdFree.getSN(this));
        serialNumberPref
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                            Object newValue) {
                        // The listener runs before the new value is stored, so the summary is set
                        // from newValue rather than read back from storage.
                        setSerialNumberSummary(String.valueOf(newValue));
                        AdFree.refresh();
                        // Returning true accepts the change so the new value is stored; false
                        // would discard it.
                        return true;
                    }
                });
    }

    /**
     * Looks the preference up by key on each call, so it relies on the screen set in onCreate.
     */
    private void setSerialNumberSummary(String summary) {
        EditTextPreference serialNumberPref =
                (EditTextPreference) findPreference("serial_number");
        serialNumberPref.setSummary(summary);
    }
}

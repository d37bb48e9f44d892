/*
 * Builds the options screen in code. It has a sound checkbox, on by default, and a serial-number
 * text field, stored under the keys "sound" and "serial_number". The screen is bound to a ListView
 * inside a vertical layout. The serial field's summary first shows AdFree.getSN, then shows each
 * new value the user enters, and AdFree.refresh is called after each change.
 */
package com.lanvatec;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.azfrgame.toulangsa.R;
import com.melverio.basketball.pay.paypal.AdFree;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class OptionActivity extends PreferenceActivity {

	public static final String BACK_KEY = "back";

	public OptionActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);


		new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		
		ListView list = new ListView(this);
		list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// PreferenceActivity expects its list under android.R.id.list, so this id must stay.
		list.setId(android.R.id.list);
	
		PreferenceScreen root = createPreferenceScreen();
		// Binding and setting the root adapter attach the screen's items to this list directly.
		root.bind(list);
		list.setAdapter(root.getRootAdapter());
		
		linearLayout.addView(list);
	
		setContentView(linearLayout);

		// This must come before findPreference, which searches only the screen set here. Without
		// it, the "serial_number" lookup returns null and the listener call fails.
		setPreferenceScreen(root);
		EditTextPreference serialNumberPreference = (EditTextPreference) findPreference("serial_number");
			
		setSerialNumberSummary(AdFree.getSN(this));
		
		serialNumberPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean  onPreferenceChange(Preference preference, Object newValue) {
				setSerialNumberSummary(String.valueOf(newValue));
				AdFree.refresh();
				// Returning true accepts the change, so the new serial is persisted.
				return true;
			}
		});
	}

	private void setSerialNumberSummary(String str) {
		// Looks the preference up again on each call, so it relies on setPreferenceScreen having
		// run.
		EditTextPreference serialNumberPreference = (EditTextPreference) findPreference("serial_number");
		serialNumberPreference.setSummary(str);
	}

	private PreferenceScreen createPreferenceScreen() {
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		CheckBoxPreference soundOption = createCheckBoxPreference("sound",
                R.string.preference_sound, R.string.preference_sound_enabled,
                R.string.preference_sound_disabled, true);

	 	ps.addPreference(soundOption);
	 
	 	EditTextPreference serialNumberOption = createEditTextPreference("serial_number", R.string.serial_number);
	
	 	ps.addPreference(serialNumberOption);
	
	 	return ps;
	 	}

	/**
	 * title, summaryOn and summaryOff are string resource ids, not text.
	 */
	private CheckBoxPreference createCheckBoxPreference(String key, int title, int summaryOn, int summaryOff, boolean defaultValue) {
		CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
		checkBoxPreference.setKey(key);
		checkBoxPreference.setTitle(title);
		checkBoxPreference.setSummaryOn(summaryOn);
		checkBoxPreference.setSummaryOff(summaryOff);
		checkBoxPreference.setDefaultValue(defaultValue);
		return checkBoxPreference;
	}

	private EditTextPreference createEditTextPreference(String key, int title) {
		EditTextPreference editTextPreference = new EditTextPreference(this);
		editTextPreference.setKey(key);
		editTextPreference.setTitle(title);
        return editTextPreference;
	}

}

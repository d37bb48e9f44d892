/*
 * Checks the cover's options, serial-number, share and ad behaviour by tapping myGameActivity and
 * driving the OptionActivity it starts. Robolectric records started activities instead of running
 * them, so options screens are built from the recorded intents, and preference effects are seen
 * after a pause and resume of the game activity.
 */
package com.lanvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.azfrgame.toulangsa.R;
import com.google.ads.AdView;
import com.melverio.basketball.pay.paypal.AdFree;
import com.melverio.game.MockSoundManager;
import com.melverio.game.SoundAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/**
 * The cover's options, share and ad jobs, run through myGameActivity as a user does.
 */
public class OptionsTest extends Player {

	/**
	 * (240, 548) is the cover's options button; the recorded intent is checked and then used to
	 * build the options screen.
	 */
	OptionActivity openOptions() {
		tap(240, 548);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OptionActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
	}

	/** Clicks the options screen's row of the given preference, as a finger does. */
	void clickRow(OptionActivity options, int row) {
		ListView list = (ListView) options.findViewById(android.R.id.list);
		// performItemClick takes the row as both position and id; idling the looper delivers the
		// resulting preference change.
		list.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void soundOffInTheOptionsMakesTheNextResumeSilent() {
		assertTrue(activity._context.getSound() instanceof SoundAdapter);
		OptionActivity options = openOptions();
		CheckBoxPreference sound = (CheckBoxPreference) options.findPreference("sound");
		assertTrue(sound.isChecked());
		assertEquals(options.getString(R.string.preference_sound_enabled), sound.getSummaryOn());
		assertEquals(options.getString(R.string.preference_sound_disabled), sound.getSummaryOff());

		// Row 0 is the sound checkbox; the pause and resume that follow make the activity switch
		// between the mock and the real sound manager.
		clickRow(options, 0);
		assertFalse(sound.isChecked());
		controller.pause().resume();
		assertTrue(activity._context.getSound() instanceof MockSoundManager);

		clickRow(options, 0);
		controller.pause().resume();
		assertTrue(activity._context.getSound() instanceof SoundAdapter);
	}

	@Test
	public void aWrongSerialNumberIsStoredShownAndRefusedSoTheAdsStay() {
		ViewGroup adArea = (ViewGroup) activity.findViewById(R.id.ad_area);
		assertTrue(adArea.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, adArea.getVisibility());

		OptionActivity options = openOptions();
		EditTextPreference serial = (EditTextPreference) options.findPreference("serial_number");
		// Row 1 opens the serial-number dialog, and its positive button stores the typed text.
		clickRow(options, 1);
		serial.getEditText().setText("12345678");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12345678", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("serial_number", null));
		assertEquals("12345678", serial.getSummary());

		// (60, 548) is the play button; since the stored serial is refused, the banner stays in an
		// area that play makes invisible rather than gone.
		tap(60, 548);
		assertEquals(activity.getString(R.string.wrong_sn), ShadowToast.getTextOfLatestToast());
		assertFalse(AdFree.isAdFree(activity));
		assertEquals("play hides the ad area and keeps its space", View.INVISIBLE,
				adArea.getVisibility());
		assertTrue(adArea.getChildAt(0) instanceof AdView);
	}

	@Test
	public void shareFromTheCoverSendsThePicture() throws Exception {
		// (150, 681) is the cover's share button; the chooser wraps an ACTION_SEND intent whose
		// stream is the picture.
		tap(150, 681);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		InputStream in = activity.getContentResolver().openInputStream(picture);
		Bitmap shared = BitmapFactory.decodeStream(in);
		in.close();
		// The shared picture is 480 pixels wide, the virtual screen width.
		assertEquals(480, shared.getWidth());
	}
}

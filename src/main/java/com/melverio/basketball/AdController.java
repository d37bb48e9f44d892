package com.melverio.basketball;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Shows the ad banner of the game screen.
 */
public class AdController {

	public static final String PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";

	public static final AdController INSTANCE = new AdController();

	/**
	 * Puts a banner into the ad area of the activity's layout.
	 */
	public static void loadAd(Activity activity) {
		ViewGroup adArea = (ViewGroup) activity.findViewById(R.id.ad_area);
		adArea.addView(new AdView(activity, AdSize.BANNER, PUBLISHER_ID));
	}
}

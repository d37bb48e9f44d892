// Stand-in for an ad SDK's entry points; the ad SDK is not rebuilt: both calls do nothing.
package com.wxcs;

import android.app.Activity;
import android.view.ViewGroup;

public class wxcs {

	public static void onCreate(Activity activity) {
	}

	public static void AddAdview(Activity activity, ViewGroup container) {
	}
}

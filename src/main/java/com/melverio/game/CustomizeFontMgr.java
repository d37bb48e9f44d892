/*
 * Loads one Typeface from the assets and applies it to every TextView under an activity's decor
 * view by walking the view tree recursively. init must run before setFont does anything.
 */
package com.melverio.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Loads the game's asset font once and gives it to the text views of an activity.
 */
public class CustomizeFontMgr {

	private static Typeface _typeface;

	public static void init(Context context, String fontFile) {
		// Only the first successful call loads; later calls, even with another file, keep the
		// first font.
		if (_typeface == null) {
			_typeface = Typeface.createFromAsset(context.getAssets(), fontFile);
		}
	}

	public static void setFont(Activity activity) {
		// Without a prior init this returns leaving every view unchanged.
		if (_typeface != null) {
			setFont(activity.getWindow().getDecorView());
		}
	}

	/**
	 * Recursion descends through nested ViewGroups, so text views at any depth are reached.
	 */
	private static void setFont(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(_typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setFont(group.getChildAt(i));
			}
		}
	}
}

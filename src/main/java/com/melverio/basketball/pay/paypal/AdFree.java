/*
 * Decides whether the app runs ad-free by comparing a serial saved in default shared preferences
 * with the one SerialNumberGenerator derives from the device identifier. isAdFree runs the
 * comparison once and then returns the cached static flag until refresh clears the checked state.
 * setAdFree stores the device serial and marks the app ad-free without rechecking.
 */
package com.melverio.basketball.pay.paypal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.melverio.basketball.R;

public class AdFree {
    public static final String SERIAL_NUMBER = "serial_number";

    private static boolean _isChecked = false;
    private static boolean _isAdFree = false;

    private static void checkAdFree(Context context) {
        synchronized (AdFree.class) {
            // Marked checked before the early return, so a missing or empty saved serial makes
            // isAdFree return false without rereading preferences until refresh is called.
            _isChecked = true;

            String savedSn = getSN(context);
            if (savedSn == null || savedSn.length() == 0) {
                return;
            }


            String sn = SerialNumberGenerator.getSN(context);
            if (sn.equals(savedSn)) {
                _isAdFree = true;
            }else{
                // A saved serial that differs from the one computed for this device shows a
                // warning and leaves the app with ads.
                Toast.makeText(context, R.string.wrong_sn, Toast.LENGTH_LONG).show();
                _isAdFree  = false;
            }
        }
    }

    public static String getSN(Context context){
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        return setting.getString(SERIAL_NUMBER, null);
    }

    public static boolean isAdFree(Context context) {

        if (!_isChecked) {
            checkAdFree(context);
        }

        return _isAdFree;
    }

    public static void refresh() {
        synchronized (AdFree.class) {
            _isChecked = false;
        }
    }

    private static void saveSN(Context context, String sn) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SERIAL_NUMBER, sn);
        // commit writes synchronously, so the serial is on disk before setAdFree returns it.
        editor.commit();
    }

    public static String setAdFree(Context context) {
        _isChecked = true;
        _isAdFree = true;

        String sn = SerialNumberGenerator.getSN(context);
        saveSN(context, sn);

        return sn;
    }
}

/*
 * Reads device identifiers and returns fallback values instead of throwing. getIMEI returns the
 * telephony device ID, or "unknown" when that ID is null or the lookup throws.
 * getSdcardSerialNumber asks the platform's FileUtils class, through reflection, for the FAT
 * volume ID of /sdcard.
 */
package com.melverio.basketball.pay.paypal;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class AndroidUtil {

	public static final String IMEI_UNKNOWN = "unknown";
	public static final int SDCARD_ABSENT_N0 = -1;

	public static String getIMEI(Context context) {
		String retval = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			retval = tm.getDeviceId();

			if (retval == null) {
				retval = IMEI_UNKNOWN;
			}

		} catch (Exception e) {
			retval = IMEI_UNKNOWN;
		}

		return retval;
	}

	public static int getSdcardSerialNumber() {
		return getVolumeFatId("/sdcard");
	}

	private static int getVolumeFatId(String path) {
		int retval;

		try {
			// Any failure here, such as the class or method being absent, yields -1.
			Class<?> fileUtilsClass = Class.forName("android.os.FileUtils");
			Method getFatVolumeId = fileUtilsClass.getMethod("getFatVolumeId",
					String.class);
			Object outcome = getFatVolumeId.invoke(null, path);
			retval = (Integer) outcome;
		} catch (Throwable e) {
			e.printStackTrace();
			retval = SDCARD_ABSENT_N0;
		}

		return retval;
	}
}

package com.melverio.basketball.pay.paypal;

import android.content.Context;

import java.util.Arrays;

public class SerialNumberGenerator {

	private static final int ITEM_LENGTH = 8;

	/**
	 * A prime number in preferrence of Serial Number.
	 */
	private static final int PRIME1 = 37;

	/**
	 * Another prime number in preferrence of Serial Number.
	 */
	private static final int PRIME2 = 37;
	
	private static String genSN(String itemNumber){
		return hashString(itemNumber+ "basketball" + "+rand!@#sdfavax");
	}
	
	/**
	 * @param context
	 * @return item number
	 */
	public static String getItemNumber(Context context){
		return hashString(AndroidUtil.getIMEI(context));
	}
	
	/**
	 * @param context
	 * @return serial number
	 */
	public static String getSN(Context context){
		return SerialNumberGenerator.genSN(SerialNumberGenerator.getItemNumber(context));
	}
	

	/**
	 * @param string
	 * @return hash Integer for the string
	 */
	public static int hash(String string) {
		int count = 0;
		int retval = 0;
		while (count < string.length()) {
			retval *= PRIME1;
			retval += (string.charAt(count) * PRIME2);
			count++;
		}

		return retval & Integer.MAX_VALUE;
	}
	
	/**
	 * @param string
	 * @return hashed string
	 */
	public static String hashString(String string){
		return valueOfInt(SerialNumberGenerator.hash(string), SerialNumberGenerator.ITEM_LENGTH);
	}
	

	/**
	 * @param number
	 * @param numLength
	 * @return converted number in string format
	 */
	public static String valueOfInt(int number, int numLength) {
		return valueOfString(String.valueOf(number), numLength);
	}

	/**
	 * @param string
	 * @param numLength
	 * @return adjusted string to fixed size
	 */
	public static String valueOfString(String string, int numLength) {
		String retval = null;
		int length = string.length();
		if (length >= numLength) {
			retval = string.substring(length - numLength);
		} else {
			char[] zeros = new char[numLength - length];
			Arrays.fill(zeros, '0');
			retval = new String(zeros) + string;
		}
		return retval;
	}
}

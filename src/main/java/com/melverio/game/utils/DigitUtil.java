package com.melverio.game.utils;

public class DigitUtil {

	/**
	 * Writes the decimal digits of num into digits, the last at end - 1, and returns the index
	 * of the first. For example, 305 with end 10 fills 7, 8 and 9 and returns 7.
	 */
	public static int intToDigits(int num, int[] digits, int end) {
		int index = end;
		do {
			digits[--index] = num % 10;
			num /= 10;
		} while (num > 0);
		return index;
	}

	public static int intToDigits(int num, int[] digits) {
		return intToDigits(num, digits, digits.length);
	}
}

// Stand-in for android.util.FloatMath, which newer Android versions no longer hold.
package android.util;

public class FloatMath {

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}
}

/*
 * Shows a seconds count as minutes:seconds in the inherited digit buffer, with glyph value 10 used
 * as the colon; digits are written from the end backwards, and start marks the first one drawn.
 */
package com.melverio.basketball.view;

import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.DigitUtil;

public class TimeDrawable extends NumberDrawable {

	private int colon = 10;
	
	public TimeDrawable(Texture texture, float margin, int maxchars) {
		super(texture, margin, maxchars);
	}

	
	@Override
	public void setNumber(int sec) {
		if (sec == previous)
			return;
		previous = sec;
		
		int min = sec / 60 ;
		int index = DigitUtil.intToDigits(sec % 60, digits);

		// pad the seconds to two digits
		for (int i = maxchars - index; i < 2; i++) {
			digits[--index] = 0;
		}
		if (min > 0){
			digits[--index] = colon;
			index = DigitUtil.intToDigits(min, digits, index);
		}else{
			// Under a minute, a leading 0 is written, giving 0:ss.
			digits[--index] = colon;
			digits[--index] = 0;
		}
		start = index;
		
	}

}

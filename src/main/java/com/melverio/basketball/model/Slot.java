/*
 * Places a Basketry along a horizontal slot: reset puts it at the slot's base point, and update
 * slides its x over time as an Action runs, marking its border dirty on each call.
 */
package com.melverio.basketball.model;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.level.Action;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model3d.Texture;

public class Slot extends DrawAble {

	private float _spacex;
	private float _spacey;
	private float _slotWidth;

	public Slot(Texture texture, float spacex, float spacey, float slotWidth) {
		super(texture);
		_spacex = spacex;
		_spacey = spacey;
		_slotWidth = slotWidth;
	}

	public void reset(Basketry basketry){
		basketry.setX(_spacex);
		basketry.setY(_spacey);
	}
	
	public void update(Basketry basketry, GameContext context, Action action, long now) {
		// This holds elapsed time. Past getLasting the action finishes and x snaps to slot
		// fraction getTo, where 0.5 maps to _spacex: width 200 and to 1 give _spacex + 100.
		float percent = now - action.getStart();
		if(percent > action.getLasting()){
			action.finish();
			
			basketry.setX(_spacex + (action.getTo() - 0.5f) * _slotWidth);
			basketry.synBorder();
		}
		else{
			// Before the start time, x is left unchanged.
			if(percent > 0){
				percent = percent / action.getLasting();
				basketry.setX(_spacex + (percent * action.getRange() + action.getFrom() - 0.5f) * _slotWidth);
				
				
			}
			basketry.synBorder();
		}
	}

}

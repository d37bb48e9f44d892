/*
 * Adapter whose own start, stop, reset, drawing and model hooks all do nothing; it only hands its
 * context and index to the base adapter.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.game.IGameAdapter;

public class LoadingGame extends IGameAdapter {

	public LoadingGame(GameContext context, int index) {
		super(context, index);
	}

	@Override
	public void onDrawFrameCore(Canvas canvas, GameContext context) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {		
	}

	@Override
	public void reset() {	
	}

	@Override
	public void updateModel(GameContext context) {	
	}

}

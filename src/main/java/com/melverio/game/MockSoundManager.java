/*
 * Sound manager whose playback and setup methods do nothing; the factory returns it when sound is
 * turned off.
 */
package com.melverio.game;

import android.content.Context;

public class MockSoundManager extends SoundManager {

	public MockSoundManager(Context context){
		super(context);
	}

	@Override
	public void endBackground() {
		
	}

	@Override
	public void init(int[] soundids, String background, boolean loop) {

	}

	/**
	 * Always reports released, even though nothing was loaded.
	 */
	public boolean isRelease(){
		return true;
	}

	@Override
	public void playBackground() {

	}

	@Override
	public void playEffect(int id) {

	}

	@Override
	public void release() {

	}

}

/*
 * Game sound set. The constructor loads seven raw effects and the gameover.ogg asset as a
 * non-looping background track, and each play method maps a game event onto an effect index or
 * onto that track.
 */
package com.melverio.game;

import android.content.Context;

import com.azfrgame.toulangsa.R;

public class SoundAdapter extends SoundManager {
	/**
	 * Each constant is a position in the array passed to init, so the order must match: 0 is
	 * bounce_floor, 1 shot3, 2 levelend, 3 shot2, 4 shoot, 5 timecount, 6 click.
	 */
	public static final int BOUNCE_FLOOR = 0;
	public static final int GOOD_SHOT = 1;
	public static final int LEVEL_END = 2;
	public static final int SHOT2 = 3;
	public static final int START_SHOOTING = 4;
	public static final int TIMECOUNT = 5;
	public static final int CLICK = 6;
	
	public static final String GAME_OVER_PATH = "gameover.ogg";
	
	protected float streamVolume = 0.0f;
	
	public SoundAdapter(Context context){
		super(context);
		this.streamVolume = 1;
		init(new int[]{R.raw.bounce_floor,R.raw.shot3,R.raw.levelend,R.raw.shot2,R.raw.shoot,R.raw.timecount,R.raw.click},GAME_OVER_PATH,false);
	}
	
	protected float getVolume(){
		return streamVolume;
	}

	public void playBounceFloor(){
		playEffect(SoundAdapter.BOUNCE_FLOOR);
	}
	
	public void playClick(){
		playEffect(SoundAdapter.CLICK);
	}
	
	public void playGameover(){
		// The game-over sound plays through the background player, so it is skipped while
		// backgroundPlaying is still set.
		playBackground();
	}
	
	public void playGoodShot(){
		playEffect(SoundAdapter.GOOD_SHOT);
	}
	
	public void playLevelEnd(){
		playEffect(SoundAdapter.LEVEL_END);
	}
	
	public void playNormalShoot(){
	}
	
	public void playStartShooting(){
		playEffect(SoundAdapter.START_SHOOTING);
	}
	
	public void playTimeCount(){
		playEffect(SoundAdapter.TIMECOUNT);
	}
}

/*
 * Maps a level number onto the single shared GameLevel, filling its target score, time and actions
 * from LEVELCONFIG, whose rows hold time and goal followed by action rows.
 */
package com.melverio.basketball.level;

public class LevelManager {
	

	//first ball at 0.5
	private static final float[][][] LEVELCONFIG = new float[][][]{
		{{45.0f,30}}, //time, score goal
		{{35.0f,25},{10.0f, 4.8f, 0},{15.0f, 4.8f, 1},{20.0f, 4.8f, 0},{25.0f, 4.8f, 0.5f}},
		{{30.0f,25},{10.0f, 4.8f, 0},{15.0f, 4.8f, 1},{20.0f, 4.8f, 0},{25.0f, 4.8f, 0.5f}},
		{{20.0f,20},{10.0f, 4.8f, 0},{15.0f, 5, 1}},
		{{20.0f,55},{10.0f, 4.8f, 0},{15.0f, 5, 1}}
	};
	private static final int FIRST4LEVEL = 100;
	private GameLevel gameLevel = null;
	
	public LevelManager() {
		gameLevel = new GameLevel();
	}
	
	public boolean hasNext(){
		return true;
	}

	public GameLevel gotoLevel(int level){
		if(level < 0){
			return null;
		}
		// Levels 0 to 3 use a cumulative goal of 30, 55, 80 and 100; level 0 has only its header
		// row, so it loads no actions.
		if(level < 4){
			int score = 0;
			float[][] crtlevel = null;
			for(int i = 0; i <= level; i++){
				crtlevel = LEVELCONFIG[i];
				score += crtlevel[0][1];
			}
			crtlevel = LEVELCONFIG[level];
			
			gameLevel.setScoreTime(score, Math.round(crtlevel[0][0]));
			gameLevel.reloadActions(crtlevel, 1, crtlevel.length);
		}else{
			// Later levels reuse the last row: level 4 needs 100 + 55 = 155 and level 5 needs 210.
			float[][] crtlevel = LEVELCONFIG[4];
			int score = (int)(FIRST4LEVEL + crtlevel[0][1] * (level - 3));
			
			gameLevel.setScoreTime(score, Math.round(crtlevel[0][0]));
			gameLevel.reloadActions(crtlevel, 1, crtlevel.length);
		}
		gameLevel.setIndex(level);
		return gameLevel;
	}
}

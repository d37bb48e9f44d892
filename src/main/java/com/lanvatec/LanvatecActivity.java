/*
 * Turns handler messages into screen changes for the basketball game. handleMessage dispatches on
 * msg.what, and msg.arg1 carries a button id, a visibility mode or a level. Each screen switch
 * pauses or resets the game adapter, starts and resumes the target adapter, and stores it in
 * _currentAdapter. The level-up and game-over screens get the game adapter as their underlying
 * adapter. showGameOver stamps currentRecord with the time, and saveNewScore compares that stamp
 * with lastRecord so each game-over score is saved once.
 */
package com.lanvatec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.basketball.AdController;
import com.melverio.basketball.GameActivity;
import com.melverio.basketball.GameApplication;
import com.melverio.game.GameSettings;

public class LanvatecActivity extends GameActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}

	@Override
	public void coverClick(int buttonID) {
		switch(buttonID){
		case 0:
			// This message comes back through handleMessage to synViewVisiablity(0), which hides
			// ads and the user name before play starts.
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startNewGame();
			break;
		case 3:
			showShareFromCover();		
			break;
		case 4:
			showCoverHighScore();
			break;
		}
	}
	
	@Override
	public void showShareFromCover(){}
	@Override
	public void showShareFromGameover(){}

	@Override
	public void gameoverClick(int buttonID) {
		
		switch(buttonID){
		// Buttons 2 and 3 do nothing, while any id not listed here falls to default and opens
		// sharing.
		case 2:
		case 3:
			break;
		case 4:
		case 5:
			// Buttons 4 and 5 both submit the current score to the classic mode's board.
			HighScoresHelper.submitHighScore(this, AdController.INSTANCE, GameApplication.MODE_CLASSIC, _gameImpl.getScore(), this);

			break;
		case 6:
			// Restart uses the same order as cover button 0: visibility mode 0 first, then reset
			// the game.
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			restartGame();
			break;
		default:
			showShareFromGameover();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case PREPARE_GAMEOVER:
			gameoverClick(msg.arg1);
			break;
		case COVER_BUTTON_CLICK:
			coverClick(msg.arg1);
			break;
		case GAME_NEXTLEVEL:
			showNextLevel();	
			break;
		case GAME_RESUME_CLICK:
			resumeGame();
			break;
		case GAME_OVER:
			showGameOver();
			break;
		case GAME_CHANGEVIEW:
			synViewVisiablity(msg.arg1);
			break;
		case SHOW_USERNAME:
			showUserName();
			break;
		case HIDE_USERNAME:
			hideUserName();
			break;
		case REALINE_USERNAME:
			layoutUserName(msg.arg1);
			break;
			
		case PREPARE_LEVELUP:
			prepareLevelup(msg.arg1);
			break;
		}
		// Returns true for every what value, including ones not listed, so each message counts as
		// handled.
		return true;
	}

	@Override
	public void showAds(boolean showPromotion){
	}
	
	@Override
	public void showQuitTosat(){
		Toast toast = Toast.makeText(this, "Press Back once more to quit", Toast.LENGTH_SHORT);
		// The y offset is a quarter of the scaled screen height; for example, screenHeight 800 and
		// scale 1.5 give 300 px above the bottom.
		toast.setGravity(Gravity.BOTTOM, 0, Math.round(GameSettings.screenHeight * GameSettings.scale * 0.25f));
		toast.show();
	}
	
	@Override
	public void hideAds(){}
	@Override
	public void moreGames(){}
	
	@Override
	public void startOptionMenu() {
		Intent myIntent = new Intent(this, OptionActivity.class);
		startActivity(myIntent);			
	}

	@Override
	public void synViewVisiablity(int visiablity){
		// Modes 1 to 4 show ads and hide the user name, with promotion only in mode 1. Mode 5
		// shows ads but leaves the user name as it is, and any other value does nothing.
		switch(visiablity){
		case 0:
			hideAds();
			hideUserName();
			break;
		case 1:
			showAds(true);
			hideUserName();
			break;
		case 2:
			showAds(false);
			hideUserName();
			break;
		case 3:
			showAds(false);
			hideUserName();
			break;
		case 4:
			showAds(false);
			hideUserName();
			break;
		case 5:
			showAds(false);
			break;				
		}
	}
	
	@Override
	public void showCover() {
		_context.sendMessage(GAME_CHANGEVIEW, 1);
		_coverImpl.onStart();
		_coverImpl.onResume();
		_currentAdapter = _coverImpl;
	}
	@Override
	public void showCoverHighScore(){
		HighScoresHelper.showHighScores(this, AdController.INSTANCE, GameApplication.MODE_CLASSIC, true);
	}
	@Override
	public void showGame() {
		showCover();
	}
	@Override
	public void showNextLevel(){
		// Levels advance only while the level manager has another one, otherwise the run ends as
		// game over. _currentLevel is raised before it reaches the level-up screen, so finishing
		// level 0 shows 1.
		if(_levelMgr.hasNext()){
			_context.playGameOver();
			_currentLevel ++;
			_gameImpl.onPause();
			_levelupImpl.onStart();
			_levelupImpl.onResume();
			_levelupImpl.setNumbers(_currentLevel, _gameImpl.getScore());
		
			_levelupImpl.setUnderAdapter(_gameImpl);
			_currentAdapter = _levelupImpl;

			System.gc();
		} else {
			showGameOver();
		}
	}
	@Override
	public void showGameOver(){	
		_context.playGameOver();
		_gameImpl.onPause();
		_gameoverImpl.enableSubmit(GameSettings.adsMobHeight);
		_gameoverImpl.onStart();
		_gameoverImpl.onResume();
		_gameoverImpl.setFinalScore(_gameImpl.getScore());
		_gameoverImpl.setUnderAdapter(_gameImpl);
		
		_currentAdapter = _gameoverImpl;

		// A value of 0 means no game over has happened yet, so saveNewScore saves nothing before
		// the first one.
		currentRecord = System.currentTimeMillis();
		System.gc();
	}
	
	@Override
	public void saveNewScore() {
		if(currentRecord != 0 && currentRecord != lastRecord){
			lastRecord = currentRecord;
			userNameText.saveScore(_gameImpl.getScore(), GameApplication.MODE_CLASSIC);
		}
	}	 
	
	@Override
	public void restartGame() {
		// The index is reset before gotoLevel, so a restart always loads the first level.
		_currentLevel = 0;
		_context.stopGameOver();
		_gameImpl.restart(_levelMgr.gotoLevel(_currentLevel));

		_gameImpl.onStart();
		_gameImpl.onResume();
	}


	
}

/*
 * Runs the game screen: one surface is drawn by whichever IGameAdapter is current (such as
 * _coverImpl, _gameImpl, _pauseImpl, _levelupImpl or _gameoverImpl), and the methods below decide
 * which one that is. Touches reach the current adapter in a virtual 480-wide coordinate space.
 * Adapter clicks and events come back either as handler messages through handleMessage or as
 * onEvent callbacks, and these swap adapters and show or hide the ad area and the user name field.
 * initScreenSizePortrait must fill GameSettings before createAdapters builds the adapters.
 * _context and _levelMgr must also be set first, because createAdapters restarts the game.
 */
package com.melverio.basketball;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.api.scoreclient.ui.OnSubmitListener;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.basketball.adapters.CoverAdapter;
import com.melverio.basketball.adapters.Game;
import com.melverio.basketball.adapters.GameLevelUp;
import com.melverio.basketball.adapters.GameoverAdapter;
import com.melverio.basketball.adapters.LoadingGame;
import com.melverio.basketball.adapters.MenuAdapter;
import com.melverio.basketball.adapters.PauseGame;
import com.melverio.basketball.level.LevelManager;
import com.melverio.basketball.pay.paypal.AdFree;
import com.melverio.basketball.replay.GameReplay;
import com.melverio.game.AbstractGameActivity;
import com.melverio.game.GameSettings;
import com.melverio.game.IGameAdapter;
import com.melverio.game.SoundAdapterFactory;
import com.melverio.game.ViewHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameActivity extends AbstractGameActivity implements ViewHandler.Render,
		View.OnTouchListener, IGameAdapter.AdapterCallBack, OnSubmitListener {
	public static final String DEFENDER_URL = "market://details?id=com.melverio.game.dinosaur&referrer=utm_source%3DBballShot%26utm_medium%3Dapp%26utm_content%3DAd 1%26utm_campaign%3DMelveRio";
	/**
	 * Message codes dispatched by handleMessage; COVER_BUTTON_CLICK, PREPARE_GAMEOVER,
	 * PREPARE_LEVELUP, GAME_CHANGEVIEW and REALINE_USERNAME carry their detail in arg1.
	 */
	public static final int GAME_NEXTLEVEL = 1;
	public static final int GAME_OVER = 0;
	public static final int GAME_RESUME_CLICK = 2;
	public static final int COVER_BUTTON_CLICK = 3;
	public static final int PREPARE_GAMEOVER = 4;
	public static final int PREPARE_LEVELUP = 5;
	public static final int GAME_CHANGEVIEW = 6;

	public static final int SHOW_USERNAME = 7;
	public static final int HIDE_USERNAME = 8;
	public static final int REALINE_USERNAME = 9;

	public static final String SHARE_PICTURE = "share.jpg";
	public static final String REPLAY_PATH = "/data/data/com.melverio.basketball/replay.data";

	// ads
	public View _adsWrapper;

	public ViewHandler _viewhandler;

	/**
	 * Receives every draw, model update and touch; the state methods below replace it, several of
	 * them while holding the activity's monitor.
	 */
	public IGameAdapter _currentAdapter;
	public PauseGame _pauseImpl;
	public Game _gameImpl;
	public GameoverAdapter _gameoverImpl;
	public GameLevelUp _levelupImpl;
	public CoverAdapter _coverImpl;
	public LoadingGame _loadingImpl;

	public SurfaceView gameView;

	public UsernameEdit userNameText;

	/**
	 * Time of the last back press that showed the quit toast, compared in backButtonPressed for
	 * the 3-second double-press.
	 */
	public long _lastBackDown;

	/**
	 * Timestamp set by showGameOver; saveNewScore saves only when it is non-zero and differs from
	 * lastRecord, so one game over saves its score once.
	 */
	public volatile long currentRecord;
	public volatile long lastRecord;

	public GameContext _context;
	public LevelManager _levelMgr;
	public volatile int _currentLevel = 0;
	public GameReplay gameReplay = null;

	/**
	 * Returns null when the replay file does not exist; read and cast failures propagate to the
	 * caller, and the stream is closed in every case.
	 */
	public static GameReplay load() throws IOException, ClassNotFoundException {
		File file = new File(REPLAY_PATH);
		GameReplay game = null;
		if (!file.exists()) {
			game = null;
		} else {
			FileInputStream fileInputStream = new FileInputStream(file);
			try {
				ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
				game = (GameReplay) objectInputStream.readObject();
			} finally {
				fileInputStream.close();
			}
		}
		return game;
	}

	/**
	 * Creates missing parent directories and the file before writing; an IOException is only
	 * printed, so callers cannot tell that a save failed.
	 */
	public static void save(GameReplay replay) {
		try {
			File file = new File(REPLAY_PATH);
			if (!file.exists()) {
				File parant = file.getParentFile();
				if (parant != null) {
					parant.mkdirs();
				}
				file.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
				objectOutputStream.writeObject(replay);
				// The object stream buffers its output, so it is flushed before the underlying
				// file stream is closed in the finally block.
				objectOutputStream.flush();
			} finally {
				fileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initViewRef() {
		userNameText = (UsernameEdit) this.findViewById(R.id.username_edit);
		userNameText.showHint(true);
		// ads
		_adsWrapper = this.findViewById(R.id.ads_view_wrap);
	}

	/**
	 * Maps the portrait display onto a virtual width of 480. For example, 1080x1920 at density 3
	 * gives scale 2.25, screenHeight 853, densityParam 0.75 and adsMobHeight 3*50/2.25 = 66.7
	 * virtual units.
	 */
	public void initScreenSizePortrait() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// Guards the later divisions by density.
		if (density == 0)
			density = 1.0f;
		int min = Math.min(metrics.widthPixels, metrics.heightPixels);
		int max = Math.max(metrics.widthPixels, metrics.heightPixels);
		float screen = min / density;
		// screenParam changes only for screens wider than 480 dp and otherwise keeps whatever
		// value it already held.
		if (screen > 480) {
			GameSettings.screenParam = 320.0f / screen;
		}
		GameSettings.scale = min / 480.0f;
		GameSettings.scaleReciprocal = (1.0f / GameSettings.scale);
		GameSettings.screenWidth = 480;
		GameSettings.screenHeight = (int) (max * GameSettings.scaleReciprocal);
		GameSettings.realWidth = min;
		GameSettings.realHeight = max;
		// Widths under 384 px also get a scale relative to 320, e.g. 360 px gives 1.125;
		// smallScreen is never set back to false here.
		if (min < 384.0f) {
			GameSettings.smallScreen = true;
			GameSettings.smallScale = min / 320.0f;
		}
		GameSettings.densityParam = 1.0f / density * GameSettings.scale;
		GameSettings.adsScale = GameSettings.ADS_WIDTH * density / GameSettings.realWidth;
		// Capped at 1 so the ad never scales up beyond its native size.
		if (GameSettings.adsScale > 1) {
			GameSettings.adsScale = 1;
		}
		// ad banner is 50dp high
		GameSettings.adsMobHeight = density * 50.0f
				* GameSettings.scaleReciprocal;

	}

	/**
	 * Guarantees gameReplay is non-null: a missing or unreadable file yields a fresh replay marked
	 * not available.
	 */
	public void loadReplay() {
		try {
			gameReplay = load();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (gameReplay == null) {
			gameReplay = new GameReplay();
			gameReplay.avaiable = false;
		}
	}

	/**
	 * _gameImpl is created before restartGame and before the pause, game-over and level-up
	 * adapters, because all three receive it in their constructors.
	 */
	public void createAdapters() {
		_coverImpl = new CoverAdapter(_context, GameSettings.screenWidth, GameSettings.screenHeight);
		_coverImpl.onChange(GameSettings.adsMobHeight, 0);

		_gameImpl = new Game(_context);
		this.restartGame();
		_pauseImpl = new PauseGame(_context, _gameImpl, this);
		_gameoverImpl = new GameoverAdapter(_context, this, _gameImpl,
				GameSettings.screenWidth, GameSettings.screenHeight);
		_gameoverImpl.onChange(GameSettings.adsMobHeight);
		_levelupImpl = new GameLevelUp(_context, this, _gameImpl, GameSettings.screenWidth,
				GameSettings.screenHeight);
		_levelupImpl.onChange(GameSettings.adsMobHeight);
	}

	/**
	 * Only an adapter with id 0 (the case that pauses _gameImpl) is swapped for the pause adapter;
	 * any other adapter is left as it is.
	 */
	public void preparePause() {
		synchronized (GameActivity.this) {
			if (_currentAdapter != null) {
				switch (_currentAdapter._id) {
				case 0:
					_gameImpl.onPause();
					_pauseImpl.reset();
					_currentAdapter = _pauseImpl;
					break;
				}
			}
		}
	}

	public void prepareResume() {
		synchronized (GameActivity.this) {
			if (_currentAdapter != null) {
				switch (_currentAdapter._id) {
				case 2:
					_pauseImpl.reset();
					break;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			result = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			result = backButtonPressed();
			if (result) {
				break;
			}
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Returns false only when the current adapter's id is not 0, 5, 2 or 4. The caller then passes
	 * the key on to the superclass.
	 */
	public boolean backButtonPressed() {
		boolean result = false;
		synchronized (GameActivity.this) {
			if (_currentAdapter != null) {
				switch (_currentAdapter._id) {
				case 0:
					_gameImpl.onPause();
					_pauseImpl.reset();
					_currentAdapter = _pauseImpl;
					_lastBackDown = System.currentTimeMillis();
					showQuitTosat();
					result = true;
					break;
				// Id 5 (the one whose events onEvent routes to gameoverEvents) goes straight back
				// to the cover and stops the game.
				case 5:
					_coverImpl.onStart();
					_coverImpl.onResume();
					_currentAdapter = _coverImpl;
					_gameImpl.onPause();
					_gameImpl.onStop();
					synViewVisiablity(1);
					result = true;
					break;
				// Example: a first press at 10000 ms stores _lastBackDown. A second press at 11500
				// ms (1500 < 3000) opens the cover, while one at 14000 ms re-arms the timer and
				// shows the toast again.
				case 2:
					// a second back press within 3 seconds returns to the cover
					long current = System.currentTimeMillis();
					if (current - _lastBackDown < 3000) {
						// When isFirstRun is true the press is still consumed but the pause
						// adapter stays; _viewhandler is restarted because onFirstShow stops it
						// once the pause screen appears.
						if (!_pauseImpl.isFirstRun()) {
							_coverImpl.onStart();
							_coverImpl.onResume();
							_currentAdapter = _coverImpl;
							_viewhandler.start();
							synViewVisiablity(1);
						}
						result = true;
					} else {
						_lastBackDown = current;
						_currentAdapter = _pauseImpl;
						showQuitTosat();
						result = true;
					}
					break;
				// Id 4 (routed to levelupEvents) swallows back so the level-up screen cannot be
				// left this way.
				case 4:
					result = true;
					break;

				}
			} else {
				result = true;
			}

		}
		return result;
	}

	public void showQuitTosat() {
		Toast toast = Toast.makeText(this, "Press Back once more to quit",
				Toast.LENGTH_SHORT);
		// Lifts the toast by a quarter of the screen height in real pixels: 853*2.25*0.25 ≈ 480
		// px.
		toast.setGravity(Gravity.BOTTOM, 0,
				Math.round(GameSettings.screenHeight * GameSettings.scale
						* 0.25f));
		toast.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the pause adapter before rendering restarts. The sound manager is fetched again
		// on every resume rather than kept from before.
		prepareResume();
		_viewhandler.start();
		_context.setSound(SoundAdapterFactory.refleshSound(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Rendering stops before the adapter swap so no frame runs during the change.
		_viewhandler.stop();
		preparePause();
		_context.pause();
		userNameText.clearFocus();
		_context.stopGameOver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Rendering stops before _context.release frees the textures it draws with.
		_viewhandler.stop();
		_context.release();
		SoundAdapterFactory.releaseSound();

	}

	@Override
	public void onDrawFrame(Canvas canvas) {
		// A paused adapter is only redrawn; otherwise the context frame is advanced and the model
		// updated first, so the drawn frame shows the new state.
		if (_currentAdapter != null) {
			if (_currentAdapter.isPaused()) {
				_currentAdapter.onDrawFrame(canvas, _context);
			} else {
				_context.updateFrame();
				_currentAdapter.updateModel(_context);
				_currentAdapter.onDrawFrame(canvas, _context);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GAME_NEXTLEVEL:
			showAds(false);
			showNextLevel();
			break;
		case GAME_OVER:
			showAds(false);
			showGameOver();
			break;
		case GAME_RESUME_CLICK:
			resumeGame();
			break;
		case COVER_BUTTON_CLICK:
			this.coverClick(msg.arg1);
			break;
		case PREPARE_GAMEOVER:
			this.gameoverClick(msg.arg1);
			break;
		case PREPARE_LEVELUP:
			this.prepareLevelup(msg.arg1);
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
		}
		return true;
	}

	/**
	 * newHeight is the surface height in pixels. Spacer weights split it so the text sits 0.6 of
	 * the way into the name box, centred on its font size. For example, top 300, height 50 and
	 * scale 2 give 660; a 40 px font gives s = 640, and newHeight 1600 gives a bottom weight of
	 * 920.
	 */
	public void layoutUserName(float newHeight) {
		float result = _gameoverImpl.getUserNameTop() * GameSettings.scale;
		float userNameHeight = _gameoverImpl.getUserNameHeight()
				* GameSettings.scale;
		result = result + userNameHeight * 0.6f;
		// font size
		float userNameFontSize = GameSettings.USER_NAME_SIZE
				* GameSettings.scale;
		float s = result - userNameFontSize * 0.5f;

		userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, userNameFontSize);

		ScrollView view = (ScrollView) findViewById(R.id.scroll_wrapper);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(Math
				.round(GameSettings.USER_NAME_MARGINLEFT * GameSettings.scale),
				0, 0, 0);
		view.setLayoutParams(layoutParams);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		layoutParams.weight = s;
		findViewById(R.id.text_margintop).setLayoutParams(layoutParams);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		layoutParams.weight = newHeight - s - userNameFontSize;
		findViewById(R.id.text_marginbottom).setLayoutParams(layoutParams);
	}

	/**
	 * Target 0 hides the ads, 1 puts them at the top, and 2 to 5 put them at the bottom. Only
	 * target 5 leaves the user name field's visibility unchanged.
	 */
	public void synViewVisiablity(int target) {
		switch (target) {
		case 0:
			this.hideAds();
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

	/**
	 * Ad-free users get the ad area GONE regardless of alignTop.
	 */
	public void showAds(boolean alignTop) {
		if (!AdFree.isAdFree(this)) {
			RelativeLayout.LayoutParams n = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (alignTop)
				n.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			else
				n.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			_adsWrapper.setLayoutParams(n);
			findViewById(R.id.ad_area).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ad_area).setVisibility(View.GONE);
		}
	}

	public void hideAds() {
		if (!AdFree.isAdFree(this)) {
			// INVISIBLE keeps the ad area's space in the layout, unlike the ad-free GONE branch.
			findViewById(R.id.ad_area).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.ad_area).setVisibility(View.GONE);
		}
	}

	public void showUserName() {
		userNameText.setVisibility(View.VISIBLE);
		// Showing the field also triggers saving the latest score, once per game over.
		saveNewScore();
	}

	public void hideUserName() {
		userNameText.setVisibility(View.INVISIBLE);
		// Focus is dropped so the edit no longer takes key input once removed from the layout.
		userNameText.clearFocus();
		userNameText.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Converts real pixels to virtual units, e.g. x = 1080 at scale 2.25 becomes 480. Touches
		// are consumed while no adapter is set.
		if (_currentAdapter != null) {
			return _currentAdapter.onTouch(event.getX()
					* GameSettings.scaleReciprocal, event.getY()
					* GameSettings.scaleReciprocal, event);
		} else {
			return true;
		}
	}

	@Override
	public void onEvent(int adapterId, int event) {
		switch (adapterId) {
		case 5: {
			gameoverEvents(event);
			break;
		}
		case 4: {
			levelupEvents(event);
			break;
		}
		}
	}

	/**
	 * The adapter switch happens only when something other than the game is current, but the ads
	 * are hidden in every case.
	 */
	public void resumeGame() {
		synchronized (GameActivity.this) {
			if (_currentAdapter != null && _currentAdapter != _gameImpl) {
				_gameImpl.onResume();
				_currentAdapter = _gameImpl;
				_viewhandler.start();
			}
			synViewVisiablity(0);
		}
	}

	/**
	 * Cover button codes: 0 new game, 1 options, 2 more games, 3 share, 4 high scores, 5 opens
	 * DEFENDER_URL.
	 */
	public void coverClick(int type) {
		switch (type) {
		case 0: {
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startNewGame();
			break;
		}
		case 4: {
			this.showCoverHighScore();
			break;
		}
		case 1: {
			startOptionMenu();
			break;
		}
		case 2: {
			moreGames();
			break;
		}
		case 3: {
			showShareFromCover();
			break;
		}
		case 5: {
			this.gotoMyYearbook();
			break;
		}
		default:
			break;
		}
	}

	public void gotoMyYearbook() {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(DEFENDER_URL));
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Game-over button codes: 2 more games, 3 share with score, 6 restart from level 0, 7 submit
	 * the score, with OnSubmit receiving the result.
	 */
	public void gameoverClick(int type) {
		switch (type) {
		case 3: {
			this.showShareFromGameover();
			break;
		}
		case 7: {
			// Submits to the classic mode, the only mode title registered by the application.
			HighScoresHelper.submitHighScore(
					this, AdController.INSTANCE,
					GameApplication.MODE_CLASSIC, _gameImpl.getScore(), this);
			break;
		}
		case 2: {
			moreGames();
			break;
		}
		case 6: {
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			restartGame();
			break;
		}
		default:
			break;
		}
	}

	public void moreGames() {
	}

	public void prepareLevelup(int type) {
		switch (type) {
		case 2: {
			moreGames();
			break;
		}
		// Code 8 continues at _currentLevel, which showNextLevel has already advanced.
		case 8: {
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startGame();
			break;
		}
		case 9: {
			_context.sendMessage(GAME_CHANGEVIEW, 1);
			// The cover becomes the level-up's under adapter. levelupFinishClick makes it current
			// once the level-up reports EVENT_FINISH.
			_coverImpl.onStart();
			_levelupImpl.setUnderAdapter(_coverImpl);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog id 1111 is the high-score name input; every other id goes to the superclass.
		case 1111:
			dialog = HighScoresHelper.createInputNameDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	public void showShareFromCover() {
		String path = ShareFileUtil.getShareFileFromAsset(this, SHARE_PICTURE);
		ShareUtil.share(this, path);
	}

	public void showShareFromGameover() {
		int score = _gameImpl.getScore();
		// A negative score falls back to sharing the picture without a score text.
		if (score >= 0) {
			String path = ShareFileUtil.getShareFileFromAsset(this,
					SHARE_PICTURE);
			ShareUtil.share(this, String.valueOf(score), path);
		} else {
			showShareFromCover();
		}
	}

	public void showCoverHighScore() {
		HighScoresHelper.showHighScores(this, AdController.INSTANCE,
				GameApplication.MODE_CLASSIC, true);
	}

	public void gameoverEvents(int type) {
		switch (type) {
		// The name field follows the game-over fade: removed when fade-out begins and shown, with
		// its score saved, when fade-in ends.
		case MenuAdapter.BEGIN_FADEOUT:
			_context.sendMessage(HIDE_USERNAME);
			break;
		case MenuAdapter.FADEIN_FINISHED:
			_context.sendMessage(SHOW_USERNAME);
			break;
		case IGameAdapter.EVENT_FINISH:
			gameoverFinishClick(_gameoverImpl.getLastClick());
			break;
		}
	}

	public void levelupEvents(int type) {
		switch (type) {
		case IGameAdapter.EVENT_FINISH:
			levelupFinishClick(_levelupImpl.getLastClick());
			break;
		}
	}

	/**
	 * Acts on the level-up's last click only after its finish event. Here the adapter is switched,
	 * whereas prepareLevelup only prepared the view.
	 */
	public void levelupFinishClick(int type) {
		switch (type) {
		case 8: {
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startGame();
			_currentAdapter = _gameImpl;
			break;
		}
		case 9: {
			_context.sendMessage(GAME_CHANGEVIEW, 1);
			_coverImpl.onStart();
			_coverImpl.onResume();
			_currentAdapter = _coverImpl;
			break;
		}
		default:
			break;
		}
	}

	public void gameoverFinishClick(int type) {
		switch (type) {
		case 6: {
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startNewGame();
			break;
		}
		default:
			break;
		}
	}

	public void showGame() {
		showCover();
	}

	/**
	 * Restarts from level 0, then makes the game current and pauses and stops the cover.
	 */
	public void startNewGame() {
		restartGame();

		_gameImpl.testShooting();
		_currentAdapter = _gameImpl;

		_coverImpl.onPause();
		_coverImpl.onStop();
	}

	public void startOptionMenu() {
		Intent intent = new Intent(this, OptionActivity.class);
		this.startActivity(intent);
	}

	/**
	 * Stamps currentRecord so the next showUserName saves this score, and hands the game to the
	 * game-over adapter as its under adapter.
	 */
	public void showGameOver() {
		_context.playGameOver();
		_gameImpl.onPause();
		_gameoverImpl.enableSubmit(GameSettings.adsMobHeight);
		_gameoverImpl.onStart();
		_gameoverImpl.onResume();
		_gameoverImpl.setFinalScore(_gameImpl.getScore());
		_gameoverImpl.setUnderAdapter(_gameImpl);
		_currentAdapter = _gameoverImpl;
		currentRecord = System.currentTimeMillis();
		System.gc();
	}

	/**
	 * With no further level, a finished level ends the game. Otherwise _currentLevel is bumped
	 * before setNumbers, so finishing level 0 shows 1 and startGame later loads level 1.
	 */
	public void showNextLevel() {
		if (!_levelMgr.hasNext()) {
			showGameOver();
			return;
		}
		_context.playGameOver();
		_currentLevel++;
		_gameImpl.onPause();
		_levelupImpl.onStart();
		_levelupImpl.onResume();
		_levelupImpl.setNumbers(_currentLevel, _gameImpl.getScore());
		_levelupImpl.setUnderAdapter(_gameImpl);
		_currentAdapter = _levelupImpl;
		System.gc();
	}

	/**
	 * Reuses the current game through reset at _currentLevel, whereas restartGame zeroes the level
	 * and calls restart.
	 */
	public void startGame() {
		_context.stopGameOver();
		_gameImpl.reset(_levelMgr.gotoLevel(_currentLevel));
		_gameImpl.onStart();
		_gameImpl.onResume();
	}

	public void restartGame() {
		_currentLevel = 0;
		_context.stopGameOver();
		_gameImpl.restart(_levelMgr.gotoLevel(0));
		_gameImpl.onStart();
		_gameImpl.onResume();
	}

	public void showCover() {
		_context.sendMessage(GAME_CHANGEVIEW, 1);
		_coverImpl.onStart();
		_coverImpl.onResume();
		_currentAdapter = _coverImpl;
	}

	public void saveNewScore() {
		// Zero means no game over yet; equal to lastRecord means this game over was already saved.
		if (currentRecord != 0 && currentRecord != lastRecord) {
			lastRecord = currentRecord;
			userNameText.saveScore(_gameImpl.getScore(), GameApplication.MODE_CLASSIC);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// A surface shorter than the real screen passes the gap in virtual units to the cover. For
		// example, 1920 - 1776 = 144 px at scale 2.25 gives 64.
		int diff = GameSettings.realHeight - height;
		if (diff <= 0) {
			_coverImpl.onChange(GameSettings.adsMobHeight, 0);
		} else {
			_coverImpl.onChange(GameSettings.adsMobHeight, diff
					/ GameSettings.scale);
		}
		// Re-lays the name field for the new surface height via handleMessage and layoutUserName.
		sendMessage(REALINE_USERNAME, height, 0);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void OnSubmit(String arg) {
		// A null name or an accepted name change disables further submission on the game-over
		// screen.
		if (arg == null || userNameText.changeUserName(arg)) {
			_gameoverImpl.disableSubmit();
		}
	}

	@Override
	public void onFirstShow(int adapterId) {
		// When the adapter with id 2 first appears, rendering halts after that frame and the ads
		// move to the bottom; resumeGame and backButtonPressed restart the handler.
		switch (adapterId) {
		case 2: {
			_viewhandler.stop();
			_context.sendMessage(GAME_CHANGEVIEW, 2);
			break;
		}
		}
	}

}

/*
 * Runs a portrait game activity. onCreate measures the screen into GameSettings, loads the
 * textures, sounds and saved replay, builds a GameContext and a SurfaceView, then creates the
 * cover, game, pause, game-over and level-up adapters and shows the cover. The field
 * _currentAdapter holds the adapter that onDrawFrame updates and draws and that onTouch feeds. The
 * show, start and prepare methods switch that adapter. Messages posted through sendMessage reach
 * handleMessage, which dispatches them to the click and event handlers; GAME_CHANGEVIEW messages
 * set the ad area and name field through synViewVisiablity.
 */
package com.lanvatec;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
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
import android.widget.ScrollView;
import android.widget.Toast;

import com.azfrgame.toulangsa.R;
import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.basketball.AdController;
import com.melverio.basketball.GLTextures480;
import com.melverio.basketball.GLTextures800;
import com.melverio.basketball.GameActivity;
import com.melverio.basketball.GameApplication;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.adapters.CoverAdapter;
import com.melverio.basketball.adapters.Game;
import com.melverio.basketball.adapters.GameLevelUp;
import com.melverio.basketball.adapters.GameoverAdapter;
import com.melverio.basketball.adapters.MenuAdapter;
import com.melverio.basketball.adapters.PauseGame;
import com.melverio.basketball.level.LevelManager;
import com.melverio.basketball.pay.paypal.AdFree;
import com.melverio.basketball.replay.GameReplay;
import com.melverio.game.GameSettings;
import com.melverio.game.IGameAdapter;
import com.melverio.game.SoundAdapterFactory;
import com.melverio.game.SoundManager;
import com.melverio.game.ViewHandler;
import com.wxcs.wxcs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class myGameActivity extends GameActivity
{

	/**
	 * Builds each screen adapter at the 480-unit virtual width. It needs _context and _levelMgr to
	 * exist first, because restartGame uses both. The game adapter is built before the pause,
	 * game-over and level-up adapters, which each receive it.
	 */
	@Override
	public void createAdapters()
	{

		_coverImpl = new CoverAdapter(_context, GameSettings.screenWidth,
				GameSettings.screenHeight);

		// The first argument is the ad strip height in virtual units; the second is the height
		// lost from the surface, which is zero until surfaceChanged reports otherwise.
		_coverImpl.onChange(GameSettings.adsMobHeight, 0);

		_gameImpl = new Game(_context);
		// Loads level 0 into the game adapter up front, so it holds a level before anything shows
		// it.
		restartGame();

		_pauseImpl = new PauseGame(_context, _gameImpl, this);

		_gameoverImpl = new GameoverAdapter(_context, this, _gameImpl,
				GameSettings.screenWidth, GameSettings.screenHeight);
		_gameoverImpl.onChange(GameSettings.adsMobHeight);

		_levelupImpl = new GameLevelUp(_context, this, _gameImpl,
				GameSettings.screenWidth, GameSettings.screenHeight);
		_levelupImpl.onChange(GameSettings.adsMobHeight);
	}

	/**
	 * Codes arrive as msg.arg1 of COVER_BUTTON_CLICK; an unknown code does nothing.
	 */
	@Override
	public void coverClick(int code)
	{
		switch (code)
		{
		case 0:
			// Type 0 hides the ad area and the name field.
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startNewGame();
			break;

		case 1:
			startOptionMenu();
			break;

		case 2:
			moreGames();
			break;

		case 3:
			showShareFromCover();
			break;

		case 4:
			showCoverHighScore();
			break;

		case 5:
			gotoMyYearbook();
			break;
		}
	}

	/**
	 * Codes 2 and 6 restart at level 0 without making the game current, codes 4 and 5 submit the
	 * current score in classic mode, code 7 shares and code 3 opens more games.
	 */
	@Override
	public void gameoverClick(int code)
	{
		switch (code)
		{
		case 2:
		case 6:
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			restartGame();
			break;

		case 4:
		case 5:
			HighScoresHelper.submitHighScore(this, AdController.INSTANCE,
					GameApplication.MODE_CLASSIC, _gameImpl.getScore(), this);
			break;

		case 7:
			showShareFromGameover();
			break;

		case 3:
			moreGames();
			break;
		}
	}

	/**
	 * Receives the last code clicked once the game-over screen has finished. Only code 6 acts,
	 * starting a fresh game that also becomes the current adapter.
	 */
	@Override
	public void gameoverFinishClick(int code)
	{
		switch (code)
		{
		case 6:
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startNewGame();
			break;
		}
	}

	/**
	 * The name field follows the game-over screen's fade: it is shown once the fade-in finishes
	 * and hidden when the fade-out begins. Any other event counts as completion and replays the
	 * last click.
	 */
	@Override
	public void gameoverEvents(int type)
	{
		switch (type)
		{
		case MenuAdapter.FADEIN_FINISHED:
			_context.sendMessage(SHOW_USERNAME);
			break;

		case MenuAdapter.BEGIN_FADEOUT:
			_context.sendMessage(HIDE_USERNAME);
			break;

		default:
			gameoverFinishClick(_gameoverImpl.getLastClick());
			break;
		}
	}

	@Override
	public void gotoMyYearbook()
	{
	}

	/**
	 * Returns true for every message, including unrecognised what values, so each one counts as
	 * handled.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case GAME_OVER:
			showAds(false);
			showGameOver();
			break;

		case GAME_NEXTLEVEL:
			showAds(false);
			showNextLevel();
			break;

		case GAME_RESUME_CLICK:
			resumeGame();
			break;

		case COVER_BUTTON_CLICK:
			coverClick(msg.arg1);
			break;

		case PREPARE_GAMEOVER:
			gameoverClick(msg.arg1);
			break;

		case PREPARE_LEVELUP:
			prepareLevelup(msg.arg1);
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

		// arg1 carries the surface height sent by surfaceChanged, widened to float for
		// layoutUserName.
		case REALINE_USERNAME:
			layoutUserName(msg.arg1);
			break;
		}
		return true;
	}

	/**
	 * While ads are enabled, INVISIBLE keeps the ad area's space in the layout. For ad-free users,
	 * GONE removes the area from the layout altogether.
	 */
	@Override
	public void hideAds()
	{
		if (!AdFree.isAdFree(this))
		{
			findViewById(R.id.ad_area).setVisibility(View.INVISIBLE);
		}
		else
		{
			findViewById(R.id.ad_area).setVisibility(View.GONE);
		}
	}

	@Override
	public void hideUserName()
	{
		userNameText.setVisibility(View.INVISIBLE);
		userNameText.clearFocus();
		userNameText.setVisibility(View.GONE);
	}

	/**
	 * Maps the physical screen onto a portrait canvas 480 units wide. Example: a 720x1280 screen
	 * at density 2 gives scale 1.5, scaleReciprocal about 0.667, a virtual height of 853 and wInDp
	 * 360, so screenParam is left as it was.
	 */
	@Override
	public void initScreenSizePortrait()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// Guards the divisions by density that follow.
		if (density == 0)
		{
			density = 1.0f;
		}

		// Taking the min and max yields portrait sizes whatever the current orientation.
		int width = Math.min(metrics.widthPixels, metrics.heightPixels);
		int height = Math.max(metrics.widthPixels, metrics.heightPixels);

		float wInDp = width / density;

		// Only screens wider than 480 dp change screenParam; for example, 600 dp gives 320/600,
		// about 0.533.
		if (wInDp > 480)
		{
			GameSettings.screenParam = 320f / wInDp;
		}

		GameSettings.scale = width / 480f;
		GameSettings.scaleReciprocal = 1f / GameSettings.scale;

		GameSettings.screenWidth = 480;
		GameSettings.screenHeight = (int) (height * GameSettings.scaleReciprocal);

		GameSettings.realWidth = width;
		GameSettings.realHeight = height;

		// Screens under 384 px wide are flagged small and get a scale relative to 320; for
		// example, 240 px gives 0.75.
		if (width < 384)
		{
			GameSettings.smallScreen = true;
			GameSettings.smallScale = width / 320f;
		}

		GameSettings.densityParam = (1f / density) * GameSettings.scale;
		GameSettings.adsScale = density * 0f / GameSettings.realWidth;
		if (GameSettings.adsScale > 1f)
		{
			GameSettings.adsScale = 1f;
		}
		// Converts a 50 dp strip to virtual units: density turns dp into pixels and
		// scaleReciprocal turns pixels into virtual units. At density 2 and scale 1.5 this gives
		// about 66.7.
		GameSettings.adsMobHeight = 50f * density
				* GameSettings.scaleReciprocal;
	}

	/**
	 * Must run after setContentView. The name field and ad wrapper are looked up once and reused
	 * by the show, hide and layout methods.
	 */
	@Override
	public void initViewRef()
	{
		userNameText = (UsernameEdit) findViewById(R.id.username_edit);
		userNameText.showHint(true);
		_adsWrapper = findViewById(R.id.ads_view_wrap);
	}

	/**
	 * Places the name field over the game-over screen's name slot, with its centre 60% of the way
	 * down the slot. Example: slot top 300, slot height 50 and scale 1.5 give itemY 450+45=495 px.
	 * With USER_NAME_SIZE 40 the input is 60 px, so marginTop is 465, and a height of 1280 leaves
	 * marginBottom 755.
	 */
	@Override
	public void layoutUserName(float height)
	{
		float itemY = _gameoverImpl.getUserNameTop()
				* GameSettings.scale
				+ 0.6f * (_gameoverImpl.getUserNameHeight() * GameSettings.scale);
		float inputHeight = GameSettings.USER_NAME_SIZE * GameSettings.scale;
		float marginTop = itemY - 0.5f * inputHeight;
		float marginBottom = height - marginTop - inputHeight;
		// The text size equals the field height in pixels.
		userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputHeight);
		ScrollView userNameView = (ScrollView) findViewById(R.id.scroll_wrapper);
		LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textViewLp.setMargins(Math.round(GameSettings.USER_NAME_MARGINLEFT
				* GameSettings.scale), 0, 0, 0);
		userNameView.setLayoutParams(textViewLp);

		// With zero heights and weights, the two spacers share the parent's leftover height in the
		// ratio marginTop:marginBottom. This puts the field at marginTop when the parent spans the
		// given height.
		textViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0);
		textViewLp.weight = marginTop;
		View margin = findViewById(R.id.text_margintop);
		margin.setLayoutParams(textViewLp);

		textViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0);
		textViewLp.weight = marginBottom;
		margin = findViewById(R.id.text_marginbottom);
		margin.setLayoutParams(textViewLp);
	}

	/**
	 * Only EVENT_FINISH acts, using the button last pressed on the level-up screen.
	 */
	@Override
	public void levelupEvents(int type)
	{
		switch (type)
		{
		case IGameAdapter.EVENT_FINISH:
			levelupFinishClick(_levelupImpl.getLastClick());
			break;
		}
	}

	/**
	 * Code 9 returns to the cover. Code 8 plays _currentLevel, which showNextLevel has already
	 * advanced. Each case also makes the chosen adapter current.
	 */
	@Override
	public void levelupFinishClick(int code)
	{
		switch (code)
		{
		case 9:
			_context.sendMessage(GAME_CHANGEVIEW, 1);
			_coverImpl.onStart();
			_coverImpl.onResume();
			_currentAdapter = _coverImpl;
			break;

		case 8:
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startGame();
			_currentAdapter = _gameImpl;
			break;
		}
	}

	/**
	 * Reads one serialized GameReplay from REPLAY_PATH and returns null when the file is absent.
	 * Closing the stream in finally releases the file even when deserialization throws; the
	 * exception still reaches the caller.
	 */
	public static GameReplay load() throws IOException, ClassNotFoundException {
		GameReplay r = null;
		File file = new File(REPLAY_PATH);
		if (!file.exists()) {
			return null;
		} else {
			FileInputStream stream = new FileInputStream(file);
			try
			{
				ObjectInputStream in = new ObjectInputStream(stream);
				r = (GameReplay) in.readObject();
			}
			finally
			{
				stream.close();
			}
		}
		return r;
	}
	/**
	 * A missing file yields a blank replay marked unavailable. On read or class errors the stack
	 * trace is printed and gameReplay keeps its earlier value.
	 */
	@Override
	public void loadReplay(){
		try
		{
			gameReplay=load();
			if(gameReplay==null)
			{
				gameReplay=new GameReplay();
				gameReplay.avaiable=false;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void moreGames()
	{
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		GameSettings.smallScreen = true;

		// Setting main view.
		setContentView(R.layout.game);
		// Screen metrics are computed before the adapters are created, because the adapters size
		// themselves from GameSettings.
		initScreenSizePortrait();
		initFont();
		loadReplay();
		initViewRef();

		GameSettings.smallScreen = false;

		GLTextures800 texres = null;
		if (GameSettings.smallScreen)
		{
			texres = new GLTextures480(getResources(), "imgs_480_320/", 85);
		}
		else
		{
			texres = new GLTextures800(getResources(), "imgs_800_480/", 85);
		}
		// Textures are prepared here and loaded inside the try. An IOException skips everything
		// after it in the try, including adapter creation.
		texres.prepareLoading();

		try
		{
			texres.loadTextures();
			SoundManager sounds = SoundAdapterFactory.refleshSound(this);
			// The context bundles the activity, the message handler, the sounds and the textures,
			// and is passed to every adapter.
			_context = new GameContext(this, handler, sounds, texres);
			_viewhandler = new ViewHandler(this);
			gameView = new SurfaceView(this);
			// The view handler receives the surface callbacks; the start and stop calls elsewhere
			// in this class gate it.
			gameView.getHolder().addCallback(_viewhandler);
			gameView.setOnTouchListener(this);

			((LinearLayout) findViewById(R.id.game_view_wrap)).addView(gameView);

			_levelMgr = new LevelManager();

			createAdapters();

			// Lays out the name field against the full screen height until surfaceChanged supplies
			// the surface height.
			layoutUserName(GameSettings.realHeight);
			showCover();
			if (!AdFree.isAdFree(this))
			{
				AdController.loadAd(this);
			}
			// The name field starts hidden; in this class, only the game-over fade-in shows it.
			hideUserName();
			showAds(true);
		}
		catch (IOException e1)
		{
		}
		
		wxcs.onCreate(this); //初始化 API接口
    	wxcs.AddAdview(this, null);
	}

	/**
	 * Id 1111 builds the name-entry dialog; other ids fall back to the base class.
	 */
	@Override
	public Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case 1111:
			dialog = HighScoresHelper.createInputNameDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the view handler before releasing the context and sounds.
		_viewhandler.stop();
		_context.release();
		SoundAdapterFactory.releaseSound();
	}

	@Override
	public void onDrawFrame(Canvas canvas)
	{
		// Copies the field into a local, so an adapter switch during the frame cannot split the
		// update and the draw across two adapters. A paused adapter is drawn without advancing the
		// frame clock or the model.
		IGameAdapter currentAdapter = _currentAdapter;
		if (currentAdapter != null)
		{
			if (!currentAdapter.isPaused())
			{
				_context.updateFrame();

				currentAdapter.updateModel(_context);
				currentAdapter.onDrawFrame(canvas, _context);
			}
			else
			{
				currentAdapter.onDrawFrame(canvas, _context);
			}
		}
	}

	@Override
	public void onEvent(int adapterId, int event)
	{
		// Adapter id 5 is the game-over screen and id 4 the level-up screen, matching the handlers
		// they are routed to.
		switch (adapterId)
		{
		case 5:
			gameoverEvents(event);
			break;

		case 4:
			levelupEvents(event);
			break;

		}
	}

	@Override
	public void onFirstShow(int adapterId)
	{
		switch (adapterId)
		{
		// When the pause screen (adapter 2) first appears, the view handler stops and view type 2
		// hides the name field.
		case 2:
			_viewhandler.stop();
			_context.sendMessage(GAME_CHANGEVIEW, 2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back, menu and search fall through to the shared handling below; every other key goes
		// straight to the base class.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		// Back, menu and search reach the base handler only when backButtonPressed does not
		// consume them.
		if (backButtonPressed())
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean backButtonPressed() {
		return super.backButtonPressed();
	}

	/**
	 * Creates the missing parent directories and the file, then overwrites it with one serialized
	 * replay. IO errors are printed and swallowed, so callers cannot tell whether a save failed.
	 */
	public static void save(GameReplay result) {
		try 
		{
			File file = new File(REPLAY_PATH);
			if(!file.exists())
			{
				File file2 = file.getParentFile();
				if(file2!=null)
				{
					file2.mkdirs();
				}
				file.createNewFile();
			}
			FileOutputStream stream = new FileOutputStream(file);
			try
			{
				ObjectOutputStream out = new ObjectOutputStream(stream);
				out.writeObject(result);
				out.flush();
			}
			finally
			{
				stream.close();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Stops the view handler first, then moves a game in progress onto the pause screen before
	 * pausing the context.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		_viewhandler.stop();
		preparePause();
		_context.pause();
		userNameText.clearFocus();
		_context.stopGameOver();
	}

	/**
	 * Only the game adapter (id 0) is swapped for the pause screen, which is reset when it takes
	 * over.
	 */
	@Override
	public void preparePause()
	{
		IGameAdapter currentAdapter = _currentAdapter;
		if (currentAdapter != null)
		{
			switch (currentAdapter._id)
			{
			case 0:
				_gameImpl.onPause();
				_pauseImpl.reset();
				_currentAdapter = _pauseImpl;
				break;
			}
		}
	}

	/**
	 * When the pause screen is current, it is reset before resuming.
	 */
	@Override
	public void prepareResume()
	{
		IGameAdapter currentAdapter = _currentAdapter;
		if (currentAdapter != null)
		{
			switch (currentAdapter._id)
			{
			case 2:
				_pauseImpl.reset();
				break;
			}
		}
	}

	/**
	 * Acts as soon as a level-up button is pressed, before that screen finishes. Code 8 loads the
	 * next level, code 9 starts the cover and puts it beneath the level-up screen, and code 2
	 * opens more games. levelupFinishClick completes the switch later.
	 */
	@Override
	public void prepareLevelup(int code)
	{
		switch (code)
		{
		case 8:
			_context.sendMessage(GAME_CHANGEVIEW, 0);
			startGame();
			break;

		case 9:
			_context.sendMessage(GAME_CHANGEVIEW, 1);
			_coverImpl.onStart();
			_levelupImpl.setUnderAdapter(_coverImpl);
			break;

		case 2:
			moreGames();
			break;

		}
	}

	/**
	 * Unlike startGame, which reloads _currentLevel through reset, this method goes back to level
	 * 0 through restart. stopGameOver undoes the playGameOver call made by the end screens.
	 */
	@Override
	public void restartGame()
	{
		_currentLevel = 0;
		_context.stopGameOver();
		_gameImpl.restart(_levelMgr.gotoLevel(_currentLevel));
		_gameImpl.onStart();
		_gameImpl.onResume();
	}

	/**
	 * Switches back to the game and restarts the view handler only when another adapter is
	 * current. View type 0 is applied in either case, hiding the ads and the name field.
	 */
	@Override
	public void resumeGame()
	{
		IGameAdapter currentAdapter = _currentAdapter;
		if (currentAdapter != null && currentAdapter != _gameImpl)
		{
			_gameImpl.onResume();
			_currentAdapter = _gameImpl;
			_viewhandler.start();
		}
		this.synViewVisiablity(0);
	}

	/**
	 * currentRecord holds the time the last game-over screen opened. Comparing it with lastRecord
	 * saves each game's score at most once, however often the name field is shown.
	 */
	@Override
	public void saveNewScore()
	{
		if (currentRecord != 0 && currentRecord != lastRecord)
		{
			lastRecord = currentRecord;
			userNameText.saveScore(_gameImpl.getScore(), GameApplication.MODE_CLASSIC);
		}
	}

	@Override
	public void showCoverHighScore()
	{
	}

	@Override
	public void showAds(boolean layout)
	{
	}

	@Override
	public void showCover()
	{
		_context.sendMessage(GAME_CHANGEVIEW, 1);
		_coverImpl.onStart();
		_coverImpl.onResume();
		_currentAdapter = _coverImpl;
	}

	/**
	 * Submit is disabled when name is null or changeUserName returns true.
	 */
	@Override
	public void OnSubmit(String name)
	{
		if (name == null || userNameText.changeUserName(name))
		{
			_gameoverImpl.disableSubmit();
		}
	}

	@Override
	public void showGame()
	{
		showCover();
	}

	/**
	 * Pauses the game and layers the game-over screen over it. The timestamp in currentRecord lets
	 * saveNewScore recognise this game.
	 */
	@Override
	public void showGameOver()
	{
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
	 * When no level remains, the run ends as a game over. Otherwise the counter advances before
	 * the level-up screen shows it; for example, finishing level 0 displays 1.
	 */
	@Override
	public void showNextLevel()
	{
		if (_levelMgr.hasNext())
		{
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
		else
		{
			showGameOver();
		}
	}

	@Override
	public void showQuitTosat()
	{
		Toast toast = Toast.makeText(this, "Press Back once more to quit",
				Toast.LENGTH_SHORT);
		// Multiplying the virtual height by scale gives real pixels, so the toast sits a quarter
		// of the screen above the bottom.
		toast.setGravity(Gravity.BOTTOM, 0, Math.round((0.25f
				* GameSettings.screenHeight * GameSettings.scale)));
		toast.show();
	}

	@Override
	public void showShareFromCover()
	{
		String url = ShareFileUtil.getShareFileFromAsset(this, SHARE_PICTURE);
		ShareUtil.share(this, url);
	}

	@Override
	public void showShareFromGameover()
	{
		// A negative score falls back to the cover share, which carries no score.
		int score = _gameImpl.getScore();
		if (score < 0)
		{
			showShareFromCover();
		}
		else
		{
			String url = ShareFileUtil.getShareFileFromAsset(this, SHARE_PICTURE);
			ShareUtil.share(this, String.valueOf(score), url);
		}
	}

	@Override
	public void showUserName()
	{
		userNameText.setVisibility(View.VISIBLE);
		saveNewScore();
	}

	/**
	 * Reloads the level at _currentLevel through reset rather than restart; it is called after a
	 * level-up choice.
	 */
	@Override
	public void startGame()
	{
		_context.stopGameOver();
		_gameImpl.reset(_levelMgr.gotoLevel(_currentLevel));
		_gameImpl.onStart();
		_gameImpl.onResume();
	}

	/**
	 * testShooting runs after level 0 loads and before the game becomes current; the cover is then
	 * paused and stopped.
	 */
	@Override
	public void startNewGame()
	{
		restartGame();
		_gameImpl.testShooting();
		_currentAdapter = _gameImpl;
		_coverImpl.onPause();
		_coverImpl.onStop();
	}

	@Override
	public void startOptionMenu()
	{
		startActivity(new Intent(this, OptionActivity.class));
	}

	/**
	 * When the surface is shorter than the screen, the difference reaches the cover in virtual
	 * units. For example, a real height of 1280, a 1180 surface and scale 1.5 give about 66.7; a
	 * taller or equal surface passes 0.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		int deltaHeight = GameSettings.realHeight - height;

		if (deltaHeight <= 0)
		{
			_coverImpl.onChange(GameSettings.adsMobHeight, 0);
		}
		else
		{
			_coverImpl.onChange(GameSettings.adsMobHeight, deltaHeight
					/ GameSettings.scale);
		}
		// Routed by handleMessage to layoutUserName, so the name field follows the new surface
		// height.
		this.sendMessage(REALINE_USERNAME, height, 0);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	/**
	 * Type 0 is live play, type 2 the pause screen and the default the cover with ads laid out.
	 * Type 5 is the only type that leaves the name field untouched.
	 */
	@Override
	public void synViewVisiablity(int type)
	{
		switch (type)
		{
		case 0:
			hideAds();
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

		default:
			showAds(true);
			hideUserName();
			break;

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Converts real pixel coordinates into the 480-wide virtual space; for example, at scale
		// 1.5 a touch at x 720 arrives as 480.
		IGameAdapter currentAdapter = _currentAdapter;
		return currentAdapter.onTouch(event.getX() * GameSettings.scaleReciprocal,
				event.getY() * GameSettings.scaleReciprocal, event);
	}
}

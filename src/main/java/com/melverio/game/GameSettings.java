package com.melverio.game;

/**
 * Screen and game settings shared by the activities, adapters and views. The game draws in a
 * virtual screen 480 units wide; initScreenSizePortrait fills these from the real display.
 */
public class GameSettings {

	/**
	 * Preference key of the sound switch, written by the options screen.
	 */
	public static final String soundKey = "sound";

	/**
	 * Asset path of the font given to the activity's text views.
	 */
	public static final String fontFile = "fonts/game.ttf";

	/**
	 * Width of the ad banner in dp.
	 */
	public static final float ADS_WIDTH = 320f;

	/**
	 * Text size of the name field in virtual pixels.
	 */
	public static final float USER_NAME_SIZE = 26f;

	/**
	 * Left margin of the name field in virtual pixels, right of the game-over "your name" label.
	 */
	public static final float USER_NAME_MARGINLEFT = 280f;

	public static float screenParam = 1f;
	public static float scale = 1f;
	public static float scaleReciprocal = 1f;
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static int realWidth = 480;
	public static int realHeight = 800;
	public static boolean smallScreen = false;
	public static float smallScale = 1f;
	public static float densityParam = 1f;
	public static float adsScale = 1f;
	public static float adsMobHeight = 50f;
}

/*
 * Builds the game's texture table in prepareLoading. Each asset file is bound to a fixed slot of
 * an array as long as the inherited gltextures. The ball, celebration and net animations are
 * placed through the three frame arrays, and every other image sits at a hard-coded index. The
 * filled array goes first through initLoadingPreffer, which marks the celebration slots not to
 * load on start, and then to initPreloading.
 */
package com.melverio.basketball;

import android.content.res.Resources;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;

/**
 * The game's textures for a screen 480 units wide, read from the assets folder given.
 */
public class GLTextures800 extends AbstractGLTextures {

	/**
	 * Slots 1 to 16 hold the ball frames. The file number is the loop position, not the slot, so
	 * slot 1 gets ball_0.png and slot 16 gets ball_15.png.
	 */
	public static final int[] FRAMES_BASKETBALL = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16 };
	/**
	 * Not contiguous: the last two frames sit at slots 35 and 37, between fixed images, so
	 * celebrate_8.png lands in slot 35 and celebrate_9.png in slot 37.
	 */
	public static final int[] CELEBRATE_FRAMES = { 17, 18, 19, 20, 21, 22, 23, 24, 35, 37 };
	public static final int[] FRAMES_BASKETRY = { 27, 28, 29, 30, 31, 32, 33, 34 };

	public GLTextures800(Resources resource, String path, int numOfTexture) {
		super(resource, path, numOfTexture);
	}

	/**
	 * The celebration frames are loaded when they are drawn, not on start.
	 */
	@Override
	protected void initLoadingPreffer(Texture[] textures) {
		// Indexes the array through CELEBRATE_FRAMES, so those slots must already hold textures;
		// prepareLoading fills them before calling this, and an empty slot would throw
		// NullPointerException.
		for (int i = 0; i < CELEBRATE_FRAMES.length; i++) {
			textures[CELEBRATE_FRAMES[i]]._loadonstart = false;
		}
	}

	@Override
	public void prepareLoading() {
		// Every slot from 0 to 84 is written below, so gltextures needs at least 85 entries or an
		// ArrayIndexOutOfBoundsException stops loading; any slot past 84 stays null.
		Texture[] t = new Texture[gltextures.length];
		t[0] = new Texture("ball_shadow.png", 114, 114);
		for (int i = 0; i < FRAMES_BASKETBALL.length; i++) {
			t[FRAMES_BASKETBALL[i]] = new Texture("ball_" + i + ".png", 114, 114);
		}
		for (int i = 0; i < CELEBRATE_FRAMES.length; i++) {
			t[CELEBRATE_FRAMES[i]] = new Texture("celebrate_" + i + ".png", 480, 420);
		}
		for (int i = 0; i < FRAMES_BASKETRY.length; i++) {
			t[FRAMES_BASKETRY[i]] = new Texture("net_" + i + ".png", 120, 150);
		}
		t[25] = new Texture("hoop_shadow.png", 120, 30);
		t[26] = new Texture("hoop.png", 160, 50);
		t[36] = new Texture("slot.png", 180, 30);
		t[38] = new Texture("num_stage.png", 280, 44, 1, 10);
		t[39] = new Texture("num_levelscore.png", 280, 44, 1, 10);
		t[40] = new Texture("label_clear.png", 110, 44);
		t[41] = new Texture("label_levelscore.png", 110, 44);
		t[42] = new Texture("label_stage.png", 110, 44);
		t[43] = new Texture("cover.png", 480, 400);
		t[44] = new Texture("scorebar.png", 480, 136);
		t[45] = new Texture("frontboard.png", 480, 16);
		t[46] = new Texture("gameover.png", 320, 80);
		t[47] = new Texture("levelup_bg.png", 480, 800);
		t[48] = new Texture("gameover_bg.png", 480, 360);
		t[49] = new Texture("label_finalscore.png", 110, 40);
		t[50] = new Texture("num_finalscore.png", 260, 40, 1, 10);
		t[51] = new Texture("btn_scores.png", 90, 90);
		t[52] = new Texture("btn_scores_down.png", 90, 90);
		t[53] = new Texture("btn_menu.png", 90, 90);
		t[54] = new Texture("btn_menu_down.png", 90, 90);
		t[55] = new Texture("btn_more.png", 90, 90);
		t[56] = new Texture("btn_more2.png", 90, 90);
		t[57] = new Texture("btn_more_down.png", 90, 90);
		t[58] = new Texture("btn_more2_down.png", 90, 90);
		t[59] = new Texture("btn_ad.png", 320, 50);
		t[60] = new Texture("btn_next.png", 90, 90);
		t[61] = new Texture("btn_next_down.png", 90, 90);
		t[62] = new Texture("btn_options.png", 90, 90);
		t[63] = new Texture("btn_options_down.png", 90, 90);
		t[64] = new Texture("btn_resume.png", 180, 90);
		t[65] = new Texture("btn_retry.png", 90, 90);
		t[66] = new Texture("btn_retry_down.png", 90, 90);
		t[67] = new Texture("btn_submit.png", 138, 66);
		t[68] = new Texture("btn_share.png", 90, 90);
		t[69] = new Texture("btn_share2.png", 90, 90);
		t[70] = new Texture("btn_share_down.png", 90, 90);
		t[71] = new Texture("btn_share2_down.png", 90, 90);
		t[72] = new Texture("btn_start.png", 90, 90);
		t[73] = new Texture("btn_start_down.png", 90, 90);
		t[74] = new Texture("num_tip.png", 200, 30, 1, 10);
		t[75] = new Texture("num_score.png", 240, 40, 1, 10);
		t[76] = new Texture("label_stage_tip.png", 110, 30);
		t[77] = new Texture("label_target.png", 110, 30);
		t[78] = new Texture("num_time.png", 240, 40, 1, 10);
		t[79] = new Texture("tip3.png", 120, 60);
		t[80] = new Texture("tip2.png", 120, 60);
		t[81] = new Texture("backwall.png", 480, 700);
		t[82] = new Texture("leftwall.png", 105, 700);
		t[83] = new Texture("rightwall.png", 105, 700);
		t[84] = new Texture("label_yourname.png", 140, 40);
		// Setting the load-on-start flags first means initPreloading receives the celebration
		// textures already marked.
		initLoadingPreffer(t);
		initPreloading(t);
	}
}

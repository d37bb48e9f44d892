package com.lanvatec;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melverio.game.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game with Robolectric as the Android host and plays the platform's part: it launches
 * myGameActivity as the launcher does, creates the game view's surface, runs the main looper while
 * the render thread draws, writes the last frame to target/screen.png and ends the activity.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Launches myGameActivity as the launcher does, its media playable. */
	public static ActivityController<myGameActivity> launch() {
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
		return Robolectric.buildActivity(myGameActivity.class).setup();
	}

	/** Creates the surface of the activity's game view: frames are drawn into its bitmap. */
	public static FrameHolder createSurface(myGameActivity activity) {
		FrameHolder holder = new FrameHolder(GameSettings.realWidth, GameSettings.realHeight);
		SurfaceView view = activity.gameView;
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder()
				.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, holder.width, holder.height);
		}
		return holder;
	}

	/** Runs the main looper for the given time, so the handler's messages arrive. */
	public static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String screenName(myGameActivity activity) {
		switch (activity._currentAdapter._id) {
		case 0:
			return "game";
		case 1:
			return "cover";
		case 2:
			return "pause";
		case 4:
			return "level-up";
		case 5:
			return "game over";
		default:
			return "screen " + activity._currentAdapter._id;
		}
	}

	@Test
	public void start() throws Exception {
		ActivityController<myGameActivity> controller = launch();
		myGameActivity activity = controller.get();
		FrameHolder holder = createSurface(activity);
		run(3000);
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		holder.lastFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Current screen: " + screenName(activity) + "; last frame written to "
				+ png.getPath());
		controller.pause().stop().destroy();
	}

	/** A surface holder whose canvas draws into a bitmap of the screen's size. */
	public static class FrameHolder implements SurfaceHolder {
		public final int width;
		public final int height;
		private final Bitmap drawing;
		private final Bitmap posted;

		public FrameHolder(int width, int height) {
			this.width = width;
			this.height = height;
			drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			posted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		/** A copy of the frame posted last. */
		public synchronized Bitmap lastFrame() {
			return posted.copy(Bitmap.Config.ARGB_8888, false);
		}

		@Override
		public Canvas lockCanvas() {
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			new Canvas(posted).drawBitmap(drawing, 0, 0, null);
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, width, height);
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}

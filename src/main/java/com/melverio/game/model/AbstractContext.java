/*
 * Tracks game time frame by frame and forwards integer messages to an Android Handler. updateFrame
 * measures the nanoseconds since the previous frame, turns them into a stride relative to a 50 ms
 * frame and adds them to the total game time. pause zeroes the step and makes the next updateFrame
 * measure from the time it runs, so the paused time is not added to the total. save writes any
 * object to a file with Java serialization.
 */
package com.melverio.game.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class AbstractContext {
	
	public static boolean debug = false;
	
	/**
	 * This is 50,000,000 ns, one frame at 20 frames per second; a stride of 1.0 means one such
	 * frame has passed.
	 */
	private static final long DEFAULT_NANO = (1000L * 1000 * 1000) / 20;
	private long _nanoCost;
	private long _prevNano;
	private long _totalNanoTime;

	private Map<String, Object> _serize = new HashMap<String, Object>();
	protected String serizePath = "";

	private float _stride;

	protected Resources _resource;
	protected Handler _handler;
	protected boolean _isPaused;
	
	protected Context _context;

    public AbstractContext(Context context, Handler handler) {
		_context = context;
		_resource = context.getResources();
		_handler = handler;
		_isPaused = true;
	}

	public Timer createTimer() {
		return new Timer(this);
	}

	public Context getContext() {
		return _context;
	}

	public long getCurrentNanoTime() {
		// Game time up to the last frame plus the real time since that frame, for readings taken
		// between frames.
		return _totalNanoTime
				+ (System.nanoTime() - this._prevNano);
	}

	public long getGameNanoTime() {
		return this._totalNanoTime;
	}

	public long getNanoStride() {
		return this._nanoCost;
	}

	public Resources getResources() {
		return _resource;
	}

	public float getStride() {
		return this._stride;
	}

	public void pause() {
		synchronized (this) {
			this._isPaused = true;
			this._nanoCost = 0;
			this._stride = 0;
		}
	}

	public void resetTimer() {
		this._totalNanoTime = 0;
	}

    public Object restoreObject(String key) {
        return key;
    }

	/**
	 * Only moves the frame start; _isPaused stays set until updateFrame clears it and reads the
	 * start time again.
	 */
	public void resume() {
		synchronized (this) {
			this._prevNano = System.nanoTime();
		}
	}

	public static void save(Object o, String path) {
		File file = new File(path);
		// Missing parent directories and the file are created first. IOExceptions here and below
		// are only printed, so a failed save returns normally.
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (null != parent) {
				parent.mkdirs();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ObjectOutputStream out;
		try {
			FileOutputStream stream = new FileOutputStream(file);
			try {
				out = new ObjectOutputStream(stream);
				out.writeObject(o);
				out.flush();
			} finally {
				stream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendMessage(int what) {
		Message message = _handler.obtainMessage(what, 0, 0);
		_handler.sendMessage(message);
	}

	public void sendMessage(int what, int arg1) {
		Message message = _handler.obtainMessage(what, arg1, 0);
		_handler.sendMessage(message);
	}

	public void sendMessage(int what, int arg1, int arg2) {
		Message message = _handler.obtainMessage(what, arg1, arg2);
		_handler.sendMessage(message);
	}

	public void updateFrame() {
		synchronized (this) {
			// The first frame after construction or a pause measures from now, so its cost is near
			// zero.
			if (_isPaused) {
				this._prevNano = System.nanoTime();
				this._isPaused = false;
			}

			long now = System.nanoTime();

			if (debug) {
				this._nanoCost = DEFAULT_NANO;
				this._stride = 1.0f;
				this._prevNano = now;
				this._totalNanoTime += _nanoCost;
			} else {
				this._nanoCost = (now - this._prevNano);
				// For example, a 100 ms gap gives a cost of 100,000,000 and a stride of 2.0.
				this._stride = this._nanoCost / (float) DEFAULT_NANO;
				this._prevNano = now;
				this._totalNanoTime += _nanoCost;
			}
		}
	}
}

/*
 * Plays short effects through a SoundPool and one background track through a MediaPlayer that
 * reads an asset file. init must run before playEffect or playBackground, because it builds the
 * pool and the player. backgroundPlaying blocks repeat starts until endBackground clears it.
 * release frees both and marks the manager released for isRelease.
 */
package com.melverio.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class SoundManager {
	protected MediaPlayer player;
	protected SoundPool soundPool;
	protected boolean backgroundPlaying = false;
	protected int[] soundids = null;
	protected Context context;
	protected boolean _loop;
	protected boolean _release;
	protected AssetFileDescriptor _afd;
	
	/**
	 * Leaves context null, while init needs a context.
	 */
	protected SoundManager(){
		
	}

	public SoundManager(Context context) {
		this.context = context.getApplicationContext();
		_loop = false;
	}

	public SoundManager(Context context, int[] bgids, String background, boolean loop) {
		this.context = context.getApplicationContext();
		init(bgids,background,loop);
	}
	
	public void endBackground() {
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
			} catch (Exception e) {
			}
		}
		backgroundPlaying = false;

	}
	
	public void init(int[] soundids,String background, boolean loop) {
		_loop = loop;
	    // With a null background no player is made, and playBackground then only sets the flag.
	    if(background != null){
	        try {
	            _afd = context.getAssets().openFd(background);
	            player = new MediaPlayer();
	            player.setDataSource(_afd.getFileDescriptor(),_afd.getStartOffset(),_afd.getLength());
	            player.setLooping(loop);
	            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    

		int soundlength = soundids.length;
		// The pool allows as many streams at once as there are effects.
		soundPool = new SoundPool(soundlength, AudioManager.STREAM_MUSIC, 0);
		context = context.getApplicationContext();
		this.soundids = new int[soundlength];
		for (int i = 0; i < soundlength; i++) {
			// SoundPool.load returns a pool sample id; storing it at the same index lets
			// playEffect take the caller's index, so index 6 plays the seventh resource.
			this.soundids[i] = soundPool.load(context, soundids[i], 1);
		}
	}
	
	public boolean isRelease(){
		return _release;
	}

	public void playBackground() {

		if (backgroundPlaying) {
			return;
		}
		backgroundPlaying = true;
		if (player != null) {
			try {
			    // A non-looping player is reset and given its data source again so that prepare
			    // can run on each play; a looping one is only prepared.
			    if(!_loop){
			        player.reset();
			        player.setDataSource(_afd.getFileDescriptor(),_afd.getStartOffset(),_afd.getLength());
			    }
				player.prepare();
				player.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void playEffect(int id) {
		// Plays at full left and right volume, with priority 1, no repeat and normal rate; id must
		// be below the number of loaded effects.
		soundPool.play(soundids[id], 1f, 1f, 1, 0, 1);

	}

	public void release() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
		if (_afd != null) {
			try {
				_afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		soundPool.release();
		_release = true;
	}
}

/*
 * Hands out one shared sound manager chosen by the sound preference: a real SoundAdapter when
 * sound is on and a no-op MockSoundManager when it is off. Both fields are read and written under
 * the class lock.
 */
package com.melverio.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SoundAdapterFactory {

	private volatile static SoundAdapter _soundInstance;
	private volatile static MockSoundManager _silentInstance;

	public static final String KEY_SOUND = "sound";
	
	public static SoundManager refleshSound(Context context){
		synchronized (SoundAdapterFactory.class) {
			SoundManager sound;
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Sound counts as on when the key has never been stored.
			boolean playstate = preferences.getBoolean(KEY_SOUND, true);
			if(playstate){
				// A released adapter cannot play again, so a new one is built in its place.
				if(_soundInstance == null || _soundInstance.isRelease()){
					_soundInstance = new SoundAdapter(context);
				}
				sound = _soundInstance;
			}
			else{
				if(_silentInstance == null){
					_silentInstance = new MockSoundManager(context);
				}
				sound = _silentInstance;
			}
			return sound;
		}
	}
	
	public static void releaseSound(){
		synchronized (SoundAdapterFactory.class) {
			if(_soundInstance != null){
				try{
					_soundInstance.release();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// Cleared even if release threw, so the next refleshSound builds a fresh adapter; the
			// silent instance is kept.
			_soundInstance = null;
		}
	}


}

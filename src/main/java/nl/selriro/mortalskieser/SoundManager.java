/*
 * A lazy singleton around a SoundPool of up to four streams on the music stream. Only the menu
 * click is played, and it is skipped while FXMute is set.
 */
package nl.selriro.mortalskieser;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

/**
 * Plays the sound effects. There is no music player; the music mute is only kept.
 */
public class SoundManager {
	
	private static SoundManager _instance;
	boolean FXMute;
	boolean MusicMute;
	SoundPool mSoundPool;
	int mClickSound;
	
	protected SoundManager()
	{
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	}
	
	/**
	 * Lazily creates the single instance.
	 */
	public static synchronized SoundManager sharedDirector()
	{
		if(_instance == null)
		{
			_instance = new SoundManager();
		}
		return _instance;
	}
	
	/**
	 * Never creates the instance.
	 */
	public static synchronized SoundManager Instance()
	{
		// Returns null until sharedDirector has run once.
		return _instance;
	}
	
	public void SetFXMute(boolean mute)
	{
		FXMute = mute;
	}
	
	public void SetMusicMute(boolean mute)
	{
		MusicMute = mute;
	}
	
	public void PlayMenuClick()
	{
		if(FXMute)
			return;
		// The click is loaded from the assets on first use, once the director has its activity.
		if(mClickSound == 0)
		{
			try {
				AssetFileDescriptor Click = CCDirector.sharedDirector().getActivity().getAssets().openFd("click.wav");
				// mClickSound 0 marks the sound as not loaded. A failed asset open is rethrown as
				// an unchecked exception.
				mClickSound = mSoundPool.load(Click, 1);
				Click.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		// Full volume on both channels, priority 0, no loop, normal rate.
		mSoundPool.play(mClickSound, 1, 1, 0, 0, 1);
	}
}

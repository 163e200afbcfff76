/*
 * Plays a sound when a pull-to-refresh view changes state. setSound maps each State to a sound
 * resource id. onPullEvent looks up the new state and, if it is mapped, replaces the single held
 * MediaPlayer with one for that sound.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

public class SoundPullListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {
	
	private final Context context;
	/**
	 * Holds at most one resource per state, so a second setSound for the same state replaces the
	 * first.
	 */
	private final HashMap<PullToRefreshBase.State, Integer> sounds;
	
	private MediaPlayer player;
	
	public SoundPullListener(Context context) {
		this.context = context;
		this.sounds = new HashMap<PullToRefreshBase.State, Integer>();
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
		// States with no mapping play nothing.
		Integer soundResId = sounds.get(state);
		if (soundResId != null) {
			playSound(soundResId.intValue());
		}
	}
	
	public void setSound(PullToRefreshBase.State state, int soundResId) {
		sounds.put(state, soundResId);
	}

	public void clearSounds() {
		sounds.clear();
	}
	
	public MediaPlayer getPlayer() {
		return player;
	}

	/**
	 * The previous player is stopped and released before a new one is made, so only one sound
	 * plays at a time.
	 */
	private void playSound(int soundResId) {
		if (player != null) {
			player.stop();
			player.release();
		}
				
		// MediaPlayer.create returns null when it cannot load the resource, so getPlayer may then
		// return null.
		player = MediaPlayer.create(context, soundResId);
		if (player != null) {
			player.start();
		}
	}
}

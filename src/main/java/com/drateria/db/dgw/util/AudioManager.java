/*
 * Passes every sound through the player's sound switch and volume, lets at most three explosion
 * sounds count as playing at once, and keeps one looping aura track that is replaced whenever
 * another starts.
 */
package com.drateria.db.dgw.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays sounds and the aura music as the player's settings in GamePreferences allow.
 */
public class AudioManager {

	public static final AudioManager instance = new AudioManager();

	/** Explosion sounds playing now; WorldController counts it down every 1.3 s. */
	public int explosionsSounds = 0;
	private static final int MAX_EXPLOSIONS_SOUNDS = 3;

	private Music playingAuraMusic;

	private AudioManager() {
	}

	public void play(Sound sound) {
		play(sound, 1);
	}

	public void play(Sound sound, float volume) {
		if (!GamePreferences.instance.sound) return;
		sound.play(GamePreferences.instance.volSound * volume);
	}

	public void playExplDust(Sound sound, float volume) {
		// A call made at the cap is dropped uncounted; the count rises even with sound off, since
		// play checks that setting afterwards.
		if (explosionsSounds >= MAX_EXPLOSIONS_SOUNDS) return;
		explosionsSounds++;
		play(sound, volume);
	}

	public void playAura(Music music) {
		// The old track stops first, and the new one is kept even with music off, so
		// getPlayingAuraMusic still returns it.
		stopAuraMusic();
		playingAuraMusic = music;
		if (!GamePreferences.instance.music) return;
		music.setLooping(true);
		music.setVolume(GamePreferences.instance.volMusic);
		music.play();
	}

	public Music getPlayingAuraMusic() {
		return playingAuraMusic;
	}

	public void stopAuraMusic() {
		if (playingAuraMusic != null) playingAuraMusic.stop();
	}
}

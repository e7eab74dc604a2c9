/*
 * Tests the parts the world is drawn and heard with: the scrolling starfield layers, aura
 * animation switching, a drop's fall, and AudioManager's rules for sound and music. drawn observes
 * a layer by giving it a Mockito SpriteBatch that records each draw call. The sounds and music are
 * also mocks, whose play, volume, looping and stop calls are verified.
 */
package com.drateria.db.dgw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.game.WorldController;
import com.drateria.db.dgw.objects.Aura;
import com.drateria.db.dgw.objects.Background;
import com.drateria.db.dgw.objects.Drop;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.GamePreferences;

/** The starfield, the aura, motion and sound the game's objects and screens rest on. */
class WorldPartsTest extends HeadlessGame {

	@BeforeEach
	void start() {
		startGame();
	}

	@Test
	void starfieldLayersScrollDownAtTheirSpeedsAndAlwaysCoverTheView() {
		openGame(false);
		WorldController world = play();
		for (Background layer : new Background[] { world.background1, world.background3 }) {
			List<float[]> before = drawn(layer);
			frames(1);
			List<float[]> after = drawn(layer);
			// Layers move down, so the fall of the first quad's y over one second is the layer's
			// speed: 0.12 for background1 and 0.2 for background3.
			float moved = before.get(0)[0] - after.get(0)[0];
			assertEquals(layer == world.background1 ? 0.12f : 0.2f, moved, 0.01f);
		}
		// long enough to wrap the fastest layer more than once
		for (int i = 0; i < 50; i++) {
			world.background3.update(0.9f);
			float bottom = Float.MAX_VALUE, top = -Float.MAX_VALUE;
			for (float[] quad : drawn(world.background3)) {
				// Every quad must be 4.8 wide, the view's width. Since each quad is 8 high,
				// together they must reach from y ≤ 0 to y ≥ 8.
				assertEquals(4.8f, quad[1], 1e-4f);
				bottom = Math.min(bottom, quad[0]);
				top = Math.max(top, quad[0] + 8);
			}
			assertTrue(bottom <= 0 && top >= 8, bottom + " to " + top);
		}
	}

	/** The y and width of each quad a layer draws. */
	private static List<float[]> drawn(Background layer) {
		List<float[]> quads = new ArrayList<>();
		SpriteBatch batch = mock(SpriteBatch.class);
		// In draw(region, x, y, width, height), arguments 2 and 3 are y and width.
		doAnswer(inv -> quads.add(new float[] { inv.getArgument(2), inv.getArgument(3) }))
				.when(batch).draw(any(TextureRegion.class), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		layer.render(batch);
		return quads;
	}

	@Test
	void theAuraKeepsPlayingWhileItsTypeStaysAndRestartsWithTheNextType() {
		continueWith(p -> {
			p.score = 300000;
			p.auraB = true;
		});
		play();
		Aura aura = world().arrayAura.first();
		frames(0.5f);
		assertSame(Assets.instance.aura.auraB, aura.animation);
		// stateTime grows with the frames while the type stays the same. setAura with another type
		// swaps the animation and resets stateTime to 0.
		assertEquals(0.5f, aura.stateTime, 0.05f);
		aura.setAura(Aura.AURA.K);
		assertSame(Assets.instance.aura.auraK, aura.animation);
		assertEquals(0, aura.stateTime);
	}

	@Test
	void aDropWithNoTerminalVelocityKeepsFallingAtItsSpeed() {
		openGame(false);
		// A bean that starts at y 6 must fall exactly one unit in 120 updates (2 s), so its speed
		// stays 0.5 a second with no limit reached.
		Drop drop = new Drop(2, 6, Drop.DROP.BEAN);
		for (int i = 0; i < 120; i++) drop.update(FRAME);
		assertEquals(5, drop.position.y, 0.01f);
	}

	@Test
	void soundsFollowTheSwitchesAndVolumesAndExplosionsAreCapped() {
		openGame(false);
		GamePreferences prefs = GamePreferences.instance;
		AudioManager audio = AudioManager.instance;
		Sound sound = mock(Sound.class);
		prefs.sound = false;
		audio.play(sound);
		verify(sound, never()).play(anyFloat());
		prefs.sound = true;
		prefs.volSound = 0.5f;
		audio.play(sound, 0.4f);
		// The volumes multiply: 0.4 × 0.5 = 0.2.
		verify(sound).play(0.2f);

		// With the counter at 0, only three of five explosion sounds play.
		audio.explosionsSounds = 0;
		for (int i = 0; i < 5; i++) audio.playExplDust(sound, 1);
		verify(sound, times(3)).play(0.5f);
		// WorldController lets one more play every 1.3 s
		frames(1.4f);
		audio.playExplDust(sound, 1);
		verify(sound, times(4)).play(0.5f);

		Music music = mock(Music.class);
		// With music off, playAura still records the music as the playing aura music but never
		// starts it.
		prefs.music = false;
		audio.playAura(music);
		verify(music, never()).play();
		assertSame(music, audio.getPlayingAuraMusic());
		prefs.music = true;
		prefs.volMusic = 0.3f;
		// With music on, the music loops and plays at the saved volume 0.3.
		audio.playAura(music);
		verify(music).setLooping(true);
		verify(music).setVolume(0.3f);
		verify(music).play();
		// Earlier calls are cleared so stop is verified on its own.
		clearInvocations(music);
		audio.stopAuraMusic();
		verify(music).stop();
	}
}

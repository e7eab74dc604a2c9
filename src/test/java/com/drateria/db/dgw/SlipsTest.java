/*
 * Checks three behaviours in play: the solar flash stopping the level 5 boss ship, a Ki blast that
 * overlaps an EnemyOne only near its left edge, and the centring of the attribute line on the
 * level screen. Each test starts a fresh game. The last test reads the 20 px font's cache to get
 * the drawn text and its horizontal extent.
 */
package com.drateria.db.dgw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.game.WorldController;
import com.drateria.db.dgw.objects.EnemyOne;
import com.drateria.db.dgw.objects.Freezer;
import com.drateria.db.dgw.objects.KiBlast;

/** Three of the slips mended in 7d1a156; the fourth, Ki regeneration after Continue, is in PauseAndLevelJobsTest. */
class SlipsTest extends HeadlessGame {

	@BeforeEach
	void start() {
		startGame();
	}

	@Test
	void solarFlashBlindsTheVisibleBossShip() {
		continueWith(p -> {
			p.gameLevel = 5;
			p.score = 150000;
			p.superF = true;
		});
		WorldController world = play();
		Freezer freezer = world.arrayFreezer.first();
		// The ship is moved to (2.4, 7) and frames run, up to 300, until it counts as visible, so
		// the flash is used while it is on screen.
		freezer.position.set(2.4f, 7f);
		for (int i = 0; i < 300 && !freezer.isVisible; i++) frame();
		assertTrue(freezer.isVisible);
		assertTrue(freezer.isCanMove());
		click(field(screen(), "btnAttackRight"));
		assertFalse(freezer.isCanMove());
		assertEquals(1, world.postac.getKi());
	}

	@Test
	void kiBlastGrazingEnemyOnesLeftEdgeHitsIt() {
		openGame(false);
		WorldController world = play();
		EnemyOne enemy = new EnemyOne(2.4f, 5f);
		// The blast's box ends at x + 0.075: 0.025 inside the 0.1 inset box, 0.025 short of a 0.15 one.
		KiBlast blast = new KiBlast(2.4f - 0.3f, 5f, 1);
		world.arrayEnemyOne.add(enemy);
		world.arrayKiBlast.add(blast);
		frame();
		// One frame is enough: the enemy's life drops by the blast's 1 to 2, and the blast is
		// destroyed.
		assertEquals(2, enemy.getLife());
		assertTrue(blast.isDestroyed);
	}

	@Test
	void levelScreenDrawsTheAttributeLineCentred() {
		openGame(false);
		frame();
		assertEquals(2, world().postac.getLevelPoints());
		// The attribute line is the last text the frame draws with the 20 px font.
		BitmapFontCache cache = Assets.instance.getFontSize20().getCache();
		StringBuilder text = new StringBuilder();
		for (GlyphLayout layout : cache.getLayouts())
			for (GlyphRun run : layout.runs)
				for (Glyph glyph : run.glyphs) text.append((char) glyph.id);
		assertEquals("Available attributes: 2", text.toString());
		// Each vertex is five floats with x first. Stepping by 5 over page 0 finds the leftmost
		// and rightmost x, and their midpoint must be within 3 px of 240, half the 480 px screen.
		float[] v = cache.getVertices();
		float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
		for (int i = 0; i < cache.getVertexCount(0); i += 5) {
			left = Math.min(left, v[i]);
			right = Math.max(right, v[i]);
		}
		assertEquals(240, (left + right) / 2, 3);
	}
}

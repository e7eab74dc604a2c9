/*
 * Runs whole rounds of the game headlessly through the shared base class: each test opens a new
 * game or continues from saved preferences, presses Continue through play(), then advances frames
 * and checks the WorldController's arrays, the hero's stats and the screen's widgets. playSaved
 * reuses a running game, so one test can chain several saved setups in the same game. Tests that
 * depend on where enemies appear seed MathUtils.random first. untilRoundEnds caps its wait at 600
 * frames, so a round that never ends makes the asserts fail instead of hanging.
 */
package com.drateria.db.dgw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.drateria.db.dgw.game.WorldController;
import com.drateria.db.dgw.game.WorldRenderer;
import com.drateria.db.dgw.objects.Aura;
import com.drateria.db.dgw.objects.Drop;
import com.drateria.db.dgw.objects.EnemyOne;
import com.drateria.db.dgw.objects.EnemyThree;
import com.drateria.db.dgw.objects.EnemyTwo;
import com.drateria.db.dgw.objects.GenkiDama;
import com.drateria.db.dgw.objects.KiBlast;
import com.drateria.db.dgw.screen.AbstractGameScreen;
import com.drateria.db.dgw.util.GamePreferences;

class PlayJobsTest extends HeadlessGame {

	/** A game saved with the given settings, continued from the menu, and its round started. */
	private WorldController playSaved(Consumer<GamePreferences> settings) {
		// The game is started only when none is running yet, so a second call in the same test
		// keeps the game and only applies new settings.
		if (game == null) startGame();
		continueWith(settings);
		return play();
	}

	/**
	 * Keeps only log lines ending in " ads", so the ad tests can compare the exact load and show
	 * calls without the rest of the log.
	 */
	private List<String> ads() {
		return log.stream().filter(l -> l.endsWith(" ads")).collect(Collectors.toList());
	}

	private void untilRoundEnds(WorldController world) {
		// Advances one frame at a time while gameContinue holds. It stops after at most 600
		// frames, so a round that does not end leaves the caller's asserts to fail instead of
		// looping.
		for (int i = 0; i < 600 && world.gameContinue; i++) frame();
	}

	@Test
	void levelShowsContinueStartsPlayTheRoundTallyShowsAndAdsAlternate() {
		startGame();
		// licznik is set to 1 before the game opens so the ad calls are predictable: the asserts
		// expect load ads on the first Continue and show ads on the second.
		AbstractGameScreen.licznik = 1;
		openGame(false);
		frame();
		WorldController world = world();
		// WorldRenderer draws "Level " + gameLevel while gameDelay < 2
		assertEquals(1, world.gameLevel);
		assertTrue(world.gameDelay < 2);
		assertTrue(visible("btnContinueGame"));
		assertFalse(visible("enemiesKiled"));
		// The log is cleared so ads() sees only the calls made by this Continue.
		log.clear();
		play();
		assertTrue(world.gameContinue);
		assertFalse(visible("btnContinueGame"));
		assertEquals(List.of("Services stand-in: load ads"), ads());
		// The test expects gameDelay to pass 2 within 1.1 s of play, after the level title, and
		// only then counts the wave.
		frames(1.1f);
		assertTrue(world.gameDelay >= 2);
		// Kills and experience are summed over all three enemy arrays before Q wipes the wave,
		// because the tally must show exactly these totals. For example, three EnemyOne worth 10
		// each would give "Enemies killed: 3" and "Experience gained: 30".
		int kills = world.arrayEnemyOne.size + world.arrayEnemyTwo.size + world.arrayEnemyThree.size;
		int exp = 0;
		for (EnemyOne e : world.arrayEnemyOne) exp += e.expForKill;
		for (EnemyTwo e : world.arrayEnemyTwo) exp += e.expForKill;
		for (EnemyThree e : world.arrayEnemyThree) exp += e.expForKill;
		key(Keys.Q); // the desktop key that destroys the wave
		untilRoundEnds(world);
		// Ending the round raises gameLevel to 2 and restarts the level title, with Continue and
		// the tally labels shown together.
		assertEquals(2, world.gameLevel);
		assertTrue(world.gameDelay < 2);
		assertTrue(visible("btnContinueGame"));
		assertTrue(visible("enemiesKiled"));
		assertEquals("Enemies killed: " + kills, text("enemiesKiled"));
		assertEquals("Experience gained: " + exp, text("expCaptured"));
		log.clear();
		// The second Continue must call show ads instead of load ads and hide the tally labels
		// again.
		play();
		assertEquals(List.of("Services stand-in: show ads"), ads());
		assertFalse(visible("enemiesKiled"));
	}

	@Test
	void aTapMovesTheHeroToThatPointKeptInsideTheField() {
		startGame();
		openGame(false);
		WorldController world = play();
		// the world is 4.8 x 8 units on the 480 x 800 screen, y up
		tap(120, 300);
		frames(2);
		assertEquals(1.2f, world.postac.position.x, 0.05f);
		assertEquals(5f, world.postac.position.y, 0.05f);
		// x 479 would map to 4.79, but the hero must stop at 4.5, inside the 4.8 wide field. y
		// maps to (800 − 500) / 100 = 3.
		tap(479, 500);
		frames(2.5f);
		assertEquals(4.5f, world.postac.position.x, 0.05f);
		assertEquals(3f, world.postac.position.y, 0.05f);
	}

	@Test
	void theKiBlastFiresByItselfWithDamageFromTheHerosLife() {
		startGame();
		openGame(false);
		WorldController world = play();
		// With no button pressed, the test expects one blast after 0.3 s and a second one 0.25 s
		// later.
		frames(0.3f);
		assertEquals(1, world.arrayKiBlast.size);
		KiBlast blast = world.arrayKiBlast.first();
		assertEquals(2, blast.dmg); // max life 4 / 2
		assertTrue(blast.position.y > world.postac.position.y);
		frames(0.25f);
		assertEquals(2, world.arrayKiBlast.size);
	}

	@Test
	void eachChosenNormalAttackFiresItsKindAndCount() {
		// These are the expected counts for choices 0 to 4: one, two and four blasts for the Ki
		// Blast levels, then one and two discs. Each run reads them after 0.27 s, in time for one
		// volley.
		int[] blasts = { 1, 2, 4, 0, 0 };
		int[] discs = { 0, 0, 0, 1, 2 };
		for (int i = 0; i < 5; i++) {
			int choice = i;
			WorldController world = playSaved(p -> {
				p.score = 2000000;
				// Life 10 fixes the damage: blasts deal 10 / 2 = 5 and discs (10 / 2) × 3 = 15.
				p.lifePoints = p.life = 10;
				// Only one attack flag is true in each run, so the counts show which attack the
				// game picked.
				p.atakKiBlast = choice == 0;
				p.atakKiBlast2 = choice == 1;
				p.atakKiBlast4 = choice == 2;
				p.atakDysk = choice == 3;
				p.atakDysk2 = choice == 4;
			});
			frames(0.27f);
			assertEquals(blasts[i], world.arrayKiBlast.size, "choice " + i);
			assertEquals(discs[i], world.arrayDysk.size, "choice " + i);
			if (blasts[i] > 0) assertEquals(5, world.arrayKiBlast.first().dmg);
			if (discs[i] > 0) assertEquals(15, world.arrayDysk.first().dmg);
		}
	}

	@Test
	void holdingTheRightButtonWithEnergyWaveFiresABeamThatCostsKi() {
		WorldController world = playSaved(p -> {
			p.score = 20000;
			p.superKHH = true;
		});
		// Holding the button with the beam skill must put one charge in arrayKameHaStart and beam
		// segments in arrayKameHa, and it keeps the hero from moving.
		press("btnAttackRight");
		frames(1.5f);
		assertEquals(1, world.arrayKameHaStart.size);
		assertTrue(world.arrayKameHa.size > 0);
		assertFalse(world.postac.isCanMove());
		assertEquals(2, world.postac.getKi());
		release("btnAttackRight");
		// Releasing must end the charge at once, before any further frame, and let the hero move
		// again.
		assertEquals(0, world.arrayKameHaStart.size);
		assertTrue(world.postac.isCanMove());
	}

	@Test
	void solarFlashBlindsTheEnemiesForTwoKi() {
		WorldController world = playSaved(p -> {
			p.score = 150000;
			p.superF = true;
		});
		// Waits past the level title so the flash is used while enemies are on the field.
		frames(1.1f);
		// The flash is a single click, not a hold. Paying its two Ki leaves the hero with 1, and
		// every enemy in all three arrays must stop moving.
		click(field(screen(), "btnAttackRight"));
		assertEquals(1, world.postac.getKi());
		assertTrue(world.czyOslepic);
		for (EnemyOne e : world.arrayEnemyOne) assertFalse(e.isCanMove());
		for (EnemyTwo e : world.arrayEnemyTwo) assertFalse(e.isCanMove());
		for (EnemyThree e : world.arrayEnemyThree) assertFalse(e.isCanMove());
		// A second click with only 1 Ki left must change nothing, so Ki stays at 1.
		click(field(screen(), "btnAttackRight"));
		assertEquals(1, world.postac.getKi());
	}

	@Test
	void soulBombChargesGrowsWhileHeldAndFliesOnRelease() {
		WorldController world = playSaved(p -> {
			p.score = 1000000;
			p.superGD = true;
			// Ki 10 leaves room for the charge to draw Ki: one when the ball is created and one
			// more when it grows a level.
			p.kiPoints = p.ki = 10;
		});
		press("btnAttackRight");
		frames(0.8f);
		assertEquals(1, world.arrayGenkiDama.size);
		GenkiDama ball = world.arrayGenkiDama.first();
		assertEquals(9, world.postac.getKi());
		int dmg = ball.dmg;
		float size = ball.dimension.x;
		// After another 1.1 s held, the ball must reach level 1, double its damage, grow wider and
		// cost one more Ki. velocity.y stays 0, so the ball hovers until released.
		frames(1.1f);
		assertEquals(1, ball.level);
		assertEquals(2 * dmg, ball.dmg);
		assertTrue(ball.dimension.x > size);
		assertEquals(8, world.postac.getKi());
		assertEquals(0, ball.velocity.y);
		release("btnAttackRight");
		// Releasing launches the ball upward and frees the hero.
		assertTrue(ball.velocity.y > 0);
		assertTrue(world.postac.isCanMove());
	}

	@Test
	void holdingTheLeftButtonPowersTheChosenAuraUp() {
		WorldController world = playSaved(p -> {
			p.score = 50000;
			p.auraB = true;
		});
		// Choosing auraB puts one Aura in arrayAura from the start, and it is powered up only
		// while the left button is held.
		Aura aura = world.arrayAura.first();
		assertFalse(aura.auraPowerUP);
		press("btnAttackLeft");
		frames(0.2f);
		assertTrue(aura.auraPowerUP);
		// The renderer's auraActive flag is checked as well as the aura's own.
		assertTrue(this.<WorldRenderer>field(screen(), "worldRenderer").auraActive);
		release("btnAttackLeft");
		assertFalse(aura.auraPowerUP);
	}

	@Test
	void zenKaiAndSsjAurasHaveTheirEffects() {
		WorldController world = playSaved(p -> {
			p.score = 2000000;
			p.auraB = true;
			// Ki starts at 0 of 10 so that the regained Ki can be counted.
			p.kiPoints = 10;
			p.ki = 0;
		});
		press("btnAttackLeft");
		frames(5.1f);
		assertEquals(4, world.postac.getKi()); // one a second until the gauge overheats at 5 s
		// Once overheated, the aura must power down by itself while the button is still held.
		assertTrue(world.auraPrzegrzana);
		assertFalse(world.arrayAura.first().auraPowerUP);
		release("btnAttackLeft");
		// After overheating, specialKiRegen is expected to equal half of the hero's speedKiRegen.
		assertEquals(world.postac.getSpeedKiRegen() / 2f, world.postac.specialKiRegen);

		// Nothing in playSaved undoes the earlier settings, so each new part of the test clears
		// the previous aura flag itself.
		world = playSaved(p -> {
			p.auraB = false;
			p.auraK = true;
			p.ki = 10;
		});
		press("btnAttackLeft");
		frames(2.1f);
		release("btnAttackLeft");
		// Holding for 2.1 s sets the Kaioken multiplier kaiKenSet to 3.
		assertEquals(3, world.postac.kaiKenSet);
		assertEquals(4 * 3, world.postac.specialDmg); // max life 4 times the multiplier
		// Over ten seconds Ki falls from 10 to 7, and new blasts carry the bonus: life 4 / 2 +
		// specialDmg 12 / 2 = 2 + 6 = 8.
		frames(10);
		assertEquals(7, world.postac.getKi());
		assertEquals(4 / 2 + 12 / 2, world.arrayKiBlast.peek().dmg);
		world.postac.setKi(2); // below the multiplier, so Kaioken ends with its bonuses
		frame();
		// One frame must be enough for Kaioken to end, with the multiplier back at 1 and
		// specialDmg at 0.
		assertEquals(1, world.postac.kaiKenSet);
		assertEquals(0, world.postac.specialDmg);

		world = playSaved(p -> {
			p.auraK = false;
			p.auraSSJ = true;
			// Life 1 of 10 and Ki 0 make the SSJ charge measurable: after 1.05 s held, Ki must be
			// 0 → 2 and life 1 → 3.
			p.lifePoints = 10;
			p.life = 1;
			p.ki = 0;
		});
		press("btnAttackLeft");
		frames(1.05f);
		assertEquals(2, world.postac.getKi());
		assertEquals(3, world.postac.getLife());
		release("btnAttackLeft");
		// The SSJ timer must already be counting down from 20 s, with specialSSJDmg at 80 at this
		// score.
		assertTrue(world.postac.getSsjCurTime() < 20 - 1);
		assertEquals(80, world.postac.specialSSJDmg);
		// SSJ's 20 s at this score, spent at once
		world.postac.decrementSSJCurTime(world.postac.getSsjCurTime());
		// The test allows two frames after the timer runs out before the aura must be gone and the
		// SSJ damage cleared.
		frame();
		frame();
		assertEquals(0, world.arrayAura.size);
		assertEquals(0, world.postac.specialSSJDmg);
	}

	@Test
	void aKiBlastKillAddsScoreAndAnExplosion() {
		// Seed 3 fixes the random wave, so the first EnemyOne and its expForKill are the same on
		// every run.
		MathUtils.random.setSeed(3);
		startGame();
		openGame(false);
		WorldController world = play();
		frames(1);
		EnemyOne enemy = world.arrayEnemyOne.first();
		// Placing the enemy 2.5 units straight above the hero puts it in the path of the
		// auto-fired blasts. The kill has up to 120 frames.
		enemy.position.set(world.postac.position.x, world.postac.position.y + 2.5f);
		for (int i = 0; i < 120 && world.arrayEnemyOne.contains(enemy, true); i++) frame();
		assertFalse(world.arrayEnemyOne.contains(enemy, true));
		assertEquals(100 + enemy.expForKill, world.postac.score);
		assertEquals(1, world.arrayExplosionDust.size);
		assertEquals(1, world.totalEnemiesKiled);
		assertEquals(3, world.postac.getArmor());
	}

	@Test
	void levelFiveBringsTheBossShipThenTheBossOnFoot() {
		// Saving at level 4 and wiping that round with Q gives level 5, whose title already has
		// the ship in arrayFreezer.
		WorldController world = playSaved(p -> p.gameLevel = 4);
		assertEquals(0, world.arrayFreezer.size);
		key(Keys.Q); // the desktop key that destroys the wave and the ship
		untilRoundEnds(world);
		assertEquals(5, world.gameLevel);
		assertEquals(1, world.arrayFreezer.size);
		// After Continue, Q hits the level 5 wave and ship. The ship must still be in arrayFreezer
		// at 2.5 s and be replaced by the boss on foot in arrayFreezerNotShip by 4.1 s.
		play();
		key(Keys.Q);
		frames(2.5f);
		assertEquals(1, world.arrayFreezer.size);
		assertEquals(0, world.arrayFreezerNotShip.size);
		frames(1.6f);
		assertEquals(0, world.arrayFreezer.size);
		assertEquals(1, world.arrayFreezerNotShip.size);
	}

	@Test
	void aDropOnTheHeroIsPickedUpWithItsEffect() {
		WorldController world = playSaved(p -> {
			p.gameLevel = 3;
			// Level 3, maxima of 10 and low current stats make each drop's gain visible.
			p.lifePoints = p.armorPoints = p.kiPoints = 10;
			p.life = 1;
			p.armor = p.ki = 0;
		});
		int score = world.postac.score;
		// at is the hero's own position vector, not a copy, so all three drops start exactly on
		// the hero.
		Vector2 at = world.postac.position;
		world.arrayDrop.add(new Drop(at.x, at.y, Drop.DROP.BEAN));
		world.arrayDrop.add(new Drop(at.x, at.y, Drop.DROP.ARMOR));
		world.arrayDrop.add(new Drop(at.x, at.y, Drop.DROP.KI));
		frames(0.1f);
		// The bean raises life 1 → 5 and Ki 0 → 4, the armor drop gives armor 4, and the KI drop
		// adds 300 score at level 3. One drop must remain, already marked collected.
		assertEquals(5, world.postac.getLife());
		assertEquals(4, world.postac.getKi());
		assertEquals(4, world.postac.getArmor());
		assertEquals(score + 300, world.postac.score);
		assertEquals(1, world.arrayDrop.size);
		assertTrue(world.arrayDrop.first().isCollected);
	}
}

/*
 * Checks the numeric rules of play by setting the hero's stats directly and advancing frames. It
 * covers attack damage, how enemy hits divide between armor and life, Ki regeneration timing,
 * level points, drop rewards, saved preferences and skill unlock scores. Each test starts a fresh
 * game. Some stay on the level screen and drive the hero by hand, and some call play() first. The
 * preferences test reads the file under .prefs/ itself to see which keys reach disk and when.
 */
package com.drateria.db.dgw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateria.db.dgw.game.WorldController;
import com.drateria.db.dgw.objects.Bardock;
import com.drateria.db.dgw.objects.Drop;
import com.drateria.db.dgw.objects.EnemyOne;
import com.drateria.db.dgw.objects.KiBlast;
import com.drateria.db.dgw.util.Constants;
import com.drateria.db.dgw.util.GamePreferences;

/** The rules the jobs rest on: damage, Ki, level points, drops, saved settings, skill thresholds. */
class RulesTest extends HeadlessGame {

	@BeforeEach
	void start() {
		startGame();
	}

	@Test
	void attackDamageHalvesEachStatForBlastsTriplesForDiscsAndAddsThemAllForTheWave() {
		// Life 5 and Ki 4, with discs and the beam chosen, fix the numbers. specialDmg 3 and
		// specialSSJDmg 5 are added after play starts.
		continueWith(p -> {
			p.lifePoints = p.life = 5;
			p.kiPoints = p.ki = 4;
			p.atakKiBlast = false;
			p.atakDysk = true;
			p.superKHH = true;
		});
		WorldController world = play();
		world.postac.specialDmg = 3;
		world.postac.specialSSJDmg = 5;
		for (int i = 0; i < 60 && world.arrayDysk.size == 0; i++) frame();
		// Disc damage halves life, specialDmg and the SSJ bonus with integer division, then
		// triples the sum: (2 + 1 + 2) × 3 = 15.
		assertEquals((5 / 2 + 3 / 2 + 5 / 2) * 3, world.arrayDysk.first().dmg);
		press("btnAttackRight");
		for (int i = 0; i < 120 && world.arrayKameHa.size == 0; i++) frame();
		// The beam adds the bonuses whole, but takes 3 from life and 2 from Ki: (5 − 3) + 3 + 5 +
		// (4 − 2) = 12. Its charging start carries three times that, 36.
		assertEquals((5 - 3) + 3 + 5 + (4 - 2), world.arrayKameHa.first().dmg);
		assertEquals(12 * 3, world.arrayKameHaStart.first().dmg);
	}

	@Test
	void enemyHitsCostOneArmorOrLifeReducedByMaxArmorAtLeastOne() {
		openGame(false);
		WorldController world = world();
		Bardock hero = world.postac;
		hero.setMaxLife(20);
		hero.setLife(20);
		hero.setMaxArmor(3);
		hero.setArmor(2);
		// Each call puts an enemy blast of the given damage on the hero and runs one frame for the
		// hit.
		Consumer<Integer> blast = dmg -> {
			world.arrayEnemyOneKiBlast.add(new KiBlast(hero.position.x, hero.position.y, 0f, 0f, dmg));
			frame();
		};
		// With 2 armor left, a hit of 5 costs one armor and no life.
		blast.accept(5);
		assertEquals(1, hero.getArmor());
		assertEquals(20, hero.getLife());
		hero.setArmor(0);
		// With no armor, life drops by damage minus max armor: 5 − 3 = 2.
		blast.accept(5);
		assertEquals(18, hero.getLife());
		hero.setMaxArmor(10);
		// Max armor 10 would make 5 − 10 negative, so the loss is held at one.
		blast.accept(5);
		assertEquals(17, hero.getLife());
		hero.setMaxArmor(2);
		// specialSSJDmg 40 also lowers the hit. Without it, 9 − 2 would cost 7 life, but the test
		// expects only the minimum of one.
		hero.specialSSJDmg = 40;
		blast.accept(9);
		assertEquals(16, hero.getLife());
		hero.specialSSJDmg = 0;
		// Ramming an enemy deals twice its damage.
		EnemyOne enemy = new EnemyOne(hero.position.x, hero.position.y);
		enemy.dmg = 3;
		world.arrayEnemyOne.add(enemy);
		frame();
		// Life 16 → 12 is the enemy's damage 3 doubled, minus max armor 2: 6 − 2 = 4.
		assertEquals(12, hero.getLife());
	}

	@Test
	void kiRegeneratesEverySpeedKiRegenMinusSpecialSecondsOnlyWhileManaRegenUpToMaxKi() {
		openGame(false);
		// Before Continue the frames leave the hero alone, so the hero is updated as play does.
		Bardock hero = world().postac;
		// With speedKiRegen 1.5 and specialKiRegen 0.5, one Ki comes every 1.5 − 0.5 = 1 s, which
		// is 60 updates of FRAME, give or take one.
		hero.setMaxKi(5);
		hero.setKi(0);
		hero.setSpeedKiRegen(1.5f);
		hero.specialKiRegen = 0.5f;
		int n = 0;
		while (hero.getKi() < 1 && n++ < 200) hero.update(FRAME);
		for (n = 0; hero.getKi() < 2 && n < 200; n++) hero.update(FRAME);
		assertEquals(60, n, 1);
		// With manaRegen off, no Ki comes in 150 updates, which is 2.5 s.
		hero.manaRegen = false;
		for (int i = 0; i < 150; i++) hero.update(FRAME);
		assertEquals(2, hero.getKi());
		hero.manaRegen = true;
		for (n = 0; hero.getKi() < 3 && n < 200; n++) hero.update(FRAME);
		// Once manaRegen is back on, the next Ki must come within one interval, at most 61
		// updates.
		assertTrue(n <= 61, "regen resumed after " + n);
		hero.setKi(5);
		// At max Ki 5 nothing more is gained.
		for (int i = 0; i < 150; i++) hero.update(FRAME);
		assertEquals(5, hero.getKi());
	}

	@Test
	void levelPointsComeEveryFifthLevelWhileStatsAndPointsStayUnderSixtyAndBuyUpToTwenty() {
		openGame(false);
		Bardock hero = world().postac;
		// Level 4 gives nothing. Level 5 gives two points and moves the next award to level 10.
		hero.setLevelPoints(0);
		hero.setLevel(4);
		frame();
		assertEquals(0, hero.getLevelPoints());
		hero.setLevel(5);
		frame();
		frame();
		assertEquals(2, hero.getLevelPoints());
		assertEquals(10, hero.getLevelTogetPoints());
		// Stats 20 + 20 + 18 plus 2 points make 60, which is not under sixty. So level 10 gives no
		// points, but the next award still moves to 15.
		hero.setMaxLife(20);
		hero.setMaxArmor(20);
		hero.setMaxKi(18);
		hero.setLevel(10);
		frame();
		assertEquals(2, hero.getLevelPoints());
		assertEquals(15, hero.getLevelTogetPoints());
		// In play the hero's own update grants them the same way.
		play();
		// Level 15 adds nothing for the same reason, a total of 60.
		hero.setLevel(15);
		frame();
		assertEquals(2, hero.getLevelPoints());
		assertEquals(20, hero.getLevelTogetPoints());
		// Ki 17 brings the total to 20 + 20 + 17 + 2 = 59, so level 20 grants two more points.
		hero.setMaxKi(17);
		hero.setLevel(20);
		frame();
		assertEquals(4, hero.getLevelPoints());
		// Escape opens the menu, and the attribute window's plus buttons spend points. Life is
		// already 20, so it cannot rise and costs nothing. Ki 17 → 18 costs one point.
		key(Keys.ESCAPE);
		click(field(screen(), "btnAttribute"));
		click(field(screen(), "btnPlusLife"));
		assertEquals(20, hero.getMaxLife());
		assertEquals(4, hero.getLevelPoints());
		click(field(screen(), "btnPlusKi"));
		assertEquals(18, hero.getMaxKi());
		assertEquals(3, hero.getLevelPoints());
		// With no points left, the plus button does nothing.
		hero.setLevelPoints(0);
		click(field(screen(), "btnPlusKi"));
		assertEquals(18, hero.getMaxKi());
	}

	@Test
	void dropsGiveTheirRewardOnceUpToTheMaximumsAndNothingAfterGameOver() {
		openGame(false);
		WorldController world = world();
		Bardock hero = world.postac;
		Consumer<Drop.DROP> pickUp = kind -> {
			// Off centre, so the collected star, grown to 0.8, still touches the hero.
			world.arrayDrop.add(new Drop(hero.position.x + 0.15f, hero.position.y, kind));
			frames(0.2f);
		};
		// A bean on Ki 1 of 10 and life 1 gives Ki 5 and life 4, and the drop is removed.
		hero.setMaxKi(10);
		hero.setKi(1);
		hero.setLife(1);
		pickUp.accept(Drop.DROP.BEAN);
		assertEquals(5, hero.getKi());
		assertEquals(4, hero.getLife());
		assertEquals(0, world.arrayDrop.size);
		// At level 3 the KI drop is worth 300 score, which also counts in totalExpCaptures.
		world.gameLevel = 3;
		int score = hero.score;
		pickUp.accept(Drop.DROP.KI);
		assertEquals(score + 300, hero.score);
		assertEquals(300, world.totalExpCaptures);
		world.arrayDrop.clear();
		hero.setLife(1);
		// After gameOver, a bean leaves life at 1.
		world.gameOver = true;
		pickUp.accept(Drop.DROP.BEAN);
		assertEquals(1, hero.getLife());
	}

	/**
	 * Opens the file the game writes, under .prefs/, so the asserts see what reached disk rather
	 * than the in-memory instance.
	 */
	private static Preferences onDisk() {
		return new HeadlessPreferences(Constants.PREFERENCES, ".prefs/");
	}

	/**
	 * Reads each given public field into a map in field order, so two snapshots can be compared
	 * with equals.
	 */
	private static Map<String, Object> values(GamePreferences p, List<Field> fields) throws Exception {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Field f : fields) values.put(f.getName(), f.get(p));
		return values;
	}

	/**
	 * Writes a map made by values back through reflection, looking each field up by name.
	 */
	private static void set(GamePreferences p, Map<String, Object> values) throws Exception {
		for (Map.Entry<String, Object> e : values.entrySet()) GamePreferences.class.getField(e.getKey()).set(p, e.getValue());
	}

	@Test
	void preferencesKeepProgressDeathsAndBestScoreAcrossARestart() throws Exception {
		GamePreferences p = GamePreferences.instance;
		p.load();
		// Every public instance field except save, deads and bestScore counts as progress. Those
		// three are checked on their own because separate calls save them.
		List<Field> progress = new ArrayList<>();
		for (Field f : GamePreferences.class.getFields())
			if (!Modifier.isStatic(f.getModifiers()) && !List.of("save", "deads", "bestScore").contains(f.getName())) progress.add(f);
		Map<String, Object> defaults = values(p, progress);
		Map<String, Object> saved = new LinkedHashMap<>();
		int i = 11;
		for (Map.Entry<String, Object> e : defaults.entrySet()) {
			Object v = e.getValue();
			// Each saved value differs from its default: booleans are flipped, floats set to 0.25,
			// and integers raised by 11, 12, 13 and so on in field order. A field written to or
			// read from the wrong key therefore shows up.
			saved.put(e.getKey(), v instanceof Boolean ? (Object) !(Boolean) v : v instanceof Float ? (Object) 0.25f : (Integer) v + i++);
		}
		set(p, saved);
		p.deads = 7;
		p.bestScore = 900;
		p.save();
		Preferences disk = onDisk();
		assertTrue(disk.getBoolean("save"));
		// The field levelsLiczba is stored under the key levelLiczba.
		assertEquals(saved.get("levelsLiczba"), disk.getInteger("levelLiczba", -1));
		// save() writes neither deads nor bestScore. saveDeads and saveBestScore each write their
		// own key.
		assertFalse(disk.contains("deads") || disk.contains("bestScore"));
		p.saveDeads();
		assertEquals(7, onDisk().getInteger("deads"));
		p.saveBestScore();
		assertEquals(900, onDisk().getInteger("bestScore"));

		set(p, defaults);
		p.save = false;
		p.deads = p.bestScore = 0;
		p.load();
		assertEquals(saved, values(p, progress));
		assertTrue(p.save);
		assertEquals(7, p.deads);
		assertEquals(900, p.bestScore);

		p.bestScore = 1200;
		// defaultValues leaves the in-memory fields unchanged, but writes save as false to disk
		// and keeps bestScore. The next load restores the defaults except the four sound and music
		// settings, and it keeps deads and bestScore.
		p.defaultValues();
		assertEquals(saved, values(p, progress));
		disk = onDisk();
		assertFalse(disk.getBoolean("save", true));
		assertEquals(1200, disk.getInteger("bestScore"));
		p.load();
		Map<String, Object> expected = new LinkedHashMap<>(defaults);
		for (String kept : List.of("sound", "music", "volSound", "volMusic")) expected.put(kept, saved.get(kept));
		assertEquals(expected, values(p, progress));
		assertFalse(p.save);
		assertEquals(7, p.deads);
		assertEquals(1200, p.bestScore);

		// A music volume above 1 that is saved and loaded comes back held at 1.
		p.volMusic = 1.5f;
		p.save();
		p.load();
		assertEquals(1f, p.volMusic);
	}

	@Test
	void eachSkillBecomesChoosableInTheSkillsWindowExactlyAtItsScore() {
		openGame(false);
		Bardock hero = world().postac;
		// Each row holds the checkbox shown once the skill is unlocked, the button shown before
		// that, and the score threshold.
		Object[][] skills = {
				{ "chkKiBlast2", "btnKiBlast2", Constants.KI_POWER_FOR_2KI },
				{ "chkSuperKh", "btnSuperKH", Constants.KI_POWER_FOR_SUPER_K },
				{ "chkAuraB", "btnAuraB", Constants.KI_POWER_FOR_AURA_B },
				{ "chkDysk", "btnDysk", Constants.KI_POWER_FOR_DYSK },
				{ "chkSuperF", "btnSuperF", Constants.KI_POWER_FOR_SUPER_F },
				{ "chkAuraK", "btnAuraK", Constants.KI_POWER_FOR_AURA_K },
				{ "chkKiBlast4", "btnKiBlast4", Constants.KI_POWER_FOR_4KI },
				{ "chkSuperG", "btnSuperG", Constants.KI_POWER_FOR_SUPER_G },
				{ "chkDysk2", "btnDysk2", Constants.KI_POWER_FOR_2DYSK },
				{ "chkAuraSSJ", "btnAuraSSJ", Constants.KI_POWER_FOR_AURA_SSJ } };
		for (Object[] skill : skills) {
			// Each skill is tried one point below its threshold and exactly at it. Escape opens
			// the window after the score changes, and a second Escape closes it.
			for (int score : new int[] { (Integer) skill[2] - 1, (Integer) skill[2] }) {
				hero.score = score;
				key(Keys.ESCAPE);
				Actor window = field(screen(), "windowSkills");
				String shown = score < (Integer) skill[2] ? (String) skill[1] : (String) skill[0];
				String hidden = score < (Integer) skill[2] ? (String) skill[0] : (String) skill[1];
				assertTrue(this.<Actor>field(screen(), shown).isDescendantOf(window), shown + " at " + score);
				assertFalse(this.<Actor>field(screen(), hidden).isDescendantOf(window), hidden + " at " + score);
				key(Keys.ESCAPE);
			}
		}
	}
}

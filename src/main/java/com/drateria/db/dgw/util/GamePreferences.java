/*
 * A single shared object that holds sound settings and player progress in public fields, mirrored
 * to the libGDX Preferences store named in Constants. load copies each stored key into its field,
 * falling back to a default. save writes the fields back and marks the store as saved.
 * defaultValues resets the progress keys in storage only, so the fields reflect the reset only
 * after the next load. deads and bestScore each have their own writer.
 */
package com.drateria.db.dgw.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class GamePreferences {
	public static final String TAG = GamePreferences.class.getName();
	/**
	 * Created when the class is first used, and the constructor calls Gdx.app, so the class must
	 * not be touched before the libGDX application exists.
	 */
	public static final GamePreferences instance = new GamePreferences();
	
	public boolean sound;
	public boolean music;
	public float volSound;
	public float volMusic;
	
	public int score;
	public int gameLevel;
	/**
	 * Stored under the key "levelLiczba"; load, save and defaultValues must all use that key.
	 */
	public int levelsLiczba;
	public int levelToGetPoints;
	public int avaiblePoints;
	public int lifePoints;
	public int armorPoints;
	public int kiPoints;
	public int life;
	public int armor;
	public int ki;
	public boolean auraK;
	public boolean auraSSJ;
	public boolean auraB;
	public boolean superKHH;
	public boolean superF;
	public boolean superGD;
	public boolean atakKiBlast;
	public boolean atakKiBlast2;
	public boolean atakKiBlast4;
	public boolean atakDysk;
	public boolean atakDysk2;
	
	/**
	 * Set true in storage only by save() and false by defaultValues; PlayMenuScreen uses it to
	 * decide whether a game can be continued.
	 */
	public boolean save;
	
	public int deads;
	public int bestScore;
	
	private Preferences prefs;
	
	private GamePreferences(){
		prefs = Gdx.app.getPreferences(Constants.PREFERENCES);
	}
	
	public void load(){
		sound = prefs.getBoolean("sound", true);
		music = prefs.getBoolean("music", true);
		// Clamped to 0..1 on read, so a stored 1.3 becomes 1.0; save writes the field back as it
		// is.
		volSound = MathUtils.clamp(prefs.getFloat("volSound", 0.7f) , 0f, 1f);
		volMusic = MathUtils.clamp(prefs.getFloat("volMusic", 0.7f) , 0f, 1f);
		// These fallbacks match the values in defaultValues, so a missing key and a reset give the
		// same start; keep both lists in step.
		score = prefs.getInteger("score", 100);
		gameLevel = prefs.getInteger("gameLevel", 1);
		avaiblePoints = prefs.getInteger("avaiblePoints", 2);
		lifePoints = prefs.getInteger("lifePoints", 4);
		armorPoints = prefs.getInteger("armorPoints", 3);
		kiPoints = prefs.getInteger("kiPoints", 3);
		life = prefs.getInteger("life", 4);
		armor = prefs.getInteger("armor", 3);
		ki = prefs.getInteger("ki", 3);
		levelsLiczba = prefs.getInteger("levelLiczba", 0);
		levelToGetPoints = prefs.getInteger("levelToGetPoints", 5);
		auraB = prefs.getBoolean("auraB", false);
		auraK = prefs.getBoolean("auraK", false);
		auraSSJ = prefs.getBoolean("auraSSJ", false);
		// The only ability that is on by default in a fresh game.
		atakKiBlast = prefs.getBoolean("kiBlast", true);
		atakKiBlast2 = prefs.getBoolean("kiBlast2", false);
		atakKiBlast4 = prefs.getBoolean("kiBlast4", false);
		atakDysk = prefs.getBoolean("dysk", false);
		atakDysk2 = prefs.getBoolean("dysk2", false);
		superKHH = prefs.getBoolean("khh", false);
		superF = prefs.getBoolean("f", false);
		superGD = prefs.getBoolean("gd", false);
		save = prefs.getBoolean("save", false);
		bestScore = prefs.getInteger("bestScore", 100);
		deads = prefs.getInteger("deads", 0);
    }
	
	/**
	 * Does not write deads or bestScore; saveDeads and saveBestScore handle those.
	 */
	public void save(){
		prefs.putBoolean("sound", sound);
		prefs.putBoolean("music", music);
		prefs.putFloat("volSound", volSound);
		prefs.putFloat("volMusic", volMusic);
		prefs.putInteger("score", score);
		prefs.putInteger("gameLevel", gameLevel);
		prefs.putInteger("avaiblePoints", avaiblePoints);
		prefs.putInteger("lifePoints", lifePoints);
		prefs.putInteger("armorPoints", armorPoints);
		prefs.putInteger("kiPoints", kiPoints);
		prefs.putInteger("life", life);
		prefs.putInteger("armor", armor);
		prefs.putInteger("ki", ki);
		prefs.putInteger("levelLiczba", levelsLiczba);
		prefs.putInteger("levelToGetPoints", levelToGetPoints);
		prefs.putBoolean("auraB", auraB);
		prefs.putBoolean("auraK", auraK);
		prefs.putBoolean("auraSSJ", auraSSJ);
		prefs.putBoolean("kiBlast", atakKiBlast);
		prefs.putBoolean("kiBlast2", atakKiBlast2);
		prefs.putBoolean("kiBlast4", atakKiBlast4);
		prefs.putBoolean("dysk", atakDysk);
		prefs.putBoolean("dysk2", atakDysk2);
		prefs.putBoolean("khh", superKHH);
		prefs.putBoolean("f", superF);
		prefs.putBoolean("gd", superGD);
		prefs.putBoolean("save", true);	//always put to "true" in this method !!
		// Without the flush, the put calls may never reach persistent storage.
		prefs.flush();
    }
	
	public void saveDeads(){
		prefs.putInteger("deads", deads);
		prefs.flush();
	}
	
	public void loadDeads(){
		// No default is given, so a missing key yields libGDX's integer default of 0.
		deads = prefs.getInteger("deads");
	}
	
	public void saveBestScore(){
		prefs.putInteger("bestScore", bestScore);
		prefs.flush();
	}
	/**
	 * Leaves sound, music, volumes and deads as they are, and changes none of the in-memory
	 * fields.
	 */
	public void defaultValues(){
		prefs.putInteger("score", 100);
		prefs.putInteger("gameLevel", 1);
		prefs.putInteger("avaiblePoints", 2);
		prefs.putInteger("lifePoints", 4);
		prefs.putInteger("armorPoints", 3);
		prefs.putInteger("kiPoints", 3);
		prefs.putInteger("life", 4);
		prefs.putInteger("armor", 3);
		prefs.putInteger("ki", 3);
		prefs.putInteger("levelLiczba", 0);
		prefs.putInteger("levelToGetPoints", 5);
		prefs.putBoolean("auraB", false);
		prefs.putBoolean("auraK", false);
		prefs.putBoolean("auraSSJ", false);
		prefs.putBoolean("kiBlast", true);
		prefs.putBoolean("kiBlast2", false);
		prefs.putBoolean("kiBlast4", false);
		prefs.putBoolean("dysk", false);
		prefs.putBoolean("dysk2", false);
		prefs.putBoolean("khh", false);
		prefs.putBoolean("f", false);
		prefs.putBoolean("gd", false);
		prefs.putBoolean("save", false);
		//put "true" for "save" in method "save()" !!
		prefs.putInteger("bestScore", bestScore);
		prefs.flush();
	}     
}

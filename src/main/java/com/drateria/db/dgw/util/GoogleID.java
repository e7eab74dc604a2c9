/*
 * Groups eight achievement identifiers and one leaderboard identifier as public constant strings,
 * so callers refer to them by name instead of by literal; the class itself holds no state and no
 * methods.
 */
package com.drateria.db.dgw.util;

public class GoogleID {
	
	//achievements
	public static final String ACH_ZEN_AURA = "ACHIEVEMENT_ID_PLACEHOLDER_1";
	public static final String ACH_ENERGY_WAVE = "ACHIEVEMENT_ID_PLACEHOLDER_2";
	public static final String ACH_SOLAR_FLASH = "ACHIEVEMENT_ID_PLACEHOLDER_3";
	public static final String ACH_KAI_AURA = "ACHIEVEMENT_ID_PLACEHOLDER_4";
	public static final String ACH_SOUL_BOMB = "ACHIEVEMENT_ID_PLACEHOLDER_5";
	public static final String ACH_SSJ_AURA = "ACHIEVEMENT_ID_PLACEHOLDER_6";
	public static final String ACH_STILL_BETTER_THAN_YANCHA = "ACHIEVEMENT_ID_PLACEHOLDER_7";
	public static final String ACH_STILL_BETTER_THAN_KURILLIN = "ACHIEVEMENT_ID_PLACEHOLDER_8";
	
	//leaderboards
	public static final String HIGHSCORE_ID = "LEADERBOARD_ID_PLACEHOLDER";

}

package com.drateria.db.dgw.util;

/**
 * The world and GUI viewports have the same 0.6 aspect ratio (4.8/8 and 480/800), which gives 100
 * GUI units for each world metre.
 */
public class Constants {
	//Visible game world is 4.8m wide
	public static final float VIEWPORT_WIDTH = 4.8f;
	//Visible game world is 8m high
	public static final float VIEWPORT_HEIGHT = 8.0f;
	//GUI Width
	public static final float VIEWPORT_GUI_WIDTH = 480.0f;
	//GUI Height
	public static final float VIEWPORT_GUI_HEIGHT = 800.0f;
	
	//shared preferences file
	public static final String PREFERENCES = "dgw.prefs";
	//location of texture atlas
	public static final String TEXTURE_ATLAS_OBJECTS = "images/dragonwarrior.atlas";
	public static final String TEXTURE_UI_ATLAS = "images/dragonwarrior-ui.atlas";
	public static final String TEXTURE_UI_BUTTONS = "images/buttons.atlas";
	//skin atlas
	public static final String SKIN_UI_ATLAS = "images/dragonwarrior-ui.json";
	/**
	 * This skin is loaded after the TEXTURE_UI_ATLAS regions and the fonts have been added, so its
	 * styles can refer to them.
	 */
	public static final String SKIN_UI_ATLAS2 = "images/dragonwarrior-ui2.json";
	public static final String SKIN_UI_BUTTONS = "images/buttons.json";
	//delay after game finished
	public static final float GAME_OVER_DELAY = 4.0f;
	public static final float GAME_DELAY = 2.0f;
	//timing attacks
	public static final float TIME_ATTACK = 0.25f;
	
	// power points
	public static final int KI_POWER_FOR_AURA_K = 300000;
	/**
	 * These thresholds are stored as int values; the largest, 2000000, fits well within the int
	 * range.
	 */
	public static final int KI_POWER_FOR_AURA_SSJ = 2000000;
	public static final int KI_POWER_FOR_AURA_B = 50000;
	public static final int KI_POWER_FOR_AURA_T = 20000;
	public static final int KI_POWER_FOR_SUPER_K = 20000;
	public static final int KI_POWER_FOR_SUPER_F = 150000;
	public static final int KI_POWER_FOR_SUPER_G = 1000000;
	public static final int KI_POWER_FOR_DYSK = 100000;
	public static final int KI_POWER_FOR_1KI = 100;
	public static final int KI_POWER_FOR_2KI = 5000;
	public static final int KI_POWER_FOR_2DYSK = 1200000;
	public static final int KI_POWER_FOR_4KI = 700000;
	

	
}

/*
 * Starts the game on the desktop in a 480 x 800 window titled dgw, with a DesktopServicesStandIn
 * as the services handler MyGdxGame receives.
 */
package com.drateria.db.dgw.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.drateria.db.dgw.MyGdxGame;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("dgw");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new MyGdxGame(new DesktopServicesStandIn()), config);
	}
}

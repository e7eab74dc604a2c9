package com.drateria.db.dgw.desktop;

import com.badlogic.gdx.Gdx;
import com.drateria.db.dgw.GameServicesHandler;

/**
 * Stand-in for the online game services (sign-in, achievements, leaderboard) and the ad service,
 * which a desktop build has not got. It starts signed out; signing in and out only flips that
 * state, and every other call is logged and does nothing more.
 */
public class DesktopServicesStandIn implements GameServicesHandler {

	private static final String TAG = "Services stand-in";

	private boolean signedIn = false;

	@Override
	public boolean getSignedInGPGS() {
		return signedIn;
	}

	@Override
	public void makeConnection() {
		signedIn = true;
	}

	@Override
	public void makeDisconection() {
		signedIn = false;
	}

	@Override
	public void onStartGPGS() {
		Gdx.app.log(TAG, "onStart");
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		Gdx.app.log(TAG, "unlock achievement " + achievementId);
	}

	@Override
	public void submitScoreGPGS(int score, String leaderboardId) {
		Gdx.app.log(TAG, "submit score " + score + " to " + leaderboardId);
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(TAG, "show leaderboard");
	}

	@Override
	public void getAchievementsboardGPGS() {
		Gdx.app.log(TAG, "show achievements");
	}

	@Override
	public void loadAds() {
		Gdx.app.log(TAG, "load ads");
	}

	@Override
	public void showAds() {
		Gdx.app.log(TAG, "show ads");
	}

	@Override
	public void showBanner() {
		Gdx.app.log(TAG, "show banner");
	}

	@Override
	public void hideBanner() {
		Gdx.app.log(TAG, "hide banner");
	}
}

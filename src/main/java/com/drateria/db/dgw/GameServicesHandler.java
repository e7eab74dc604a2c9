package com.drateria.db.dgw;

/**
 * What the game asks of the platform it runs on: the game services (sign-in, achievements,
 * leaderboard) and the ads. The launcher hands an implementation to MyGdxGame.
 */
public interface GameServicesHandler {

	boolean getSignedInGPGS();

	void makeConnection();

	void makeDisconection();

	void onStartGPGS();

	void unlockAchievementGPGS(String achievementId);

	void submitScoreGPGS(int score, String leaderboardId);

	void getLeaderboardGPGS();

	void getAchievementsboardGPGS();

	void loadAds();

	void showAds();

	void showBanner();

	void hideBanner();
}

package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.drateria.db.dgw.util.Constants;

/**
 * One layer of the starfield. It scrolls down at its own speed and is drawn twice, one copy above
 * the other, so the 4.8 x 8 world view is always covered.
 */
public class Background {

	private final TextureRegion region;
	private final float speed;
	private float offsetY;

	public Background(TextureRegion region, float speed) {
		this.region = region;
		this.speed = speed;
	}

	public void update(float deltaTime) {
		offsetY -= speed * deltaTime;
		if (offsetY <= -Constants.VIEWPORT_HEIGHT) offsetY += Constants.VIEWPORT_HEIGHT;
	}

	public void render(SpriteBatch batch) {
		batch.draw(region, 0, offsetY, Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		batch.draw(region, 0, offsetY + Constants.VIEWPORT_HEIGHT, Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
	}
}

/*
 * Draws the hero's aura as a looping animation centred on its position, with the frames chosen by
 * AURA type through setAura.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.drateria.db.dgw.game.Assets;

/**
 * The aura around the hero. setAura runs every frame, so the animation only restarts when the type
 * changes.
 */
public class Aura extends AbstractGameObject {

	public static enum AURA {
		B, T, K, SSJ
	};

	/**
	 * Null until the first setAura call, and animation is only set there, so render needs setAura
	 * to have run once.
	 */
	private AURA aura;
	public boolean auraPowerUP;

	public Aura(float x, float y) {
		dimension.set(1.2f, 1.2f);
		origin.set(dimension.x / 2, dimension.y / 2);
		position.set(x, y);
	}

	public void setAura(AURA aura) {
		if (this.aura == aura) return;
		this.aura = aura;
		switch (aura) {
		case B: setAnimation(Assets.instance.aura.auraB); break;
		case T: setAnimation(Assets.instance.aura.auraT); break;
		case K: setAnimation(Assets.instance.aura.auraK); break;
		case SSJ: setAnimation(Assets.instance.aura.auraSSJ); break;
		}
	}

	public AURA getAura() {
		return aura;
	}

	@Override
	public void render(SpriteBatch batch) {
		// Looping key frame for the time since the last type change, because setAnimation resets
		// stateTime to 0.
		TextureRegion reg = animation.getKeyFrame(stateTime, true);
		// Position is the centre, so with dimension 1.2 the frame starts 0.6 left of and below
		// position, and rotates about origin, its middle.
		batch.draw(reg.getTexture(), position.x - dimension.x / 2, position.y - dimension.y / 2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}
}

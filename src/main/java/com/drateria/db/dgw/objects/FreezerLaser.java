/*
 * Models a laser shot from a FreezerNotShip in two stages: a small charging sprite at the ship's
 * muzzle, then a beam as tall as the viewport hanging below it. update switches to the beam when
 * the charging animation finishes and, when the beam animation finishes, marks itself destroyed
 * and ends the ship's attack by clearing flagaAttack and calling setEndAttack.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;

public class FreezerLaser extends AbstractGameObject {

	public boolean isDestroyed;
	public int dmg;
	public int bardockHashCode;
	
	private Animation anim_loading;
	private Animation anim_fire;
	private TextureRegion reg = null;
	private FreezerNotShip freezer;
	
	public FreezerLaser( FreezerNotShip na){
		freezer = na;
		init();
	}
	
	private void init(){
		anim_loading = Assets.instance.freezer.attack_laser_loading;
		anim_fire = Assets.instance.freezer.attack_laser_fire;
		
		dimension.set(0.2f, 0.2f);
		bounds.set(0, 0, dimension.x-0.05f, dimension.y);
		// The charging sprite is placed from the ship's position at creation and does not follow
		// it; the ship's position is read again when the beam fires.
		position.set(freezer.position.x+0.057f, freezer.position.y-0.171f);
		// Deals one point more than the ship's own dmg.
		dmg = freezer.dmg+1;
		isDestroyed = false;
		setAnimation(anim_loading);
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		if((animation == anim_loading) && anim_loading.isAnimationFinished(stateTime)&&animation!=anim_fire){
			setAnimation(anim_fire);
			dimension.set(0.2f, Constants.VIEWPORT_HEIGHT);
			// Centres the beam half its height below the muzzle, so its top edge sits on the
			// muzzle point.
			position.set(freezer.position.x+0.057f, freezer.position.y-0.171f-dimension.y/2);
			// The hitbox keeps the full beam height but is 0.05 narrower than the sprite.
			bounds.set(0, 0, dimension.x-0.05f, dimension.y);
			AudioManager.instance.play(Assets.instance.sounds.enemyShoot, 0.6f);
		}
		if((animation == anim_fire) && anim_fire.isAnimationFinished(stateTime)){
			isDestroyed = true;
			freezer.flagaAttack = false;
			freezer.setEndAttack();
		}
		
	}
	
	@Override
	protected void updateMotionY(float deltaTime){
		super.updateMotionY(deltaTime);
	}
	
	@Override
	protected void updateMotionX(float deltaTime){
		super.updateMotionX(deltaTime);
	}

	@Override
	public void render(SpriteBatch batch) {

		reg = animation.getKeyFrame(stateTime, true);
		batch.draw(reg.getTexture(), position.x - dimension.x/2, position.y - dimension.y/2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}

}

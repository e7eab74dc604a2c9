/*
 * Plays a one-shot explosion animation where an object was destroyed, copying that object's size
 * and position, and plays an explosion sound once while on screen. update counts elapsed time
 * against the animation length, raising isNearEnded past the halfway point and isEnded past the
 * end for outside code to read. specialDropBonus holds an extra value chosen per enemy type by the
 * constructor.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;

public class ExplosionDust extends AbstractGameObject {

	public boolean isEnded=false, isNearEnded=false, isNearEndedFlaga=true, isLoot = true, isSound = true, isSpecialSound = false;
	public float specialDropBonus = 0f;
	private float timeToDestroy = 0;
	public float volSound = 1f;
	private Sound sound;
	
	private Animation anim_expl_dust;
	private TextureRegion reg;

	
	public ExplosionDust(){
		dimension.set(0.6f, 0.6f);
		position.set(2.4f, 4f);
		init();
	}
	
	public ExplosionDust(EnemyOne enemy){
		// The enemy-based constructors set specialDropBonus to 0 for EnemyOne, 0.1 for EnemyTwo
		// and 0.05 for EnemyThree; the other constructors keep the field default of 0.
		specialDropBonus = 0f;
		dimension.set(enemy.dimension.x, enemy.dimension.y);
		position.set(enemy.position.x, enemy.position.y);
		init();
	}
	
	public ExplosionDust(EnemyTwo enemy){
		specialDropBonus = 0.1f;
		dimension.set(enemy.dimension.x, enemy.dimension.y);
		position.set(enemy.position.x, enemy.position.y);
		init();
	}
	
	public ExplosionDust(EnemyThree enemy){
		specialDropBonus = 0.05f;
		dimension.set(enemy.dimension.x, enemy.dimension.y);
		position.set(enemy.position.x, enemy.position.y);
		init();
	}

	public ExplosionDust(FreezerNotShip freezer){
		dimension.set(freezer.dimension.x, freezer.dimension.y);
		position.set(freezer.position.x, freezer.position.y);
		init();
	}
	
	/**
	 * Replaces the default sound chosen in init; it has an effect only if called before update
	 * plays the sound.
	 */
	public void setExplosionSound3(){
		sound = Assets.instance.sounds.explosion_3;		
	}
	
	private void init(){
		anim_expl_dust = Assets.instance.decorator.expl_dust;
		sound = Assets.instance.sounds.explosion_1;
		setAnimation(anim_expl_dust);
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
	public void update(float deltaTime) {
		super.update(deltaTime);

		timeToDestroy += deltaTime;
		// Example: with a 0.8 s animation, isNearEnded turns on once more than 0.4 s have passed
		// and isEnded once more than 0.8 s have passed.
		if(anim_expl_dust.getAnimationDuration()<timeToDestroy*2) isNearEnded = true;
		if(anim_expl_dust.getAnimationDuration()<timeToDestroy) isEnded = true;
		
		// The sound plays at most once, and only when y lies between dimension.y and the viewport
		// height plus a quarter of dimension.y; an explosion that never reaches that band stays
		// silent.
		if(isSound&&position.y>=0+dimension.y&&position.y<=Constants.VIEWPORT_HEIGHT+dimension.y/4){
			isSound = false;
			// explosion_3 plays louder, at 0.7 against 0.4 for any other sound.
			if(sound == Assets.instance.sounds.explosion_3)
				AudioManager.instance.playExplDust(sound, 0.7f);
			else
				AudioManager.instance.playExplDust(sound, 0.4f);
		}
	}

	
	@Override
	public void render(SpriteBatch batch) {
		reg = animation.getKeyFrame(stateTime, true);
		batch.draw(reg.getTexture(), position.x - dimension.x/2, position.y - dimension.y/2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}

}

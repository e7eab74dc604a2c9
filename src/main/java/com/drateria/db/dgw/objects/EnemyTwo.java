/*
 * Models a small enemy that falls at one unit per second, can be stunned, randomly starts an
 * attack animation while high on screen, and can be sent sideways to a chosen X. Each frame,
 * update runs the base update and then a fixed chain of checks: leaving the screen, stun timing,
 * life, visibility, attack timing, hit window and horizontal target. render draws the current
 * looping frame centred on position. The public flags isDestroyed, flagaAttack, getHit and
 * expGiven let the surrounding game logic read and react to this enemy's state.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;

public class EnemyTwo extends AbstractGameObject {

	public boolean isDestroyed = false, isVisible = false, flagaAttack = false, getHit = false;
	private float flagaAttackTime = 0;
	public float getHitTime = 0;
	public int expForKill = 15;
	public boolean expGiven = false;
	public int dmg = 2;
	
	private int life;
	private boolean isCanMove = true;
	private float isCanMoveTime = 0;
	
	// animacje
	private Animation anim_stay, anim_stunned;
	public Animation anim_attack;
	private TextureRegion reg;
	
	// ruch w poziomie do zadanej pozycji X
	private float gotoX;
	private boolean toLeft, toRight;
	private boolean goToFlaga = false;
	
	public EnemyTwo(){
		init();
		position.set(2.4f, 5.4f);
	}
	
	public EnemyTwo(float positionX, float positionY){
		position.set(positionX, positionY);
		init();
	}
	
	private void init(){
		
		// parametry statku
		dimension.set(0.8f, 0.8f);
		// The hitbox is 0.3 smaller than the 0.8 sprite on each axis, so 0.5 by 0.5.
		bounds.set(0, 0, dimension.x-0.3f, dimension.y-0.3f);
		
		// Runs while isVisible is still false, so setting the starting life plays no hit sound.
		setLife(9);
		
		//ruch statku
		velocity.set(0.0f, -1.0f);
		terminalVelocity.set(5.0f, 5.0f);
				
		//animacje statku
		anim_stay = Assets.instance.enemyTwo.postac_st;
		anim_attack = Assets.instance.enemyTwo.postac_attack;
		anim_stunned = Assets.instance.enemyTwo.postac_stunned;
		setAnimation(anim_stay);
	
	}
	
	// Statki generowane na losowe pozycje
	public void setRandomPosition(float extraDistance){
		float randPosX = MathUtils.random(0.4f, 4.4f);
		// Spawns above the top of the screen; a larger extraDistance places the ship higher, e.g.
		// 2 gives y = 11.
		float randPosY = 9 + extraDistance;
		position.set(randPosX, randPosY);
	}
	
	public boolean isCanMove() {
		return isCanMove;
	}

	/**
	 * Resets the stun timer whichever way the flag is set, so each new stun lasts the full four
	 * seconds.
	 */
	public void setCanMove(boolean isCanMove) {
		this.isCanMove = isCanMove;
		isCanMoveTime = 0;
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
		// While visible, every life change counts as a hit and plays the hit sound.
		if(isVisible)AudioManager.instance.play(Assets.instance.sounds.normalHit, 0.4f);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		// usuwanie skinow poza ekranem
		if(isDestroyed==false&&position.y<-1) isDestroyed = true;
		
		if(!isCanMove){
			velocity.set(0, 0);
			isCanMoveTime += deltaTime;
			if(animation != anim_stunned) setAnimation(anim_stunned);
		}
		
		// velocity.y is 0 here only during a stun, because the block above zeroes it; after more
		// than four seconds falling resumes at -1 and the standing animation returns.
		if(velocity.y == 0&&isCanMoveTime > 4){
			velocity.y = -1;
			isCanMoveTime = 0;
			setCanMove(true);
			if(animation != anim_stay) setAnimation(anim_stay);
		}
		
		// niszczenie skina jesli zycie ub 0
		if(getLife()<=0) 
			isDestroyed=true;
		// przy wejsciu na ekran bohatera
		if(position.y<8.4f && position.y>-1 && !isVisible&&!isDestroyed){
			isVisible=true;
		}
		
		//Atak
		if(animation == anim_attack && !isDestroyed && animation.isAnimationFinished(stateTime)){
			setAnimation(anim_stay);
		}
			
		if(isVisible&&position.y > 4 && !isDestroyed&&isCanMove){
			// Roughly a 0.5 % chance per frame, so at 60 frames per second an attack starts on
			// average about every 3.3 seconds.
			if(MathUtils.random() < 0.005f) setAnimation(anim_attack);
			if(animation == anim_attack){
				flagaAttackTime += deltaTime;
				// flagaAttack is raised once after 0.5 s of attack animation; this method only
				// sets it and never clears it.
				if(flagaAttackTime >= 0.5f && !flagaAttack){
					flagaAttackTime = 0;
					flagaAttack = true;
				}
			}
		}	
		
		if(getHit&&!isDestroyed){
			getHitTime+=deltaTime;
			if(getHitTime>=0.1f){
				getHit=false;
				getHitTime=0;
			}
		}
	
		if(goToFlaga){
			// toLeft means the target lay to the left, so the move ends once x drops below gotoX;
			// the next check is the mirror case for a target on the right.
			if(toLeft&&(position.x-gotoX)<0){
				velocity.x = 0;
				toLeft = false;
				toRight = false;
				goToFlaga = false;
			}
			if(toRight&&(position.x-gotoX)>0){
				velocity.x = 0;
				toLeft = false;
				toRight = false;
				goToFlaga = false;
			}
		}
	}
	
	public void goToX(float gotoX){
		goToFlaga = true;
		this.gotoX = gotoX;
		
		// Example: x 1.0 and gotoX 3.0 give -2, so the ship moves right at 1 unit per second and
		// stops after passing 3.0. If x already equals gotoX it takes the left branch and stops as
		// soon as it drifts below.
		if((position.x-this.gotoX)<0){ 
			velocity.x = 1;
			toLeft=false;
			toRight=true;
		} else { 
			velocity.x = -1;
			toLeft=true;
			toRight=false;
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

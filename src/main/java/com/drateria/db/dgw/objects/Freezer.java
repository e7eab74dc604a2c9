/*
 * Drives a boss ship that descends into place while immune to damage, then alternates between
 * attack phases and a figure-eight flight around a fixed point. furia, the fraction of starting
 * life left, is recomputed each update and switches the ship to damaged animations below 0.6 and
 * 0.3. Attack types are drawn from a bag without replacement, and during an attack flagaAttack and
 * iterator pace the shots for other code to fire. update checks stun, damage stages, death,
 * arrival, hit timing, movement and attack in that order; render draws the current looping frame
 * centred on position.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;

public class Freezer extends AbstractGameObject {
	
	public boolean isDestroyed = false, isVisible = false, flagaAttack = false, getHit = false;
	private float flagaAttackTime = 0;
	public float getHitTime = 0;
	public int expForKill = 2000;
	public boolean expGiven = false;
	
	private int startLife = 0;
	private int life;
	public float furia;
	public int dmg = 1;
	
	private boolean isCanMove = true;
	private float isCanMoveTime = 0;

	private boolean isImmortal = true;
	public float radius = 0;
	
	public int typeAttack = 0;
	private boolean canMoveHelper = false;
	private float liczbaHelper = 1, helpAttackTime = 0;
	public float iterator = 0;
	private boolean uszkodzonyA = false, uszkodzonyB = false, canAttack = false, canAttackHelper = true;
	public boolean wybuchA = false, wybuchB = false;
	private boolean pauseHelper = false;
	private float pauseHelperTime = 0;
	private double movingInc = 0;
	public float gameLevelFuria = 0;
	
	// animacje statku
	private Animation anim_stay, anim_attack_a, anim_attack_b, anim_stunned, 
	anim_statek, anim_statek_attack, anim_statek_uszkodzony_a, anim_statek_uszkodzony_b;	
	private TextureRegion reg;
	
	/**
	 * Each attack removes one random entry and the full set is restored when it empties, so every
	 * eight attacks use 0, 3, 4 and 5 once and 2 and 6 twice.
	 */
	private Array<Integer> listaAttack;
	
	public Freezer(float positionX, float positionY){
		position.set(positionX, positionY);
		init();
	}
	
	public boolean isImmortal(){
		return isImmortal;
	}
	
	private void init(){
		
		// parametry statku
		dimension.set(3f, 1.5f);
		// 3 / 2 - 0.15 gives 1.35.
		radius = dimension.x/2-0.15f; // safe plane hitbox
		
		//ruch statku
		velocity.set(0.0f, -1.0f);
		terminalVelocity.set(5.0f, 5.0f);
				
		//animacje statku
		anim_stay = Assets.instance.freezer.postac_st;
		anim_attack_a = Assets.instance.freezer.postac_attackA;
		anim_attack_b = Assets.instance.freezer.postac_attackB;
		anim_stunned = Assets.instance.freezer.postac_stunned;
		anim_statek = Assets.instance.freezer.postac_statek;
		anim_statek_attack = Assets.instance.freezer.postac_statek_attack;
		anim_statek_uszkodzony_a = Assets.instance.freezer.postac_statek_uszkodzony_a;
		anim_statek_uszkodzony_b = Assets.instance.freezer.postac_statek_uszkodzony_b;
		setAnimation(anim_statek);
		
		listaAttack = new Array<Integer>();
		
		listaAttack.addAll(new Integer[]{0,2,2,3,4,5,6,6});
		
		furia = ((float)life/(float)startLife);
	}
	
	public int getStartLife(){
		return startLife;
	}
	
	public boolean isCanMove() {
		return isCanMove;
	}

	public void setCanMove(boolean isCanMove) {
		this.isCanMove = isCanMove;
		isCanMoveTime = 0;
	}

	public int getLife() {
		return life;
	}

	// ustawianie zdrowia dla bossa
	public void setLife(int life) {
		// While immune, life is only taken when it is still 0, so the first call sets it and later
		// calls are ignored until the ship arrives. Example: setLife(500) then setLife(480) before
		// arrival leaves both life and startLife at 500.
		if(isImmortal==false||this.life==0) this.life = life;
		if(startLife==0) startLife = life;		
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// Example: 300 of 500 life left gives 0.6.
		furia = ((float)life/(float)startLife);
		
		if(!isCanMove){
			velocity.set(0, 0);
			isCanMoveTime += deltaTime;
		}
		// Ends a stun after more than four seconds; if the ship is already in place, the arrival
		// check below zeroes the restored downward speed again.
		if(velocity.y == 0&&isCanMoveTime > 4){
			velocity.y = -1;
			isCanMoveTime = 0;
			setCanMove(true);
		}
		
		// Each damage stage runs once: whichever of the plain or attack animation is showing is
		// swapped for its damaged variant, the public wybuchA flag is raised, and pauseHelper
		// holds the flight for 0.5 s.
		if(furia<0.6f&&!uszkodzonyA){
		   if(animation == anim_statek) {
			   anim_statek_attack = Assets.instance.freezer.postac_statek_attack_uA;
			   anim_statek = anim_statek_uszkodzony_a;
			   setAnimation(anim_statek);
		   }
		   if(animation == anim_statek_attack){
			   anim_statek_attack = Assets.instance.freezer.postac_statek_attack_uA;
			   anim_statek = anim_statek_uszkodzony_a;
			   setAnimation(anim_statek_attack);
		   }
		   uszkodzonyA = true;
		   wybuchA = true;
		   pauseHelper = true;
		}
		// Same rule for the second stage; a single large hit can pass both thresholds in one
		// frame, and then this block runs last and its damaged animations win.
		if(furia<0.3f&&!uszkodzonyB){
		   if(animation == anim_statek) {
			   anim_statek_attack = Assets.instance.freezer.postac_statek_attack_uB;
			   anim_statek = anim_statek_uszkodzony_b;
			   setAnimation(anim_statek);
		   }
		   if(animation == anim_statek_attack){
			   anim_statek_attack = Assets.instance.freezer.postac_statek_attack_uB;
			   anim_statek = anim_statek_uszkodzony_b;
			   setAnimation(anim_statek_attack);
		    }
		   uszkodzonyB = true;
		   wybuchB = true;
		   pauseHelper = true;
		}
		
		if(getLife()<=0){ 
			isDestroyed=true;
		} 
		
		// sprawdzanie czy skin sie pojawil na ekranie
		if(position.y<8.1f+dimension.y && position.y>-1-dimension.y && !isVisible&&!isDestroyed){
			isVisible=true;
		}
		
		// wylaczenie invulnerable dla bossa w momencie wejscia na daną pozycję
		if(position.y<(7.5-dimension.y/2)){
			velocity.set(0, 0);
			isImmortal = false;
			canAttack = true;
		}
		
		if(getHit&&!isDestroyed){
			getHitTime+=deltaTime;
			if(getHitTime>=0.1f){
				getHit=false;
				getHitTime=0;
				// The robot hit sound plays when the 0.1 s hit window closes, not at the moment of
				// the hit.
				AudioManager.instance.play(Assets.instance.sounds.robotHit, 0.4f);
			}
		}
		
		if(pauseHelper){
			pauseHelperTime+=deltaTime;
			if(pauseHelperTime>0.5f){
				pauseHelperTime=0;
				pauseHelper=false;
			}
		}
		
		if(canMoveHelper&&!isDestroyed&&!pauseHelper){
			movingInc += 0.8f*deltaTime;	
			float modx = (float) Math.sin(movingInc);
			// With movingInc advancing 0.8 radians per second, x = 2.4 + sin m and y = 6.75 +
			// sin(2m) / 2 trace a figure eight 2 units wide and 1 unit tall.
			float mody = (float) Math.sin(2*movingInc)/2;
			position.set(2.4f+modx, 6.75f+mody);
			// The flight stops at m = π after the right-hand loop (about 3.9 s) and at 2π after
			// the left-hand loop, where m resets to 0; each stop allows the next attack.
			if(movingInc>=Math.PI*liczbaHelper){ 
				if(liczbaHelper==2){ 
					liczbaHelper=1;	movingInc=0;
				} else liczbaHelper = 2;
				canAttackHelper = true;
				canMoveHelper = false;
			}
		}
		
		// An attack phase lasts just over 2 s, then the normal animation returns, iterator resets
		// and the next flight leg starts.
		if(animation == anim_statek_attack&& !isDestroyed){
			helpAttackTime += deltaTime;
			if(helpAttackTime>2f){
				setAnimation(anim_statek);
				helpAttackTime = 0;
				flagaAttackTime = 0;
				canMoveHelper = true;
				iterator = 0;
			}
		}
		
		//Atak
		if(isVisible&&position.y > 4 && !isDestroyed&&isCanMove){
			// 5 % chance per frame once the ship is in place and its last flight leg has ended;
			// starting an attack stops the ship and blocks further attacks until the next leg
			// finishes.
			if(MathUtils.random() < 0.05f && canAttack && canAttackHelper){
				setAnimation(anim_statek_attack);
				int randAttack = MathUtils.random(0, listaAttack.size-1);
				typeAttack = listaAttack.get(randAttack);
				listaAttack.removeIndex(randAttack);
				helpAttackTime = 0;
				canAttackHelper = false;
				canMoveHelper = false;
				velocity.set(0, 0);
				if(listaAttack.size==0) listaAttack.addAll(new Integer[]{0,2,2,3,4,5,6,6});
			}
			if(animation == anim_statek_attack){
				flagaAttackTime += deltaTime;
				// A shot is signalled by raising flagaAttack after 0.25 s, but only once the
				// previous one has been cleared; iterator grows by 0.4 per shot.
				if(flagaAttackTime >= 0.25f && !flagaAttack){
					flagaAttackTime = 0;
					flagaAttack = true;
					iterator = iterator+0.4f;
					furia = ((float)life/(float)startLife);
					// At low life the timer restarts at 0.05, so the next shot comes after 0.2 s
					// instead of 0.25; e.g. gameLevelFuria 10 raises the threshold to 0.3.
					if(furia<0.2f+gameLevelFuria/100) flagaAttackTime = 0.05f;
				}
			}	
		}
	}
	
	@Override
	protected void updateMotionX(float deltaTime){
		super.updateMotionX(deltaTime);
	}

	@Override
	protected void updateMotionY(float deltaTime){
		super.updateMotionY(deltaTime);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		
		reg = animation.getKeyFrame(stateTime, true);
		batch.draw(reg.getTexture(), position.x - dimension.x/2, position.y - dimension.y/2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}
		
}

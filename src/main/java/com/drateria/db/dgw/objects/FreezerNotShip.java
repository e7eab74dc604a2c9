/*
 * Drives a boss enemy that hovers around the anchor point (2.4, 6.6), alternating between attacks
 * drawn at random from a shrinking pool and short sine-curve moves between them. For its first 2 s
 * it ignores damage and cannot attack. After that each update runs its timers in a fixed order:
 * hit flash, stun recovery, movement, ending the current attack, then starting a new one and
 * ticking its shots. Surrounding code reads the public flags flagaAttack, deadBallStart, iterator
 * and typeAttack to spawn projectiles.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;

public class FreezerNotShip extends AbstractGameObject {
	
	/**
	 * Animation that was playing when the stun began, put back once the stun ends; it is null
	 * while no stun is pending.
	 */
	private Animation anim_Pamietana = null;
	public boolean isDestroyed = false;
	public boolean isVisible = false;
	private Animation anim_stay, anim_attack_a, anim_attack_b, anim_stunned;
	/**
	 * Set true once per 0.5 s attack tick; nothing in this class clears it, so no further tick
	 * fires until it is reset from outside.
	 */
	public boolean flagaAttack = false;
	private float flagaAttackTime = 0; 
	private TextureRegion reg;
	public boolean getHit = false;
	public float getHitTime = 0;
	public int expForKill = 4000; 
	public boolean expGiven = false;
	
	private int life;
	private int startLife = 0;
	public int dmg = 1;
	private boolean isCanMove = true;
	private float isCanMoveTime = 0; 
	private boolean isImmortal = true;
	
	public float radius = 0;
	
	/**
	 * Seconds spent in the current attack animation; above 2.5 the attack ends (type 1 waits until
	 * 2.8).
	 */
	private float helpAttackTime = 0;
	private boolean canAttack = false;
	private boolean canAttackHelper = true;
	/**
	 * Pool of attack types: one is drawn and removed per attack, and the pool is refilled when
	 * empty, so each type appears once per cycle (type 1 twice).
	 */
	private Array<Integer> listaAttack;
	public float furia;
	public float gameLevel;
	public int typeAttack = 0;
	
	/**
	 * Path parameter for the sine movement; it grows only while the boss is between attacks.
	 */
	private double movingInc = 0;
	private boolean canMoveHelper = false;
	/**
	 * Index of the next π/3 stop on the path; it runs 1..6, so the boss pauses to attack six times
	 * per full loop.
	 */
	private float liczbaHelper = 1;
	public float iterator = 0;
	/**
	 * Counts up to 2 s; the first time it passes 2, immortality ends and attacks are allowed.
	 */
	public float helpTimer = 0; 
	
	public boolean deadBallStart = false;
	public float gameLevelFuria = 0; 
	
	public FreezerNotShip (){
		init();
	}
	
	private void init()
	{
		position.set(2.4f, 6.6f);
		dimension.set(0.8f, 0.8f);
		
		bounds.set(0, 0, dimension.x - 0.4f, dimension.y - 0.3f);
		velocity.set(0,0);
		terminalVelocity.set(5, 5);
		
		anim_stay = Assets.instance.freezer.postac_st;
		anim_attack_a = Assets.instance.freezer.postac_attackA;
		anim_attack_b = Assets.instance.freezer.postac_attackB;
		anim_stunned = Assets.instance.freezer.postac_stunned;
		 
		
		setAnimation(anim_stay);
		
		//ATAQUES POSIBLES DEL FREEZER
		listaAttack = new Array<Integer>();
		listaAttack.addAll(0,1,1,2,3);
		// life and startLife are both still 0 here, so furia starts as NaN; NaN comparisons are
		// false, so the slower 0.8 movement rate applies until the first attack tick recomputes
		// it.
		furia = (float)life / (float)startLife;
		isVisible = true;
		
	}
	
	/**
	 * Replaces the pool without type 0, the same set used for refills when gameLevel is 5.
	 */
	public void set5LevelAtaks()
	{
		listaAttack.clear();
		listaAttack.addAll(1,1,2,3);
	}
	
	public boolean isImmortal()
	{
		return isImmortal;
	}
	
	public int getStartLife() {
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

	/**
	 * While immortal, only a call made when life is 0 changes life. The first value passed becomes
	 * startLife unless it is 0. This must run before the first update, or the 0 starting life
	 * marks the boss destroyed.
	 */
	public void setLife(int life) {
		if (!isImmortal || this.life == 0)
			this.life = life;
		if (startLife == 0)
			startLife = life;
	}
	
	/**
	 * Puts the attack timer just past 2.5 so the next update ends the attack; a type 1 attack
	 * still lasts until 2.8.
	 */
	public void setEndAttack()
	{
		helpAttackTime = 2.51f;
		flagaAttackTime = 0; 
	}
	
	@Override
	public void update(float deltaTime)
	{
		
		super.update(deltaTime);
		
		helpTimer+=deltaTime;
		Gdx.app.debug("FRezzerLife: ", ""+getLife());
		if (helpTimer > 2)
		{
			isImmortal = false;
			canAttack = true;
			helpTimer = 0;
		}
		
		
		if (getLife() <= 0)
		{
			isDestroyed = true;
		}

		// GET HIT //
		if (getHit && !isDestroyed)
		{
			getHitTime += deltaTime;
			
			if (getHitTime >= 0.1f)
			{
				getHit = false;
				getHitTime = 0;
				AudioManager.instance.play(Assets.instance.sounds.normalHit, 0.4f);
			}
		}
		
		// IS CAN MOVE //
		if (!isCanMove)
		{
			isCanMoveTime += deltaTime;
			
			// Remember the pre-stun animation only once, so a second stun cannot overwrite it with
			// anim_stunned.
			if (anim_Pamietana == null)
				anim_Pamietana = animation;
				
			// While stunned the attack animations are not playing, so the attack-end and shot
			// blocks below pause; the attack timer resumes once the stored animation comes back.
			if (animation != anim_stunned)
				setAnimation(anim_stunned);
		}
		
		if (isCanMoveTime > 2.5f)
		{
			isCanMoveTime = 0;
			setCanMove(true);
			
			if (animation != anim_Pamietana)
			{
				setAnimation(anim_Pamietana);
				anim_Pamietana = null;	
			}			
		}
		
		float sinX;
		float sinY;
		
		if ( canMoveHelper && !isDestroyed && isCanMove)
		{
			
			// Below 20% life the boss moves along its path 1.5 times faster.
			if (furia < 0.2f)
				movingInc += 1.2f *deltaTime;
			else 
				movingInc += 0.8f *deltaTime;
			
			// Frequencies 2 and 3 trace a figure-eight-like curve up to 1.5 units sideways and 0.8
			// units vertically around the anchor.
			sinX = ((float)(Math.sin( (movingInc) * 2.0f) ) * 1.5f);
			sinY = ((float)(Math.sin( (movingInc) * 3.0f) ) * 0.8f);
			
			position.set(2.4f + sinX, 6.6f + sinY);
		
			// Stops come every π/3 of movingInc. At the sixth stop (2π) both sines are 0, so the
			// boss is back on the anchor and the path restarts from 0.
			if (movingInc >= (( Math.PI / 3) * liczbaHelper))
			{
				if (liczbaHelper == 6)
				{
					liczbaHelper = 1;
					movingInc = 0;
				} else
					liczbaHelper+=1;
				
				
				canAttackHelper = true;
				canMoveHelper = false;
				helpAttackTime = 0;
				flagaAttackTime = 0;
			}
		}
		
		if ((animation == anim_attack_a || animation == anim_attack_b) && !isDestroyed)
		{
			helpAttackTime+=deltaTime;
			if (helpAttackTime > 2.5f)
			{
				deadBallStart = true;
				
				// deadBallStart is raised at 2.5 s; a type 1 attack keeps its animation 0.3 s
				// longer before returning to the idle pose and movement.
				if (typeAttack == 1 && helpAttackTime > 2.8f)
				{
					setAnimation(anim_stay);
					helpAttackTime = 0;
					flagaAttackTime = 0;
					canMoveHelper = true;
					iterator = 0;
				}
				else if (typeAttack != 1)
				{
					setAnimation(anim_stay);
					helpAttackTime = 0;
					flagaAttackTime = 0;
					canMoveHelper = true;
					iterator = 0;
					
				}
			}
		}
		
		// An attack can start only when the boss is visible, above y = 4, not destroyed and not
		// stunned, and only at a path stop (canAttackHelper).
		if (isVisible && position.y > 4f && !isDestroyed && isCanMove)
		{
			// A 5% chance per frame gives a random delay before each attack instead of firing
			// right at the stop.
			if (MathUtils.random() < 0.05f && canAttack && canAttackHelper)
			{
				int randAttack = MathUtils.random(0, listaAttack.size-1);
				typeAttack = listaAttack.get(randAttack);
				
				// Types 0 and 1 use attack animation A; types 2 and 3 use B.
				if (typeAttack == 0 || typeAttack == 1)
					setAnimation(anim_attack_a);
				else setAnimation(anim_attack_b);
				
				listaAttack.removeIndex(randAttack);
				deadBallStart = false;
				
				helpAttackTime = 0;
				flagaAttackTime = 0;
				canAttackHelper = false;
				canMoveHelper = false;
				
				if (listaAttack.size == 0)
					if (gameLevel == 5)
						listaAttack.addAll(1,1,2,3);
					else 
						listaAttack.addAll(0,1,1,2,3);
			}
			
			
			if (animation == anim_attack_a || animation == anim_attack_b)
			{
				
				flagaAttackTime+=deltaTime;
				
				// One shot tick every 0.5 s. When furia is below 0.2 + gameLevelFuria/100, the
				// timer restarts at 0.15, so the next tick comes after 0.35 s. Example:
				// gameLevelFuria 10 gives a 30% life threshold.
				if (flagaAttackTime >= 0.5f && !flagaAttack)
				{
					flagaAttackTime = 0;
					flagaAttack = true;
					iterator+= 0.4f;
					
					furia = (float)life / (float)startLife;
					
					if (furia < 0.2f + gameLevelFuria / 100f)
						flagaAttackTime = 0.15f;
					
				}
			}
		}
	}
	
	@Override
	protected void updateMotionX(float deltaTime) {

		super.updateMotionX(deltaTime);
	}
	
	
	@Override
	protected void updateMotionY(float deltaTime) {
		
		super.updateMotionY(deltaTime);
	}
	
	@Override
	public void render (SpriteBatch batch) 
	{
		
		// stateTime comes from the base class; the frame loops and is drawn centred on position.
		reg = animation.getKeyFrame(stateTime, true);
		
		batch.draw(reg.getTexture(), position.x - dimension.x / 2, position.y - dimension.y / 2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
		
		
		
	}
}

/*
 * Small projectile used by both the player and enemies. The constructors set its start position,
 * velocity (2 units/s upward by default) and damage (1 by default). Setters then swap in an enemy
 * texture or switch on a mode where the blast waits 0.3 s and is then aimed at the Bardock target.
 * Enemy blasts are destroyed below y = -4, and any blast is flagged out of range above the
 * viewport.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;

public class KiBlast extends AbstractGameObject {
	
	public boolean isDestroyed;
	public boolean outOfRange;
	public int dmg; 

	private float kiBlastSpeedY = 2;
	private TextureRegion regKiBlast;
	private TextureRegion regEnemyKiBlast;
	private TextureRegion regEnemyBigKiBlast;
	private TextureRegion reg = null;
	public boolean immortal = false;
	/**
	 * Counts from creation, not from setFreezer, so a blast switched to that mode more than 0.3 s
	 * after it was created is aimed on its next update.
	 */
	private float freezerHelpTime = 0; 
	
	private boolean isFreezer = false; 
	
	private Bardock bardock;
	
	
	public KiBlast(float x, float y)
	{
		position.set(x, y);
		velocity.y = kiBlastSpeedY;
		dmg = 1;
		init();
	}
	
	public KiBlast(float x, float y, float velX)
	{
		position.set(x, y);
		velocity.x = velX;
		velocity.y = kiBlastSpeedY;
		dmg = 1;
		init();
	}
	
	public KiBlast(float x, float y, float velX, float velY)
	{
		position.set(x, y);
		velocity.set(velX, velY);
		dmg = 1;
		init();
	}
	
	public KiBlast(float x, float y, float velX, float velY, int dmg)
	{
		this.dmg = dmg;
		position.set(x, y);
		velocity.set(velX, velY);
		init();
	}
	
	public KiBlast(float x, float y, float velX, int dmg)
	{
		this.dmg = dmg;
		position.set(x, y);
		velocity.x = velX;
		velocity.y = kiBlastSpeedY;
		init();
	}
	
	public KiBlast(float x, float y, int dmg)
	{
		this.dmg = dmg;
		position.set(x, y);
		velocity.y = kiBlastSpeedY;
		init();
	}
	
	private void init()
	{
		dimension.set(0.2f, 0.2f);
		
		terminalVelocity.set(5, 5);
		bounds.set(0, 0, dimension.x - 0.05f, dimension.y - 0.05f);
		
		regKiBlast = Assets.instance.middleAttack.kiBlast;
		regEnemyKiBlast = Assets.instance.middleAttack.enemyKiBlast;
		regEnemyBigKiBlast = Assets.instance.middleAttack.enemyBigKiBlast;
		
		outOfRange = false;
		// The player texture is the default; the enemy setters must be called after construction
		// to change it.
		reg = regKiBlast;
	}
	
	public void setRegEnemyKIBlast()
	{
		reg = regEnemyKiBlast;
	}
	
	public void setRegEnemyBigKiBlast()
	{
		reg = regEnemyBigKiBlast;
	}
	
	/**
	 * Must be called before moveTo runs, because moveTo reads the target's position.
	 */
	public void setCel (Bardock bardock)
	{
		this.bardock = bardock;
	}
	
	/**
	 * Turning the mode off restores the upward speed but keeps any sideways velocity.
	 */
	public void setFreezer (boolean czyFrezer)
	{
		this.isFreezer = czyFrezer;
		if (czyFrezer)
			velocity.set(0, 0);
		else
			velocity.y = kiBlastSpeedY;
	}
	
	/**
	 * The longer axis gets the full speed and the shorter one is scaled by the ratio of distances.
	 * Signs are set by flipping a negative speed. Example: blast at (2,6), target at (3,2), sped
	 * 3.5: x=1, y=4, t=0.25, d=(-0.875,-3.5); velocity becomes (0.875,-3.5), heading right and
	 * down toward the target. When both distances are 0, the last branch avoids dividing 0 by 0.
	 */
	public void moveTo(float sped)
	{
		float x1 = position.x;
		float x2 = bardock.position.x;
		float y1 = position.y;
		float y2 = bardock.position.y;
		
		Vector2 d = new Vector2(0,0);
		float kierunekX, kierunekY;
		
		if (x1 < x2)
			kierunekX = -1;
		else kierunekX = 1; 
		
		if (y2 > y1)
			kierunekY = -1;
		else kierunekY = 1; 
		
		
		float speed = -sped;
		
		float x = Math.abs(x1 - x2);
		float y = Math.abs(y1 - y2);
		
		if (x < y)
		{
			float t = x / y;
			d.set(t * speed , speed);
		} else if (x > y)
		{
			float t = y / x;
			d.set(speed , t * speed);
		} else
		{
			d.set(0, speed);
		}
		
		velocity.set(d.x * kierunekX , d.y * kierunekY);
	
	}
	
	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		
		if (position.y >= Constants.VIEWPORT_HEIGHT + dimension.y)
			outOfRange = true;
		
		// Only the enemy textures are removed below the screen; player blasts rely on outOfRange.
		if ((reg == regEnemyBigKiBlast || reg == regEnemyKiBlast) && position.y < -4)
			isDestroyed = true;
		
		freezerHelpTime+=deltaTime;
		
		// The blast is aimed only once, after which the flag is cleared, so it does not keep
		// following the target.
		if (freezerHelpTime > 0.3f && isFreezer)
		{
			moveTo(3.5f);
			isFreezer = false;
			AudioManager.instance.play(Assets.instance.sounds.enemyShoot);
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
		batch.draw(reg.getTexture(), position.x - dimension.x / 2, position.y - dimension.y / 2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
		
	}
}

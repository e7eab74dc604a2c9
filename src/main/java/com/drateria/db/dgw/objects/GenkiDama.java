/*
 * Player super-attack sphere whose size is changed in fixed steps from outside. Once its level
 * equals maxGenkiLevel it rises at 2 units/s and is flagged out of range after leaving the top of
 * the viewport.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.Constants;

public class GenkiDama extends AbstractGameObject {
	
	private TextureRegion regGenkiDama;
	public Array<Integer> arrayHashCode; 
	public int dmg;
	public boolean isDestroyed;
	public boolean outOfRange;
	public int level = 0; 
	public int maxGenkiLevel;
	
	private TextureRegion reg = null;
	
	public GenkiDama(float x, float y)
	{
		position.set(x, y);
		// Default level cap when none is given.
		maxGenkiLevel = 10;
		init();
	}
	
	public GenkiDama(float x, float y, int maxGenkiLevel)
	{
		this.maxGenkiLevel = maxGenkiLevel;
		position.set(x, y);
		init();
	}

	public void setGenkiDamaSpeedY(float genkiDamaSpeedY)
	{
		velocity.y = genkiDamaSpeedY;
	}
	
	public void increaseDimension ()
	{
		// Each step adds 0.8 units to the size, while decrementDimension takes away 0.1, so one
		// growth step equals eight shrink steps.
		dimension.set(dimension.x + 0.8f, dimension.y + 0.8f);
	}
	
	public void decrementDimension()
	{
		dimension.set(dimension.x - 0.1f, dimension.y - 0.1f);
	}
	
	private void init()
	{
		dmg = 1;
		dimension.set(0.8f, 0.8f);
		terminalVelocity.set(5, 5);
		regGenkiDama = Assets.instance.superAttack.genki_sphere;
		isDestroyed = false;
		outOfRange = false;
		arrayHashCode = new Array<Integer>();
	}
	
	
	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		
		if (position.y >= Constants.VIEWPORT_HEIGHT + dimension.y)
			outOfRange = true;
		
		
		if (dmg >= Integer.MAX_VALUE)
			dmg = Integer.MAX_VALUE;
		
		// Only exact equality launches the sphere; a level that jumps past maxGenkiLevel leaves
		// the velocity unchanged.
		if (level == maxGenkiLevel)
		{
			velocity.y = 2;	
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
		// Always the same static region, drawn centred on position at the current dimension.
		reg = regGenkiDama;
		
		batch.draw(reg.getTexture(), position.x - dimension.x / 2, position.y - dimension.y / 2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
		
	}
}

/*
 * Projectile for a beam attack, made as either a stationary head piece with the start animation or
 * a body segment that moves upward at 2 units/s. czyBody must be set before init because it picks
 * the size, animation and speed. The object is flagged out of range once it passes the top of the
 * viewport.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.Constants;

public class KameHa extends AbstractGameObject {
	
	private Animation anim_KameHaStart;
	private Animation animKameHaBody;
	private TextureRegion regKameHaBody;
	
	public boolean isDestroyed;
	public boolean outOfRange;
	public int dmg;
	private boolean czyBody;
	
	private TextureRegion reg = null;
	
	public KameHa(float x, float y, int dmg, boolean czyBody)
	{
		this.dmg = dmg;
		this.czyBody = czyBody;
		position.set(x, y);
		init();
	}
	
	private void init()
	{
	
		terminalVelocity.set(5, 5);
		
		outOfRange = false;
		animKameHaBody = Assets.instance.superAttack.kameHaBody;
		anim_KameHaStart = Assets.instance.superAttack.kameHaStart;
		isDestroyed = false;
		
		if (czyBody)
		{
			velocity.y = 2.0f;
			dimension.set(0.2f, 0.3f);
			setAnimation(animKameHaBody);	
		}
		else {
		
			dimension.set(0.3f, 0.3f);
			setAnimation(anim_KameHaStart);
		
		}
		
		// The hit box is 0.05 units smaller than the sprite on each axis and is set after the
		// branch so it matches the chosen size.
		bounds.set(0, 0, dimension.x - 0.05f, dimension.y - 0.05f);
	}
	
	public void setStartPosition (float x, float y)
	{
		position.set(x, y);
	}
	
	@Override
	protected void updateMotionY(float deltaTime) {
		super.updateMotionY(deltaTime);
	}

	@Override
	protected void updateMotionX(float deltaTime) {
		super.updateMotionX(deltaTime);
	}
	
	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		
		// It is flagged only after moving a full sprite height past the top edge, so it leaves the
		// screen completely first.
		if (position.y >= Constants.VIEWPORT_HEIGHT + dimension.y)
			outOfRange = true;
	}
	
	@Override
	public void render (SpriteBatch batch) 
	{
		reg = animation.getKeyFrame(stateTime, true);
		
		batch.draw(reg.getTexture(), position.x - dimension.x / 2, position.y - dimension.y / 2, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
		
	}
}

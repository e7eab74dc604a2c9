/*
 * A ball projectile aimed at a Bardock target and linked to a FreezerNotShip whose deadBallStart
 * flag triggers the throw. Construction starts a looping charge sound. increaseDimension and
 * decrementDimension grow or shrink the ball and its damage while it charges. moveTo sets a
 * straight-line velocity toward the target. update marks the ball destroyed when it leaves the
 * vertical range or its life reaches zero, and fires it once when deadBallStart becomes true.
 * setFreezerNotShip must be called before the first update, and setCel before any moveTo.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;

public class DeadBall extends AbstractGameObject {

	public int hashCode;
	public int dmg;
	public float radius;
	public boolean outOfRange;
	private TextureRegion reg;
	private TextureRegion regDeadBall;
	private FreezerNotShip freezerNotShip;
	private float speedY;
	private Bardock bardock;
	private float freezerHelpTime;
	private boolean isFreezer;
	private boolean czyTraced;
	public boolean isDestroyed;
	private float specialDMG;
	public int life;
	public boolean kameHaHit;
	private float kameHaHitTime;
	public float deadBallHelpTime;
	public float savedVelY;
	public float savedVelX;

	public DeadBall() {
		reg = null;
		life = 0;
		isFreezer = false;
		speedY = 2.0f;
		freezerHelpTime = 0f;
		hashCode = 0;
		czyTraced = false;
		radius = 0f;
		specialDMG = 0f;
		kameHaHit = false;
		kameHaHitTime = 0f;
		deadBallHelpTime = 0f;
		savedVelY = 0f;
		savedVelX = 0f;
		
		init();
	}

	private void init() {

		dimension.set(0.4f, 0.4f);
		terminalVelocity.set(5.0f, 5.0f);
		bounds.set(0, 0, dimension.x - 0.05f, dimension.y - 0.05f);
		// The collision radius is 0.32 of the width, so at width 0.4 it is 0.128.
		radius = dimension.x / 2 - dimension.x * 0.18f;

		
		outOfRange = false;

		regDeadBall = Assets.instance.freezer.attack_dead_ball;
		reg = regDeadBall;
		
		//DEADBALLCHARGE PLAY
		
		Assets.instance.sounds.deadballcharge.loop();
		AudioManager.instance.play(Assets.instance.sounds.deadballcharge);
	
	}
	
	public void increaseDimension(){
		// Each growth step raises the bonus by one and adds it to the damage. From dmg 5 this
		// gives 6, then 8. decrementDimension removes the current bonus before lowering it, so one
		// shrink after two growths returns dmg to 6.
		dimension.set(dimension.x + 0.4f, dimension.y + 0.4f);
		radius = dimension.x / 2 - dimension.x * 0.18f;
		position.y = position.y + 0.15f;
		specialDMG = specialDMG + 1f;
		dmg = dmg + (int) specialDMG;
	}

	public void decrementDimension(){
		dimension.set(dimension.x - 0.1f, dimension.y - 0.1f);               // 	ZWIEKSZANIE I ZMNIEJSZANIE RADIUBALL
		radius = dimension.x / 2 - dimension.x * 0.18f;

		dmg = dmg - (int) specialDMG;
		specialDMG = specialDMG - 1f;
	}
	
	public void setCel(Bardock bardock) {
		this.bardock = bardock;
	}

	public void setFreezerNotShip(FreezerNotShip freezer) {
		this.freezerNotShip = freezer;
		// The ball's life is half of the owner's start life, using integer division.
		life = freezer.getStartLife() / 2;
	}

	public void setFreezer(boolean czyFrezer) {
		this.isFreezer = czyFrezer;
		// true holds the ball still. false sends it upward at speedY.
		if (czyFrezer) {
			velocity.set(0f, 0f);
		} else {
			velocity.y = speedY;
		}
	}

	public void moveTo(float sped) {
		float x1 = position.x;
		float x2 = bardock.position.x;
		float y1 = position.y;
		float y2 = bardock.position.y;

		Vector2 d = new Vector2(0, 0);
		
		float kierunekX;
		float kierunekY;
		
		// The direction signs are negated along with the speed, so the two cancel out. Example:
		// ball at (1, 5), target at (3, 1), sped 2.5: the y distance is larger, so d is (-1.25,
		// -2.5). The velocity is then (1.25, -2.5), moving right and down toward the target.
		if (x1 < x2) {
			kierunekX = -1;
		} else {
			kierunekX = 1;
		}
		
		if (y2 > y1) {
			kierunekY = -1;
		} else {
			kierunekY = 1;
		}

		float speed = - sped;
		
		float x = Math.abs(x1 - x2);		
		float y = Math.abs(y1 - y2);				

		if (x < y) {
			d.set(x / y * speed, (speed));
		} else if (x > y) {
			d.set(speed, y / x * speed);
		} else {
			// When the x and y distances are equal, the ball moves only vertically at full speed.
			d.set(0, speed);
		}
		
		velocity.set(d.x *  kierunekX, d.y * kierunekY);
		
		
		/* SAVED */
		savedVelY = d.y * kierunekY;
		savedVelX = d.x * kierunekX;
		/* SAVED 1 END */
		
		Gdx.app.debug("DEADBALL DMG = ", dmg + "");
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		// The ball counts as out of range once it is above the viewport height plus its own size,
		// or below -4.
		if (position.y >= (Constants.VIEWPORT_HEIGHT + dimension.y) || position.y < -4f) {
			outOfRange = true;
			isDestroyed = true;
		}
		
		if(life <= 0){
			isDestroyed = true;
		}
		
		if(kameHaHit){
			kameHaHitTime = kameHaHitTime + deltaTime;
		}
		// After a kameHaHit lasts 0.2 s, the vertical velocity is multiplied by ten.
		if(kameHaHitTime > 0.2f){
			kameHaHitTime = 0f;
			kameHaHit = false;
			velocity.y = velocity.y * 10f;
		}
	
		freezerHelpTime = freezerHelpTime + deltaTime;
		// A ball started with setFreezer(true) waits 0.3 s, then aims at the target at speed 3.5,
		// once.
		if (freezerHelpTime > 0.3f && isFreezer) {
			moveTo(3.5f);
			isFreezer = false;
		}
		// czyTraced limits the throw to the first update where deadBallStart is true: it aims at
		// speed 2.5, stops the charge sound and plays the fire sound at volume 0.3.
		if (freezerNotShip.deadBallStart == true && czyTraced == false) {
			moveTo(2.5f);
			czyTraced = true;
			//DEADBALLCHARGE STOP + GENKIDAMAFIRE START
			Assets.instance.sounds.deadballcharge.stop();
			AudioManager.instance.play(Assets.instance.sounds.genkiDamaFire, 0.3f);
		}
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
	public void render(SpriteBatch batch) {
		batch.draw(reg.getTexture(), position.x - dimension.x / 2,
				position.y - dimension.y / 2, origin.x, origin.y, dimension.x,
				dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
				false, false);
	}
}

package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of every game object: position, size and motion in world units, plus the animation it
 * plays. A terminal velocity of 0 on an axis means no limit on that axis.
 */
public abstract class AbstractGameObject {

	public Vector2 position = new Vector2();
	public Vector2 dimension = new Vector2(1, 1);
	public Vector2 origin = new Vector2();
	public Vector2 scale = new Vector2(1, 1);
	public float rotation;

	public Vector2 velocity = new Vector2();
	public Vector2 terminalVelocity = new Vector2();
	public Vector2 friction = new Vector2();
	public Vector2 acceleration = new Vector2();
	public Rectangle bounds = new Rectangle();

	public float stateTime;
	public Animation<TextureRegion> animation;

	@SuppressWarnings("unchecked")
	public void setAnimation(Animation animation) {
		this.animation = animation;
		stateTime = 0;
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;
		updateMotionX(deltaTime);
		updateMotionY(deltaTime);
		position.x += velocity.x * deltaTime;
		position.y += velocity.y * deltaTime;
	}

	protected void updateMotionX(float deltaTime) {
		velocity.x = move(velocity.x, friction.x, acceleration.x, terminalVelocity.x, deltaTime);
	}

	protected void updateMotionY(float deltaTime) {
		velocity.y = move(velocity.y, friction.y, acceleration.y, terminalVelocity.y, deltaTime);
	}

	private static float move(float speed, float friction, float acceleration, float terminal, float deltaTime) {
		// Friction slows a moving object toward 0 without reversing it.
		if (speed > 0) speed = Math.max(speed - friction * deltaTime, 0);
		else if (speed < 0) speed = Math.min(speed + friction * deltaTime, 0);
		speed += acceleration * deltaTime;
		if (terminal != 0) speed = Math.max(-terminal, Math.min(speed, terminal));
		return speed;
	}

	public abstract void render(SpriteBatch batch);
}

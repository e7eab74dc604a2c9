package com.drateria.db.dgw.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Holds the world camera's position and zoom, and the viewport taps are unprojected through.
 */
public class CameraHelper {

	private final Vector2 position = new Vector2();
	private float zoom = 1.0f;
	private Viewport viewport;

	public void update(float deltaTime) {
		// Nothing is followed: the camera stays where setPosition put it.
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void addZoom(float amount) {
		setZoom(zoom + amount);
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void applyTo(OrthographicCamera camera) {
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.zoom = zoom;
		camera.update();
	}

	public void applyTo(Viewport viewport) {
		this.viewport = viewport;
	}

	public Viewport getViewport() {
		return viewport;
	}
}

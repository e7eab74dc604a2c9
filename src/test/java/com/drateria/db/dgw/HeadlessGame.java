package com.drateria.db.dgw;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntSet;
import com.drateria.db.dgw.desktop.DesktopServicesStandIn;
import com.drateria.db.dgw.game.WorldController;
import com.drateria.db.dgw.screen.GameScreen;
import com.drateria.db.dgw.screen.MenuScreen;
import com.drateria.db.dgw.util.Constants;
import com.drateria.db.dgw.util.GamePreferences;

/**
 * Runs the game in libGDX's headless backend with a mocked GL20, a 480 x 800 screen, fixed 1/60 s
 * frames, an input that keeps its processor and pressed keys, and preferences in a temporary home.
 * The application reports itself as a desktop one, as the launcher's window does.
 */
public abstract class HeadlessGame {

	public static final float FRAME = 1 / 60f;

	protected static final TestInput input = new TestInput();
	/** Every line logged through Gdx.app.log, as "tag: message". */
	protected static final List<String> log = new CopyOnWriteArrayList<>();
	private static HeadlessApplication app;

	protected MyGdxGame game;
	protected DesktopServicesStandIn handler;

	/** Keeps its input processor and the keys a test holds down. */
	public static class TestInput extends MockInput {
		private InputProcessor processor;
		public final IntSet pressed = new IntSet();

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}

		@Override
		public boolean isKeyPressed(int key) {
			return pressed.contains(key);
		}
	}

	protected static synchronized void startBackend() {
		if (app != null) return;
		try {
			File home = Files.createTempDirectory("dgw-test-home").toFile();
			home.deleteOnExit();
			System.setProperty("user.home", home.getAbsolutePath());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 10;
		app = new HeadlessApplication(new ApplicationAdapter() {}, config) {
			@Override
			public ApplicationType getType() {
				return ApplicationType.Desktop;
			}
		};
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1); // a texture with a handle leaves the managed list when disposed
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getBackBufferWidth()).thenReturn(480);
		when(graphics.getBackBufferHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;
		Gdx.input = input;
		app.setApplicationLogger(new HeadlessApplicationLogger() {
			@Override
			public void log(String tag, String message) {
				log.add(tag + ": " + message);
			}
		});
	}

	/** A new game from the launcher's start, with no saved progress, run until the menu opens. */
	protected void startGame() {
		startBackend();
		Gdx.app.getPreferences(Constants.PREFERENCES).clear();
		Gdx.app.getPreferences(Constants.PREFERENCES).flush();
		input.pressed.clear();
		log.clear();
		handler = new DesktopServicesStandIn();
		game = new MyGdxGame(handler);
		game.create();
		for (int i = 0; i < 1000 && !(game.getScreen() instanceof MenuScreen); i++) frame();
		if (!(game.getScreen() instanceof MenuScreen)) throw new IllegalStateException("menu did not open");
	}

	/** From the menu, Play then New Game (or Continue when saved is true) opens the game screen. */
	protected GameScreen openGame(boolean saved) {
		click(field(screen(), "btnMenuPlay"));
		click(field(screen(), saved ? "btnContinue" : "btnNewGame"));
		frame();
		return (GameScreen) screen();
	}

	/** Progress saved as an earlier run would have, then the menu anew and its Continue. */
	protected GameScreen continueWith(Consumer<GamePreferences> saved) {
		GamePreferences prefs = GamePreferences.instance;
		prefs.load();
		saved.accept(prefs);
		prefs.save();
		game.setScreen(new MenuScreen(game));
		return openGame(true);
	}

	/** The round's Continue button, which starts play. */
	protected WorldController play() {
		click(field(screen(), "btnContinueGame"));
		frame();
		return world();
	}

	protected WorldController world() {
		return field(screen(), "worldController");
	}

	protected void frame() {
		game.render();
	}

	protected void frames(float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME); i++) frame();
	}

	/** Taps the middle of an actor on screen, as a player's finger or mouse does. */
	protected void click(Actor actor) {
		frame(); // lays the stage out, as the frame before a tap does
		Vector2 point = middle(actor);
		tap((int) point.x, (int) point.y);
	}

	private static Vector2 middle(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(point);
	}

	/** Puts a finger on a button of the screen and keeps it there. */
	protected void press(String button) {
		frame();
		Vector2 point = middle(field(screen(), button));
		input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
	}

	protected void release(String button) {
		Vector2 point = middle(field(screen(), button));
		input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
		// a Button shows pressed for 0.1 s of real time after its touchDown
		try {
			Thread.sleep(110);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		frame();
	}

	protected void tap(int screenX, int screenY) {
		input.getInputProcessor().touchDown(screenX, screenY, 0, 0);
		input.getInputProcessor().touchUp(screenX, screenY, 0, 0);
	}

	protected void key(int keycode) {
		input.getInputProcessor().keyDown(keycode);
		input.getInputProcessor().keyUp(keycode);
	}

	/** A private field of a screen, as the player sees it on screen. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			while (true) {
				try {
					Field f = type.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	protected boolean visible(String actor) {
		return HeadlessGame.<Actor>field(screen(), actor).isVisible();
	}

	protected String text(String label) {
		return HeadlessGame.<Label>field(screen(), label).getText().toString();
	}

	protected Screen screen() {
		return game.getScreen();
	}
}

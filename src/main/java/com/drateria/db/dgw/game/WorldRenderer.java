/*
 * Draws each frame from the state held by a WorldController. The world pass runs first, through a
 * stretched world viewport whose camera and viewport are handed to the controller's camera helper
 * every frame. The HUD pass follows, through a fixed GUI viewport, and so lands on top. Both
 * passes share one caller-supplied SpriteBatch, and each sets its own projection and brackets its
 * draws with begin/end. A few fields carry animation state across frames (helpY, helpY2,
 * taiyokenTime), and the public aura/super flags, which nothing in this class writes, pick the
 * button images.
 */
package com.drateria.db.dgw.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.drateria.db.dgw.objects.Aura;
import com.drateria.db.dgw.objects.DeadBall;
import com.drateria.db.dgw.objects.Drop;
import com.drateria.db.dgw.objects.Dysk;
import com.drateria.db.dgw.objects.EnemyOne;
import com.drateria.db.dgw.objects.EnemyThree;
import com.drateria.db.dgw.objects.EnemyTwo;
import com.drateria.db.dgw.objects.ExplosionDust;
import com.drateria.db.dgw.objects.Freezer;
import com.drateria.db.dgw.objects.FreezerLaser;
import com.drateria.db.dgw.objects.FreezerNotShip;
import com.drateria.db.dgw.objects.GenkiDama;
import com.drateria.db.dgw.objects.KameHa;
import com.drateria.db.dgw.objects.KiBlast;
import com.drateria.db.dgw.screen.GameScreen;
import com.drateria.db.dgw.util.Constants;

public class WorldRenderer implements Disposable {

	/**
	 * Camera for world units, driven through the world viewport; the HUD uses cameraGUI so HUD
	 * layout does not move with the world camera.
	 */
	private OrthographicCamera camera;
	private OrthographicCamera cameraGUI;
	
	private static final String TAG = WorldRenderer.class.getName();

	private SpriteBatch batch;
	private WorldController worldController;
	
	/**
	 * Used only by renderBoundsShapes to outline collision areas in world units.
	 */
	ShapeRenderer shapeRenderer;
	private Viewport viewport;
	private Viewport viewportGUI;
	/**
	 * Scratch shapes reused for every object outlined in renderBoundsShapes, so drawing outlines
	 * allocates nothing per object; only r3 is ever swapped for another instance.
	 */
	public Rectangle r1 = new Rectangle();
	public Rectangle r3 = new Rectangle();
	public Rectangle r2 = new Rectangle();
	public Rectangle r4 = new Rectangle();
	public Rectangle r5 = new Rectangle();
	public Rectangle r6 = new Rectangle();
	public Rectangle r7 = new Rectangle();
	public Rectangle r8 = new Rectangle();
	public Rectangle r9 = new Rectangle();
	public Rectangle r10 = new Rectangle();
	public Rectangle r11= new Rectangle();
	public Rectangle r12 = new Rectangle();
	public Rectangle r13 = new Rectangle();
	public Rectangle r14 = new Rectangle();
	public Rectangle r15 = new Rectangle();
	public Circle c7 = new Circle();
	public Circle c1 = new Circle();
	public Circle c2 = new Circle();
	/**
	 * Seconds the blinding flash has been on screen; renderTaiyoken advances it and sets it back
	 * to 0 once it reaches 1.
	 */
	public float taiyokenTime = 0f;
	/**
	 * Vertical position of the Freezer HP bar; it starts 60 units above the top of the GUI view
	 * and slides down to its resting row.
	 */
	private float helpY = Constants.VIEWPORT_GUI_HEIGHT+60;
	/**
	 * Same slide-in position as helpY, used only for the FreezerNotShip bar.
	 */
	private float helpY2 = Constants.VIEWPORT_GUI_HEIGHT+60;
	/**
	 * Left button choice: auraB, auraK and auraSSJ are tested in that order, so the first true one
	 * wins; auraActive picks the pressed image.
	 */
	public boolean auraB;
	public boolean auraK;
	public boolean auraSSJ;
	public boolean auraActive;
	/**
	 * Right button choice, tested as superK, superF, then superG, with superActive picking the
	 * pressed image.
	 */
	public boolean superG;
	public boolean superK;
	public boolean superF;
	public boolean superActive;

	

	public WorldRenderer(WorldController worldController, SpriteBatch batch) {
		this.worldController = worldController;
		this.batch = batch;
		init();
	}

	/**
	 * The world viewport is sized in world units but its camera starts at half the GUI size;
	 * renderWorld applies the camera helper to it before every draw.
	 */
	private void init() {
		shapeRenderer = new ShapeRenderer();
		camera = new OrthographicCamera();
		viewport = new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT, camera);
		viewport.getCamera().position.set(Constants.VIEWPORT_GUI_WIDTH/2, Constants.VIEWPORT_GUI_HEIGHT/2, 0);
		viewport.getCamera().update();
		cameraGUI = new OrthographicCamera();
		viewportGUI = new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT, cameraGUI);
		viewportGUI.getCamera().position.set(Constants.VIEWPORT_GUI_WIDTH/2, Constants.VIEWPORT_GUI_HEIGHT/2, 0);
		viewportGUI.getCamera().update();
	}

	/**
	 * World before GUI, so HUD sprites always cover world sprites.
	 */
	public void render() {
		renderWorld(batch);
		renderGui(batch);
	}

	/**
	 * While paused, the life, armor and ki icons and belts are skipped; everything else still
	 * draws. Draw order sets overlap, so the buttons, drawn last, sit on top.
	 */
	private void renderGui(SpriteBatch batch) {
		batch.setProjectionMatrix(viewportGUI.getCamera().combined);
		batch.begin();
		if (!GameScreen.getPause()) {
		renderLife(batch);
		renderLifeBelt(batch);
		renderArmor(batch);
		renderArmorBelt(batch);
		renderKi(batch);
		renderKiBelt(batch);
		}
		renderFrezerHP(batch);
		renderFrezerNotShipHP(batch);
		renderBardockSSJTime(batch);
		renderBardockAuraKaiTime(batch);
		renderBardockAuraZen(batch);
		renderScore(batch);
		renderGameOver(batch);
		renderLevel(batch);
		renderInfoSkills(batch);
		renderKaioKenText(batch);
		renderButtons(batch);
		batch.end();
	}

	
	/**
	 * Draws the first Freezer's HP as up to 80 segments, each 4 wide with a 2 gap, so a full bar
	 * spans 480 units from x = 1. For example, life 37 of 100 gives 29.6, truncated to 29
	 * segments.
	 */
	private void renderFrezerHP(SpriteBatch batch) {
		if (worldController.arrayFreezer.size!=0&&worldController.arrayFreezer.first().isVisible) {
		float width = 4f;
		float height = 15f;
		float x = 1f;
		// Resting row is 5.5 below the top. From the start of 60 above the top, the 0.5-per-frame
		// steps need 131 frames to land exactly there; the slide is counted in frames, not
		// seconds.
		float y = Constants.VIEWPORT_GUI_HEIGHT-height/2 + 2;
		if (helpY > y) {
			helpY-=0.5f;
		}
		float hpMax = worldController.arrayFreezer.first().getStartLife();
		float hpCur = worldController.arrayFreezer.first().getLife();
		int hp = (int) (hpCur/hpMax*80f);
		// Any life above 0 that would round down to no segment still shows one, so a boss at 1 of
		// 200 life (0.4) keeps a sliver. Zero life shows none.
		if (hpCur/hpMax*80f < 1 && hpCur/hpMax*80f >0) {
			hp = 1;
		}
		for (int i=0; i<hp; i++) {
			batch.draw(Assets.instance.decorator.lifeBelt, x+width*i+2*i, helpY, width/2, height/2, width, height, 1, 1, 0);
		}
		}
		else if (worldController.arrayFreezer.size==0) {
			helpY = Constants.VIEWPORT_GUI_HEIGHT+60;
		}
	}

	/**
	 * Shown only when the first aura is type B; it fills from auraZenTime against a fixed 5
	 * seconds, so 2.5 s gives 40 segments.
	 */
	private void renderBardockAuraZen(SpriteBatch batch) {
		if (worldController.arrayAura.size!=0) {
		if (worldController.arrayAura.first().getAura()==Aura.AURA.B) {
		float width = 4f;
		float height = 15f;
		float x = 1f;
		// The bar spans y -10 to 5, so with the GUI camera's bottom edge at 0 only its top 5 units
		// show; the SSJ and KaiKen bars use the same row, and whichever is drawn later covers the
		// earlier.
		float y = -10;
		float maxTime = 5f;
		float curTime = worldController.auraZenTime;
		int hpTime = (int) (curTime/maxTime*80f);
		if (curTime/maxTime*80f < 1 && curTime/maxTime*80f >0) {
			hpTime = 1;
		}
		for (int i=0; i<hpTime; i++) {
			batch.draw(Assets.instance.decorator.armorBelt, x+width*i+2*i, y, width/2, height/2, width, height, 1, 1, 0);
		}
		// When overheated, red-tinted life segments are drawn at 0.7 alpha over the same span. The
		// colour is reset afterwards because the batch keeps its tint for every later draw.
		if (worldController.auraPrzegrzana) {
			batch.setColor(1, 0.2f, 0.2f, 0.7f);
			for (int i=0; i<hpTime; i++) {
				batch.draw(Assets.instance.decorator.lifeBelt, x+width*i+2*i, y, width/2, height/2, width, height, 1, 1, 0);
			}
			batch.setColor(1, 1, 1, 1);
		}
		}
		}
	}
	
	/**
	 * Appears once score reaches KI_POWER_FOR_AURA_SSJ, whatever aura is active; the fill is
	 * current SSJ time over maximum SSJ time.
	 */
	private void renderBardockSSJTime(SpriteBatch batch) {
		if (worldController.postac.score>=Constants.KI_POWER_FOR_AURA_SSJ) {
		float width = 4f;
		float height = 15f;
		float x = 1f;
		float y = -10;
		float maxTime = worldController.postac.getSsjMaxTime();
		float curTime = worldController.postac.getSsjCurTime();
		int hpTime = (int) (curTime/maxTime*80f);
		if (curTime/maxTime*80f < 1 && curTime/maxTime*80f >0) {
			hpTime = 1;
		}
		for (int i=0; i<hpTime; i++) {
			batch.draw(Assets.instance.decorator.ki_belt, x+width*i+2*i, y, width/2, height/2, width, height, 1, 1, 0);
		}
		// Gdx.app.debug prints only when the application log level allows debug output.
		Gdx.app.debug(TAG, "czy maluje pasek? " + maxTime + "   " + curTime);
		}
	}
	
	/**
	 * Needs both a type K first aura and a KaiKen multiplier above 1; the fill is KaiKen time over
	 * a fixed 10 seconds.
	 */
	private void renderBardockAuraKaiTime(SpriteBatch batch) {
		if (worldController.arrayAura.size!=0) {
		if (worldController.arrayAura.first().getAura()==Aura.AURA.K&&worldController.postac.getKaiKenSet()>1) {
		float width = 4f;
		float height = 15f;
		float x = 1f;
		float y = -10;
		float maxTime = 10f;
		float curTime = worldController.postac.getKaiKenTime();
		int hpTime = (int) (curTime/maxTime*80f);
		if (curTime/maxTime*80f < 1 && curTime/maxTime*80f >0) {
			hpTime = 1;
		}
		for (int i=0; i<hpTime; i++) {
			batch.draw(Assets.instance.decorator.lifeBelt, x+width*i+2*i, y, width/2, height/2, width, height, 1, 1, 0);
		}
		Gdx.app.debug(TAG, "czy maluje pasek? " + maxTime + "   " + curTime);
		}
		}
	}
	
 	/**
 	 * Same bar as renderFrezerHP but for the first FreezerNotShip, sliding with helpY2.
 	 */
 	private void renderFrezerNotShipHP(SpriteBatch batch) {
		if (worldController.arrayFreezerNotShip.size!=0&&worldController.arrayFreezerNotShip.first().isVisible) {
		float width = 4f;
		float height = 15f;
		float x = 1f;
		float y = Constants.VIEWPORT_GUI_HEIGHT-height/2 + 2;
		if (helpY2 > y) {
			helpY2-=0.5f;
		}
		float hpMax = worldController.arrayFreezerNotShip.first().getStartLife();
		float hpCur = worldController.arrayFreezerNotShip.first().getLife();
		int hp = (int) (hpCur/hpMax*80f);
		if (hpCur/hpMax*80f < 1 && hpCur/hpMax*80f >0) {
			hp = 1;
		}
		for (int i=0; i<hp; i++) {
			batch.draw(Assets.instance.decorator.lifeBelt, x+width*i+2*i, helpY2, width/2, height/2, width, height, 1, 1, 0);
		}
		}
		else {
			helpY2 = Constants.VIEWPORT_GUI_HEIGHT+60;
		}
	}
	
 
 	/**
 	 * The left button is drawn 98 by 98 at (-2, -2) and the right one at the same size ending at
 	 * the right edge. Each shows a pressed or released image, or an empty one when no flag
 	 * applies.
 	 */
 	private void renderButtons(SpriteBatch batch) {
		if (auraB) {
			// The zen button looks pressed only while active and not overheated; when overheated
			// it shows released even if active.
			if (auraActive && !worldController.auraPrzegrzana) {
				batch.draw(Assets.instance.decorator.sbzendn, -2, -2, 98, 98);
			}
			else
				batch.draw(Assets.instance.decorator.sbzenup, -2, -2, 98, 98);
		}
		else if (auraK) {
			if (auraActive) {
				batch.draw(Assets.instance.decorator.sbkaidn, -2, -2, 98, 98);
			}
			else
				batch.draw(Assets.instance.decorator.sbkaiup, -2, -2, 98, 98);
		}
		else if (auraSSJ&&worldController.postac.getSsjCurTime()>0) {
			if (auraActive) {
				batch.draw(Assets.instance.decorator.sbssjdn, -2, -2, 98, 98);
			}
			else
				batch.draw(Assets.instance.decorator.sbssjup, -2, -2, 98, 98);
		}
		else batch.draw(Assets.instance.decorator.sbempty, -2, -2, 98, 98);
		
		if (superK) {
			if (superActive) {
				batch.draw(Assets.instance.decorator.sbkhhdn, Constants.VIEWPORT_GUI_WIDTH-96-2, -2, 98, 98);
			}
			else
				batch.draw(Assets.instance.decorator.sbkhhup, Constants.VIEWPORT_GUI_WIDTH-96-2, -2, 98, 98);
		}
		else
		if (superF) {
			if (superActive) {
				batch.draw(Assets.instance.decorator.sbsfdn, Constants.VIEWPORT_GUI_WIDTH-96-2, -2, 98, 98);
			}
			else
				batch.draw(Assets.instance.decorator.sbsfup, Constants.VIEWPORT_GUI_WIDTH-96-2, -2, 98, 98);
		}
		else if (superG) {
			if (superActive) {
				batch.draw(Assets.instance.decorator.sbgddn, Constants.VIEWPORT_GUI_WIDTH-96-2, -2, 98, 98);
			}
			else
				batch.draw(Assets.instance.decorator.sbgdup, Constants.VIEWPORT_GUI_WIDTH-96-2, -2, 98, 98);
		}
		else batch.draw(Assets.instance.decorator.sbempty, Constants.VIEWPORT_GUI_WIDTH-96-2, -2, 98, 98);
	}

	/**
	 * The text width is measured every frame even while the message is hidden; it is used to
	 * centre the line horizontally at y 650.
	 */
	private void renderInfoSkills(SpriteBatch batch) {
		String text = "New skill unlocked";
		float width = new GlyphLayout(Assets.instance.getFontSize30(), text).width;
		float x = Constants.VIEWPORT_GUI_WIDTH/2- width/2;
		float y = 650;
		if (worldController.info) {
			Assets.instance.getFontSize30().draw(batch, text, x, y);
		}
	}

	private void renderKaioKenText(SpriteBatch batch) {
		// The player's world position is scaled by 100 to place it on the GUI layer. For example,
		// (2.4, 3.0) becomes (240, 300), and a multiplier of 3 prints "3x" centred there.
		float x = worldController.postac.position.x*100f;
		float y = worldController.postac.position.y*100f;
		String text = worldController.postac.kaiKenSet + "x";
		if (worldController.postac.kaiKenSet>1) {
		float szerokosc = new GlyphLayout(Assets.instance.getFontSize30(), text).width;
		Assets.instance.getFontSize30().draw(batch, text, x-szerokosc/2, y);
		}
	}

	private void renderLevel(SpriteBatch batch) {
		if (worldController.gameDelay < Constants.GAME_DELAY) {
			float w = new GlyphLayout(Assets.instance.getFontSize30(), "Level " + worldController.gameLevel).width;
			float x = Constants.VIEWPORT_GUI_WIDTH / 2 - w / 2;
			float y = 600;
			Assets.instance.getFontSize30().draw(batch, "Level " + worldController.gameLevel, x, y);
			if (worldController.postac.getLevelPoints()>0) {
				float w2 = new GlyphLayout(Assets.instance.getFontSize20(), "Available attributes: " + worldController.postac.getLevelPoints()).width;
				Assets.instance.getFontSize20().draw(batch, "Available attributes: " + worldController.postac.getLevelPoints(), Constants.VIEWPORT_GUI_WIDTH / 2 - w2 / 2, y - 50);
				// "Game Saved" needs a level above 1 and the saved flag. It drops to 90 below the
				// title when the attributes line holds the 50 slot, and otherwise takes the 50
				// slot itself.
				if (worldController.gameLevel>1&&worldController.gameSaved) {
					float w3 = new GlyphLayout(Assets.instance.getFontSize20(), "Game Saved").width;
					Assets.instance.getFontSize20().draw(batch, "Game Saved", Constants.VIEWPORT_GUI_WIDTH / 2 - w3 / 2, y - 90);
				}
			}
			else if (worldController.gameLevel>1&&worldController.gameSaved){
				float w3 = new GlyphLayout(Assets.instance.getFontSize20(), "Game Saved").width;
				Assets.instance.getFontSize20().draw(batch, "Game Saved", Constants.VIEWPORT_GUI_WIDTH / 2 - w3 / 2, y - 50);
			}
		}

	}

	private void renderScore(SpriteBatch batch) {
		int score = worldController.postac.score;
		float w = new GlyphLayout(Assets.instance.getFontSize20(), "Ki Power").width;
		// %,d groups thousands with the default locale's separator, and %n appends a line
		// separator; for example, 1234567 becomes "1,234,567" in an English locale.
		String text = String.format("%,d%n", score);
		float w2 = new GlyphLayout(Assets.instance.getFontSize20(), text).width;
		float h2 = new GlyphLayout(Assets.instance.getFontSize20(), text).height;
		
		Assets.instance.getFontSize20().draw(batch, "Ki Power", Constants.VIEWPORT_GUI_WIDTH / 2 - w / 2, 790);
		// The score is centred and hung from 10 units under the top edge using its measured
		// height; the label sits at y 790.
		Assets.instance.getFontSize20().draw(batch, "" + text, Constants.VIEWPORT_GUI_WIDTH / 2 - w2 / 2, Constants.VIEWPORT_GUI_HEIGHT-10 - h2);
	}

	private void renderGameOver(SpriteBatch batch) {
		if (worldController.postac.getLife() <= 0) {
			float width = new GlyphLayout(Assets.instance.getFontSize30(), "Game Over").width;
			float x = Constants.VIEWPORT_GUI_WIDTH / 2 - width / 2;
			float y = 600;
			Assets.instance.getFontSize30().draw(batch, "Game Over", x, y);
		}
	}

	/**
	 * Draws one segment per point of maximum ki and greys out every segment whose index is at or
	 * above current ki. With max 10 and ki 6, segments 0 to 5 stay bright and 6 to 9 turn grey.
	 */
	private void renderKiBelt(SpriteBatch batch) {
		float width = 4f;
		float height = 15f;
		float x = 40f;
		// The ki, armor and life belts are centred on rows 710, 745 and 780 and start at x 40,
		// right of their 30-unit icons at x 5.
		float y = 710-height/2;
		for (int i=0; i<worldController.postac.getMaxKi(); i++) {
			if (worldController.postac.getKi()<=i) {
				batch.setColor(0.4f, 0.4f, 0.4f, 1f);
			}
		batch.draw(Assets.instance.decorator.ki_belt, x+width*i+2*i, y, width/2, height/2, width, height, 1, 1, 0);
		// The colour is reset after each segment, so a grey tint never leaks onto the next segment
		// or later HUD draws.
		batch.setColor(1, 1, 1, 1);
		}
	}

	private void renderKi(SpriteBatch batch) {
		float width = 30f;
		float height =30f;
		float x = 5f;
		// Third icon row: three 30-unit icons with 5-unit gaps put it 105 below the top, below
		// armor (70) and life (35).
		float y = Constants.VIEWPORT_GUI_HEIGHT-height-5-height-5-height-5;
		batch.draw(Assets.instance.decorator.ki, x, y, width/2, height/2, width, height, 1, 1, 0);
	}
	
	private void renderArmorBelt(SpriteBatch batch) {
		float width = 4f;
		float height = 15f;
		float x = 40f;
		float y = 745-height/2;
		for (int i=0; i<worldController.postac.getMaxArmor(); i++) {
			if (worldController.postac.getArmor()<=i) {
				batch.setColor(0.4f, 0.4f, 0.4f, 1f);
			}
		batch.draw(Assets.instance.decorator.armorBelt, x+width*i+2*i, y, width/2, height/2, width, height, 1, 1, 0);
		batch.setColor(1, 1, 1, 1);
		}
	}

	private void renderArmor(SpriteBatch batch) {
		float width = 30f;
		float height =30f;
		float x = 5f;
		float y = Constants.VIEWPORT_GUI_HEIGHT-height-5-height-5;
		batch.draw(Assets.instance.decorator.armor, x, y, width/2, height/2, width, height, 1, 1, 0);
	}

	private void renderLifeBelt(SpriteBatch batch) {
		float width = 4f;
		float height = 15f;
		float x = 40f;
		float y = 780-height/2;
		for (int i=0; i<worldController.postac.getMaxLife(); i++) {
			if (worldController.postac.getLife()<=i) {
				batch.setColor(0.4f, 0.4f, 0.4f, 1f);
			}
		batch.draw(Assets.instance.decorator.lifeBelt, x+width*i+2*i, y, width/2, height/2, width, height, 1, 1, 0);
		batch.setColor(1, 1, 1, 1);
		}
	}

	private void renderLife(SpriteBatch batch) {
		float width = 30f;
		float height = 30f;
		float x = 5f;
		float y = Constants.VIEWPORT_GUI_HEIGHT-height-5;
		batch.draw(Assets.instance.decorator.life, x, y, width/2, height/2, width, height, 1, 1, 0);
	}

	/**
	 * Outlines collision areas in yellow lines with the world camera. Each box starts at the
	 * object's position minus half its dimension, plus a small inset, and takes its size from the
	 * object's bounds.
	 */
	private void renderBoundsShapes() {
		
		shapeRenderer.setProjectionMatrix(viewport.getCamera().combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(1f, 1f, 0f, 1);
		// This assigns the controller's rectangle itself, so r3 then refers to the same object as
		// bardockRect rather than a copy.
		r3= worldController.bardockRect;
		shapeRenderer.rect(r3.x, r3.y, r3.width, r3.height);
		
		for (KiBlast i : worldController.arrayKiBlast) {
			r1.set(i.position.x - i.dimension.x / 2 + 0.025f, i.position.y - i.dimension.y / 2 + 0.025f, i.bounds.width, i.bounds.height);
			shapeRenderer.rect(r1.x, r1.y, r1.width, r1.height);
		}
		for (KiBlast i : worldController.arrayEnemyTwoKiBlast) {
			r8.set(i.position.x - i.dimension.x / 2 + 0.05f, i.position.y - i.dimension.y / 2 + 0.05f, i.bounds.width, i.bounds.height);
			shapeRenderer.rect(r8.x, r8.y, r8.width, r8.height);
		}
		// A second box for each enemy-two blast: twice the bounds width, shifted left by half a
		// width, so it stays centred on the first box.
		for (KiBlast i : worldController.arrayEnemyTwoKiBlast) {
			r10.set((i.position.x - i.dimension.x / 2 + 0.05f-i.bounds.width/2), i.position.y - i.dimension.y / 2 + 0.05f, i.bounds.width*2, i.bounds.height);
			shapeRenderer.rect(r10.x, r10.y, r10.width, r10.height);
		}
		for (EnemyOne i : worldController.arrayEnemyOne) {
			r2.set(i.position.x - i.dimension.x / 2 + 0.1f, i.position.y - i.dimension.y / 2 + 0.1f, i.bounds.width, i.bounds.height);
			shapeRenderer.rect(r2.x, r2.y, r2.width, r2.height);
		}
		for (EnemyTwo i : worldController.arrayEnemyTwo) {
			r7.set(i.position.x - i.dimension.x / 2 + 0.15f, i.position.y - i.dimension.y / 2 + 0.15f, i.bounds.width, i.bounds.height);
			shapeRenderer.rect(r7.x, r7.y, r7.width, r7.height);
		}
		for (KiBlast i : worldController.arrayEnemyOneKiBlast) {
			r4.set(i.position.x - i.dimension.x / 2 + 0.025f, i.position.y - i.dimension.y / 2 + 0.025f, i.bounds.width, i.bounds.height);
			shapeRenderer.rect(r4.x, r4.y, r4.width, r4.height);
		}
		// A widened box for enemy-one blasts: three times the bounds width, shifted left by one
		// width, so the original box sits in its middle.
		for (KiBlast i : worldController.arrayEnemyOneKiBlast) {
			r9.set(i.position.x - i.dimension.x / 2 + 0.025f-i.bounds.width, i.position.y - i.dimension.y / 2 + 0.025f, i.bounds.width*3, i.bounds.height);
			shapeRenderer.rect(r9.x, r9.y, r9.width, r9.height);
		}
		for (Dysk i : worldController.arrayDysk) {
			r5.set(i.position.x - i.dimension.x / 2 + 0.1f, i.position.y - i.dimension.y / 2 + 0.05f, i.bounds.width, i.bounds.height);
			shapeRenderer.rect(r5.x, r5.y, r5.width, r5.height);
		}
		for (KameHa i : worldController.arrayKameHa) {
			r6.set(i.position.x - i.dimension.x / 2 + 0.025f, i.position.y - i.dimension.y / 2 + 0.025f, i.bounds.width, i.bounds.height);
			shapeRenderer.rect(r6.x, r6.y, r6.width, r6.height);
		}
		for (GenkiDama genkiDama : worldController.arrayGenkiDama) {
			// The radius is 0.32 of the width (0.5 minus 0.18); a 2-unit-wide GenkiDama gets 0.64.
			// Circles use 20 segments.
			c7.set(genkiDama.position.x, genkiDama.position.y, genkiDama.dimension.x/2-genkiDama.dimension.x*0.18f);		
			shapeRenderer.circle(c7.x, c7.y, c7.radius, 20);	
		}
		for (DeadBall deadBall : worldController.arrayDeadBall) {
			c2.set(deadBall.position.x, deadBall.position.y, deadBall.radius);		
			shapeRenderer.circle(c2.x, c2.y, c2.radius, 20);	
		}
		for (Drop drop: worldController.arrayDrop) {
			r11.set(drop.position.x -drop.dimension.x/2 + 0.05f, drop.position.y - drop.dimension.y / 2 + 0.05f, drop.bounds.width, drop.bounds.height);
			shapeRenderer.rect(r11.x, r11.y, r11.width, r11.height);
		}
		for (Freezer freezer : worldController.arrayFreezer) {
			// The Freezer circle is centred 0.1 below the top edge of its sprite rather than at
			// its position.
			c1.set(freezer.position.x, freezer.position.y+freezer.dimension.y/2-0.1f, freezer.radius);		
			shapeRenderer.circle(c1.x, c1.y, c1.radius, 20);
		}
		for (FreezerNotShip freezer : worldController.arrayFreezerNotShip) {
			r12.set(freezer.position.x-freezer.dimension.x/2+0.2f, freezer.position.y-freezer.dimension.y/2+0.15f, freezer.bounds.width, freezer.bounds.height);
			shapeRenderer.rect(r12.x, r12.y, r12.width, r12.height);
		}
		for (Dysk dysk : worldController.arrayEnemyDysk) {
			r13.set(dysk.position.x-dysk.dimension.x/2+0.1f, dysk.position.y-dysk.dimension.y/2+0.05f, dysk.bounds.width, dysk.bounds.height);
			shapeRenderer.rect(r13.x, r13.y, r13.width, r13.height);
		}
		for (FreezerLaser laser : worldController.arrayFreezerLaser) {
			r14.set(laser.position.x-laser.dimension.x/2+0.025f, laser.position.y-laser.dimension.y/2, laser.bounds.width, laser.bounds.height);
			shapeRenderer.rect(r14.x, r14.y, r14.width, r14.height);
		}
		for (EnemyThree enemy : worldController.arrayEnemyThree) {
			r15.set(enemy.position.x - enemy.dimension.x / 2 + 0.15f, enemy.position.y - enemy.dimension.y / 2 + 0.15f, enemy.bounds.width, enemy.bounds.height);
			shapeRenderer.rect(r15.x, r15.y, r15.width, r15.height);
		}
		shapeRenderer.end();
		} 

	/**
	 * Later draws cover earlier ones. The backgrounds come first, with the third at half alpha.
	 * The player comes after the enemies and projectiles, then the aura over the player, and the
	 * taiyoken flash last over everything.
	 */
	private void renderWorld(SpriteBatch batch) {
		worldController.cameraHelper.applyTo(camera);
		worldController.cameraHelper.applyTo(viewport);
		batch.setProjectionMatrix(viewport.getCamera().combined);
		batch.begin();
		worldController.background1.render(batch);
		worldController.background2.render(batch);
		batch.setColor(1, 1, 1, 0.5f);
		worldController.background3.render(batch);
		batch.setColor(1, 1, 1, 1f);
		renderDrop(batch);
		renderKiBlast(batch);
		renderDysk(batch);
		renderKameHa(batch);
		renderEnemyOne(batch);
		renderEnemyTwo(batch);
		renderEnemyThree(batch);
		renderFreezer(batch);
		renderFreezerNotShip(batch);
		renderDeadBall(batch);
		renderFreezerLaser(batch);
		renderGankiDama(batch);
		renderExplosionDust(batch);
		renderEnemyOneKiBlast(batch);
		renderEnemyTwoKiBlast(batch);
		renderEnemyDysk(batch);
		worldController.postac.render(batch);
		renderAura(batch);
		renderTaiyoken(batch);
		batch.end();
	}	
	
	private void renderEnemyThree(SpriteBatch batch) {
		for (EnemyThree enemy : worldController.arrayEnemyThree) {
			if (enemy.isVisible && !enemy.isDestroyed) {
				// A hit enemy is tinted red for this draw only; the reset keeps the tint off the
				// next enemy.
				if (enemy.getHit) {
					batch.setColor(1, 0.3f, 0.3f, 1);
				}
				enemy.render(batch);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}

	private void renderFreezerLaser(SpriteBatch batch) {
		for (FreezerLaser laser : worldController.arrayFreezerLaser) {
			laser.render(batch);
		}
	}

	/**
	 * The flash alpha is 0.8 minus elapsed time, clamped at 0, so 0.3 s gives 0.5 and anything
	 * past 0.8 s is invisible. The effect still runs until 1 s, when this method clears the
	 * controller's flag.
	 */
	private void renderTaiyoken(SpriteBatch batch) {
		if (worldController.czyOslepic) {
			float alpha = 0.8f - taiyokenTime;
			if (alpha <= 0)
				alpha = 0;
			batch.setColor(1, 1, 1, alpha);
			// The image is stretched over 5 by 8.2 world units from (-0.1, -0.1).
			batch.draw(Assets.instance.decorator.taiyoken, -0.1f, -0.1f, 5f, 8.2f);
			batch.setColor(1, 1, 1, 1);
			// The timer advances only while this method runs, so the flash ends only through
			// rendering.
			taiyokenTime += Gdx.graphics.getDeltaTime();
			if (taiyokenTime >= 1) {
				taiyokenTime = 0;
				worldController.czyOslepic = false;
			}
		}
	}

	private void renderDeadBall(SpriteBatch batch) {
		for (DeadBall deadBall : worldController.arrayDeadBall) {
			deadBall.render(batch);
		}
	}

	private void renderGankiDama(SpriteBatch batch) {
		for (GenkiDama genkiDama : worldController.arrayGenkiDama) {
			genkiDama.render(batch);
		}
	}

	private void renderAura(SpriteBatch batch) {
		
		for (Aura aura: worldController.arrayAura) {
			// Auras draw at 0.4 alpha normally and at 0.8 while powering up.
			if (!aura.auraPowerUP)
				batch.setColor(1, 1, 1, 0.4f);
			else {
				batch.setColor(1, 1, 1, 0.8f);
			}
			aura.render(batch);
			batch.setColor(1, 1, 1, 1);
		}
	}

	private void renderKameHa(SpriteBatch batch) {
		for (KameHa i : worldController.arrayKameHa) {
			// Beams flagged out of range are skipped, but every start piece in arrayKameHaStart
			// always draws.
			if (!i.outOfRange) {
				i.render(batch);
			}
		}
		for (KameHa i : worldController.arrayKameHaStart) {
			i.render(batch);
		}
	}
	
	private void renderEnemyOneKiBlast(SpriteBatch batch) {
		for (KiBlast i : worldController.arrayEnemyOneKiBlast) {
			i.render(batch);
		}
	}
	
	private void renderEnemyDysk(SpriteBatch batch) {
		for (Dysk i : worldController.arrayEnemyDysk) {
			i.render(batch);
		}
	}	
	
	private void renderExplosionDust(SpriteBatch batch) {
		for (ExplosionDust i : worldController.arrayExplosionDust) {
			i.render(batch);
		}
	}

	private void renderFreezer(SpriteBatch batch) {
		for (Freezer freezer : worldController.arrayFreezer) {
			if (freezer.isVisible) {
				// The hit tint is skipped while immortal, so hits during that phase give no red
				// flash.
				if (freezer.getHit && !freezer.isImmortal()) {
					batch.setColor(1, 0.3f, 0.3f, 1);
				}
				freezer.render(batch);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}
	
	private void renderFreezerNotShip(SpriteBatch batch) {
		for (FreezerNotShip freezer : worldController.arrayFreezerNotShip) {
			if (freezer.isVisible) {
				if (freezer.getHit && !freezer.isImmortal()) {
					batch.setColor(1, 0.3f, 0.3f, 1);
				}
				freezer.render(batch);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}

	
	private void renderEnemyOne(SpriteBatch batch) {
		for (EnemyOne i : worldController.arrayEnemyOne) {
			if (!i.isDestroyed && i.isVisible) {
				if (i.getHit)
				batch.setColor(1, 0.3f, 0.3f, 1);					
				i.render(batch);
				batch.setColor(1, 1, 1, 1);
		}
		}
	}

	private void renderDrop(SpriteBatch batch) {
		for (Drop i : worldController.arrayDrop) {
			i.render(batch);
		}
	}

	private void renderEnemyTwo(SpriteBatch batch) {
		for (EnemyTwo i : worldController.arrayEnemyTwo) {
			if (!i.isDestroyed && i.isVisible) {
				if (i.getHit)
				batch.setColor(1, 0.3f, 0.3f, 1);
				i.render(batch);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}

	private void renderKiBlast(SpriteBatch batch) {
		for (KiBlast i : worldController.arrayKiBlast) {
			if (!i.outOfRange) {
				i.render(batch);
			}
		}
	}
	
	private void renderEnemyTwoKiBlast(SpriteBatch batch) {
		for (KiBlast i : worldController.arrayEnemyTwoKiBlast) {
			if (!i.outOfRange) {
				i.render(batch);
			}
		}
	}
	
	private void renderDysk(SpriteBatch batch) {
		for (Dysk i : worldController.arrayDysk) {
			if (!i.outOfRange) {
				i.render(batch);
			}
		}
	}
	
	/**
	 * Only the ShapeRenderer created here is disposed; the SpriteBatch came from the caller and is
	 * left for it to dispose.
	 */
	@Override
	public void dispose() {
		shapeRenderer.dispose();
	}

	/**
	 * Both viewports get the same screen size. A StretchViewport fills the whole window, so a
	 * different aspect ratio stretches the image rather than adding bars.
	 */
	public void resize (int width, int height) {
		viewport.update(width, height);
		viewportGUI.update(width, height);
	}
}

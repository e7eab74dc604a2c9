/*
 * Runs the in-level screen of the game. Each frame it draws the world and a scene2d interface. It
 * turns the held attack buttons and the selected skill checkboxes into projectiles and aura state
 * inside WorldController, and it steps the world unless the game is paused. rebildStage assembles
 * the interface from a skin whose fonts are generated at runtime, and the skills and attribute
 * windows are rebuilt on every pause so their rows match the current score and stats. Skill
 * choices are exclusive within each group. They are copied from GamePreferences into the
 * checkboxes when the stage is built, and written back when the world controller raises
 * gameSaveButtons.
 */
package com.drateria.db.dgw.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.game.WorldController;
import com.drateria.db.dgw.game.WorldRenderer;
import com.drateria.db.dgw.objects.Aura;
import com.drateria.db.dgw.objects.Dysk;
import com.drateria.db.dgw.objects.EnemyOne;
import com.drateria.db.dgw.objects.EnemyThree;
import com.drateria.db.dgw.objects.EnemyTwo;
import com.drateria.db.dgw.objects.Freezer;
import com.drateria.db.dgw.objects.FreezerNotShip;
import com.drateria.db.dgw.objects.GenkiDama;
import com.drateria.db.dgw.objects.KameHa;
import com.drateria.db.dgw.objects.KiBlast;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;
import com.drateria.db.dgw.util.GamePreferences;

/**
 * Lifecycle is show(), which builds the controller, renderer and stage, then render() every frame,
 * then hide(), which disposes what show() created. The restart button builds a brand-new
 * GameScreen, so every per-instance flag below starts fresh for it.
 */
public class GameScreen extends AbstractGameScreen {
    /**
     * Log tag for Gdx.app.debug; it holds the fully qualified class name.
     */
    private static final String TAG = GameScreen.class.getName();

    /**
     * Seconds since the last normal or super shot. A shot fires once this reaches
     * Constants.TIME_ATTACK, and each shot resets it to zero or to a negative value that lengthens
     * the next wait.
     */
    private float attackSpeedTime = 0;
    /**
     * Seconds the right button has been held with Energy Wave selected. Beam segments start only
     * after it passes 0.25 s, and release or game over sets it back to zero.
     */
    private float kameHaDelay = 0;
    /**
     * Beam segments fired since Ki was last charged for them; every 21st segment costs one Ki.
     */
    private int kamehaCounter = 0;
    /**
     * Seconds since the last Soul Bomb spawn or growth step. Spawns need more than 0.5 s and
     * growth steps need more than 1 s.
     */
    private float genkiDamaTime = 0;
    /**
     * hashCode of the ball currently being charged, used to pick it out of
     * worldController.arrayGenkiDama. The value 0 means no ball is being charged, and releasing
     * the button sets it to 0.
     */
    private int hashCodeGenkiDama = 0;

    /**
     * Passed to every setDebug call, so the scene2d layout lines of all tables, windows and
     * buttons switch on or off together.
     */
    private boolean debugEnabled = false;
    private WorldRenderer worldRenderer;

    /**
     * One batch is shared by the world renderer and the stage, so both draw through it; hide()
     * disposes it.
     */
    private SpriteBatch batch;

    private Stage stage;

    /**
     * Created in rebildStage and disposed in hide(). Every widget style name used in this class
     * has to exist in the skin file loaded there.
     */
    private Skin skinButtons;
    private TextureAtlas atlasButtons;

    /**
     * Static, so getChkPlayPause can return it without an instance; it holds the checkbox of
     * whichever screen built its stage last.
     */
    private static CheckBox chkPlayPause;

    /**
     * Static, so its value is shared by every GameScreen. show() forces it to false, and render()
     * reads it each frame to skip the attack logic and the world update.
     */
    private static boolean paused;//sygnalizuje czy spauzowana czy nie=========================================
    private Button btnAttackLeft, btnAttackRight, btnQuit, btnSkills2;
    private Button btnExitYes, btnExitNo, btnBackToMenu, btnContinueGame, btnRestartLevel, btnAttribute, btnSkills, btnAttribute2;
    /**
     * Locked counterparts of the skill checkboxes. The skills window shows one of these while the
     * score is below that skill's threshold; clicking it plays the error sound and shows the skill
     * description.
     */
    private Button btnSuperKH, btnSuperF, btnSuperG, btnAuraB, btnAuraK, btnAuraSSJ, btnAuraT, btnKiBlast2,btnKiBlast4,btnDysk,btnDysk2;
    private Button btnPlusLife, btnPlusArmor, btnPlusKi;
    /**
     * Skill selectors in three groups: normal attacks, supers and auras. The onChk*Clicked
     * handlers keep at most one box checked in each group.
     */
    private CheckBox  chkKiBlast2,chkKiBlast,chkKiBlast4,chkDysk,chkDysk2,chkAttackMiddle, chkSuperF, chkSuperG, chkSuperKh, chkAuraB, chkAuraK, chkAuraSSJ, chkAuraT;
    private Table layerContinueButton, layerControls2, layerGameOver;
    /**
     * Round summary lines, shown above the continue button between rounds.
     */
    private Label expCaptured, enemiesKiled;
    private Image imgLife, imgArmor, imgKi;
    /**
     * textLabel and textKailabel share the description row of the skills window, and each
     * description setter fills one and clears the other. textLabel2 holds the fixed help text of
     * the attribute window.
     */
    private Label labelAvPoints, labelLife, labelArmor, labelKi, textLabel, textKailabel, textLabel2;

    private WorldController worldController;

    /**
     * windowSkills stays null until the first pause, because only the pause branch of
     * onPlayPauseCliked builds it. windowAttribute exists from rebildStage on.
     */
    private Window windowSkills, windowAttribute, windowQuit;

    /**
     * One flag per skill checkbox for the click sound. A flag is cleared when its sound plays and
     * set again once the checkbox is no longer pressed, so a press held over many frames plays the
     * sound only once.
     */
    private boolean clickerSuperKH = true;
    private boolean clickerSuperF = true;
    private boolean clickerSuperGD = true;
    private boolean clickerAuraB = true;
    private boolean clickerAuraKai = true;
    private boolean clickerAuraSSJ = true;
    private boolean clickerAttackKI = true;
    private boolean clickerAttackKI2 = true;
    private boolean clickerAttackKI4 = true;
    private boolean clickerAttackDysk = true;
    private boolean clickerAttackDysk2 = true;

    /**
     * These flags make the Energy Wave charge sound and fire sound each play once per press of the
     * right button; releasing the button sets both back to true.
     */
    private boolean kameHaSound = true;
    private boolean kameHaSoundFire = true;
    /**
     * Seconds since the Soul Bomb charge sound last started. Because it starts at 2, the first
     * charging frame plays the sound at once, and release resets it to 2 for the next press.
     */
    private float genkiDamaTimeLoop = 2f;

    /**
     * Makes the best-score check at game over run once per screen instance.
     */
    private boolean gameOverSave = false;

    /**
     * Records which achievement requests this screen has already sent, so unlockACH, which runs
     * every frame, sends each request once per instance.
     */
    private boolean ACH_ENERGY_WAVE = false;
    private boolean ACH_SOLAR_FLARE = false;
    private boolean ACH_SOUL_BOMB = false;
    private boolean ACH_ZEN_AURA = false;
    private boolean ACH_KAI_AURA = false;
    private boolean ACH_SSJ_AURA = false;
    private boolean dead_15 = false,dead_50 = false;

    /**
     * Only stores the game; every widget and the world itself are created in show().
     */
    public GameScreen(Game game) {
        super(game);
    }

    /**
     * Each frame draws the world and then the stage. Unless paused, it then reads the attack
     * buttons and skill checkboxes while a round runs, spawns projectiles into worldController's
     * arrays, sets the renderer's super and aura flags and updates the world. The click sounds,
     * the sound stop while paused, the best-score save, the round summary and the achievement
     * checks run whether or not the game is paused.
     */
    @Override
    public void render(float deltaTime) {
        // The screen has to be cleared to the background color before worldRenderer.render. The
        // stage is drawn after the world so the interface sits on top.
        Gdx.gl.glClearColor(17 / 255f, 5 / 255f, 43 / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldRenderer.render();
        stage.act(deltaTime);
        stage.draw();

        // While paused, neither the attack logic nor worldController.update runs, so projectiles
        // and enemies stand still.
        if (!paused) {

            // gameContinue is false between rounds. During that time no attack or aura logic runs,
            // but the world still updates.
            if (worldController.gameContinue) {

                // Java groups the condition below as (no normal attack checked) || gameOver ||
                // (right button held && a super checked). A selected normal attack therefore fires
                // on its own unless a super is being held. At game over the condition takes the
                // super branch, and the inner gameOver check then fires nothing.
                float x, y;
                int dmg;
                //@@@ SUPER ATTACKI !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                if (!chkKiBlast.isChecked() && !chkKiBlast2.isChecked() && !chkKiBlast4.isChecked() && !chkDysk.isChecked() && !chkDysk2.isChecked() || worldController.gameOver ||
                        btnAttackRight.isPressed() && (chkSuperF.isChecked() || chkSuperKh.isChecked() || chkSuperG.isChecked())) {
                    if (!worldController.gameOver) {

                        // Supers act only while the right button is held. superActive tells the
                        // renderer that a super is running.
                        if (btnAttackRight.isPressed()) {

                            worldRenderer.superActive = true;
                            attackSpeedTime += deltaTime;
                            // attackMain runs on every held frame, before the cooldown test.
                            worldController.postac.attackMain();
                            x = worldController.postac.position.x;
                            // Supers spawn 0.3 above the hero's position; normal attacks spawn 0.2
                            // above it.
                            y = worldController.postac.position.y + 0.3f;

                            if (attackSpeedTime >= Constants.TIME_ATTACK) {
                                // Super damage is maxLife − 3 + specialDmg + specialSSJDmg + maxKi
                                // − 2. With maxLife 5, maxKi 4 and no aura bonus it comes to 4, so
                                // the opening beam piece gets 12 and each segment gets 4.
                                int kameHa = worldController.postac.getMaxLife() - 3;
                                kameHa = kameHa + worldController.postac.specialDmg + worldController.postac.specialSSJDmg + worldController.postac.getMaxKi() - 2;
                                dmg = kameHa;
                                //@@@KAMEHA !!!!!!!!!!!!!!!!!!!!!!!!!!!!@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                                if (chkSuperKh.isChecked()) {

                                    // The opening beam piece is created once per press. Release
                                    // clears arrayKameHaStart, so while the button is held it
                                    // holds at most this one entry.
                                    if (worldController.arrayKameHaStart.size == 0) {
                                        worldController.arrayKameHaStart.add(new KameHa(x, y, dmg * 3, false));
                                    }

                                    // kameHaDelay resets only on release, so once the first 0.25 s
                                    // have passed, every frame that passes the cooldown adds a
                                    // segment.
                                    kameHaDelay += deltaTime;
                                    // Segments need Ki above zero. At zero Ki the opening piece
                                    // stays, no segments follow, and this step does not lock the
                                    // hero.
                                    if (kameHaDelay > 0.250f && worldController.postac.getKi() > 0) {
                                        worldController.arrayKameHa.add(new KameHa(x, y, dmg, true));
                                        worldController.postac.setCanMove(false);
                                        kamehaCounter++;
                                        // The counter reaches 21 before it resets, so one Ki pays
                                        // for 21 segments.
                                        if (kamehaCounter > 20) {
                                            kamehaCounter = 0;
                                            worldController.postac.setKi(worldController.postac.getKi() - 1);
                                        }
                                        // Setting the accumulator to 0.215 instead of 0 shortens
                                        // the wait for the next segment to TIME_ATTACK − 0.215
                                        // seconds.
                                        attackSpeedTime = 0.215f;
                                        Gdx.app.debug(TAG, " KameHa dmg: " + dmg);
                                    }
                                }
                                //@@@ GENKI DAMA !!!!!!!!!!!!!!!!!!!!!!!!!!!!@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                                else if (chkSuperF.isChecked()) {
                                } else if (chkSuperG.isChecked()) {

                                    // Soul Bomb: this timer runs while the button is held and
                                    // drives both spawning (over 0.5 s) and growth (over 1 s).
                                    genkiDamaTime += deltaTime;

                                    // The first ball of a press, made when no balls exist, costs
                                    // one Ki. Its size argument is maxKi / 2 in integer division,
                                    // so maxKi 5 gives 2, and its hash becomes the charged-ball
                                    // marker. The hero is locked even when there was no Ki left to
                                    // spawn.
                                    if (worldController.arrayGenkiDama.size == 0 && genkiDamaTime > .5f) {
                                        if (worldController.postac.getKi() > 0) {
                                            GenkiDama genkiBall = new GenkiDama(x, y, (worldController.postac.getMaxKi() / 2));
                                            hashCodeGenkiDama = genkiBall.hashCode();
                                            worldController.arrayGenkiDama.add(genkiBall);
                                            genkiDamaTime = 0;
                                            worldController.postac.setKi(worldController.postac.getKi() - 1);
                                            genkiBall.dmg = dmg;
                                        }
                                        worldController.postac.setCanMove(false);
                                    }
                                    // A new ball is also spawned while older balls exist, but only
                                    // when the newest ball in the array is not the charged one.
                                    // That happens, for example, after a release set the marker to
                                    // 0 while the old ball is still falling. The block above
                                    // resets genkiDamaTime, so the two blocks never both spawn in
                                    // the same frame.
                                    if(worldController.arrayGenkiDama.size != 0){
                                        int tmpId = worldController.arrayGenkiDama.size - 1;
                                        if (genkiDamaTime > .5f && worldController.arrayGenkiDama.get(tmpId).hashCode() != hashCodeGenkiDama) {
                                            if (worldController.postac.getKi() > 0) {
                                                GenkiDama genkiBall = new GenkiDama(x, y, (worldController.postac.getMaxKi() / 2));
                                                hashCodeGenkiDama = genkiBall.hashCode();
                                                worldController.arrayGenkiDama.add(genkiBall);
                                                genkiDamaTime = 0;
                                                worldController.postac.setKi(worldController.postac.getKi() - 1);
                                                genkiBall.dmg = dmg;
                                            }
                                            worldController.postac.setCanMove(false);
                                        }
                                    }

                                    // A growth step runs each time more than 1 s has passed. The
                                    // charged ball grows and doubles its damage for one Ki, but
                                    // only while it is still stationary, below level 10 and Ki
                                    // remains. Starting from 4, three steps give 8, 16 and 32.
                                    if (genkiDamaTime > 1f) {
                                        genkiDamaTime = 0;
                                        // lastBall ends as the ball being looked at when Ki ran
                                        // out, or as the array's last ball if Ki remains.
                                        GenkiDama lastBall = null;
                                        for (GenkiDama genkiBall : worldController.arrayGenkiDama) {
                                            lastBall = genkiBall;
                                            if (genkiBall.hashCode() == hashCodeGenkiDama && genkiBall.level < 10 && worldController.postac.getKi() > 0
                                                    && genkiBall.velocity.y == 0) {//==================zeby nie powiekszala padajacego
                                                genkiBall.increaseDimension();
                                                genkiBall.dmg = genkiBall.dmg + genkiBall.dmg;
                                                genkiBall.level++;
                                                worldController.postac.setKi(worldController.postac.getKi() - 1);
                                            }
                                            // Scanning stops as soon as Ki is spent, so no later
                                            // ball takes the place of the one that used the final
                                            // point.
                                            if (worldController.postac.getKi() <= 0) {
                                                break;
                                            }
                                        }

                                        // out of Ki: release the last ball that was checked
                                        if (lastBall != null && worldController.postac.getKi() <= 0) {
                                            // The fire sound plays only for a ball that has not
                                            // started falling yet.
                                            if (lastBall.velocity.y == 0) {
                                                AudioManager.instance.play(Assets.instance.sounds.genkiDamaFire, 0.3f);
                                            }
                                            // A vertical speed of 2.0 launches the ball. The
                                            // growth check above skips any ball whose velocity.y
                                            // is no longer 0.
                                            lastBall.setGenkiDamaSpeedY(2.0f);
                                            Gdx.app.debug(TAG, " Genki Dama dmg: " + lastBall.dmg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //@@@ NORMAL ATTACK   @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                } else {

                    // Normal attacks: while one is selected, the cooldown accumulator runs every
                    // frame with no button press needed.
                    attackSpeedTime += deltaTime;
                    worldController.postac.attackMain();
                    x = worldController.postac.position.x;
                    y = worldController.postac.position.y + 0.2f;

                    if (attackSpeedTime >= Constants.TIME_ATTACK) {
                        // Debug output: once per shot, logs the life of the first enemy in each of
                        // the first two enemy arrays.
                        if (worldController.arrayEnemyOne.size > 0) {
                            Gdx.app.debug(TAG, "Hp of monster ONE " + worldController.arrayEnemyOne.get(0).getLife());
                        }
                        if (worldController.arrayEnemyTwo.size > 0) {
                            Gdx.app.debug(TAG, "Hp of monster TWO " + worldController.arrayEnemyTwo.get(0).getLife());
                        }

                        // Normal damage is maxLife / 2 + specialDmg / 2 + specialSSJDmg / 2, each
                        // term halved with integer division. maxLife 5, specialDmg 3 and no SSJ
                        // bonus give 2 + 1 + 0 = 3.
                        dmg = worldController.postac.getMaxLife() / 2;
                        dmg = dmg + worldController.postac.specialDmg / 2 + worldController.postac.specialSSJDmg / 2;
                        // Volume used by every shot sound below.
                        float kbGlosnosc = .2f;
                        // Only the first checked branch fires, in this order, and
                        // onChkMainAttackClicked already keeps a single box checked.
                        if (chkKiBlast.isChecked()) {
                            worldController.arrayKiBlast.add(new KiBlast(x, y, dmg));
                            // The reset value sets the next delay. A reset to 0 waits TIME_ATTACK,
                            // and the negative resets below add 0.1 s, 0.2 s or 0.5 s to that
                            // wait.
                            attackSpeedTime = 0;
                            AudioManager.instance.play(Assets.instance.sounds.bardockKiBlast, kbGlosnosc);
                            Gdx.app.debug(TAG, "Ki blast dmg: " + dmg);
                        } else if (chkKiBlast2.isChecked()) {
                            // Two blasts side by side, 0.15 to the left and right of the hero.
                            worldController.arrayKiBlast.add(new KiBlast(x - .15f, y, dmg));
                            worldController.arrayKiBlast.add(new KiBlast(x + .15f, y, dmg));
                            attackSpeedTime = -.1f;
                            AudioManager.instance.play(Assets.instance.sounds.bardockKiBlast, kbGlosnosc);
                            Gdx.app.debug(TAG, "Ki blast2 dmg: " + dmg);
                        } else if (chkKiBlast4.isChecked()) {
                            worldController.arrayKiBlast.add(new KiBlast(x - .15f, y, dmg));
                            worldController.arrayKiBlast.add(new KiBlast(x + .15f, y, dmg));
                            // The outer pair passes a fourth argument to the KiBlast constructor,
                            // −0.4 on the left and 0.4 on the right, mirroring each other.
                            worldController.arrayKiBlast.add(new KiBlast(x - .15f, y, -.4f, dmg));
                            worldController.arrayKiBlast.add(new KiBlast(x + .15f, y, .4f, dmg));
                            attackSpeedTime = -.2f;
                            AudioManager.instance.play(Assets.instance.sounds.bardockKiBlast, kbGlosnosc);
                            Gdx.app.debug(TAG, "Ki blast4 dmg: " + dmg);
                        } else if (chkDysk.isChecked()) {
                            // Discs deal three times the normal damage.
                            worldController.arrayDysk.add(new Dysk(x, y, dmg * 3));
                            attackSpeedTime = -.5f;
                            AudioManager.instance.play(Assets.instance.sounds.bardockDysk, kbGlosnosc);
                            Gdx.app.debug(TAG, "Dysk dmg: " + dmg * 2);
                        } else if (chkDysk2.isChecked()) {
                            // The pair starts 0.25 to either side, with opposite boolean pairs, so
                            // the two discs mirror each other.
                            worldController.arrayDysk.add(new Dysk(x + .25f, y, dmg * 3, true, false));
                            worldController.arrayDysk.add(new Dysk(x - .25f, y, dmg * 3, false, true));
                            attackSpeedTime = -.5f;
                            AudioManager.instance.play(Assets.instance.sounds.bardockDysk, kbGlosnosc);
                            Gdx.app.debug(TAG, "Dysk2 dmg: " + dmg * 2);
                        }

                    }
                }


                // Releasing the right button launches the ball being charged (the one whose hash
                // matches), frees the hero and clears the marker, so the next press starts a new
                // ball. This runs whichever super is selected.
                if (worldController.arrayGenkiDama.size != 0) {
                    if (!btnAttackRight.isPressed()) {
                        for (GenkiDama genkiBall : worldController.arrayGenkiDama) {
                            if (genkiBall.hashCode() == hashCodeGenkiDama) {
                                if (genkiBall.velocity.y == 0) {
                                    AudioManager.instance.play(Assets.instance.sounds.genkiDamaFire, 0.3f);
                                }
                                genkiBall.setGenkiDamaSpeedY(2.0f);
                                worldController.postac.setCanMove(true);
                                Gdx.app.debug(TAG, " Genki Dama dmg " + genkiBall.dmg);
                                hashCodeGenkiDama = 0;
                            }
                        }
                        genkiDamaTime = 0f;
                        worldRenderer.superActive = false;
                    }
                }

                // The three release blocks below undo each super's effects once the button is up
                // or the game is over. They restore movement, clear the Energy Wave's opening
                // piece and delay, and take the renderer out of super mode.
                if (!btnAttackRight.isPressed() || worldController.gameOver) {
                    if (chkSuperG.isChecked()) {
                        genkiDamaTime = 0f;
                        worldRenderer.superActive = false;
                        worldController.postac.setCanMove(true);
                    }
                }

                if (!btnAttackRight.isPressed() || worldController.gameOver) {
                    if (chkSuperKh.isChecked()) {
                        worldController.arrayKameHaStart.clear();
                        kameHaDelay = 0;
                        worldController.postac.setCanMove(true);
                        worldRenderer.superActive = false;
                    }
                }

                if (!btnAttackRight.isPressed() || worldController.gameOver) {
                    if (chkSuperF.isChecked()) {
                        worldRenderer.superActive = false;//koniec actu
                    }
                }

                // Tells the renderer which super is selected, even while the button is not held;
                // every branch sets rightButton to true.
                if (chkSuperKh.isChecked()) {
                    worldRenderer.superK = true;
                    worldRenderer.superF = false;
                    worldRenderer.superG = false;
                    worldController.postac.rightButton = true;
                } else if (chkSuperF.isChecked()) {
                    worldRenderer.superK = false;
                    worldRenderer.superF = true;
                    worldRenderer.superG = false;
                    worldController.postac.rightButton = true;
                } else if (chkSuperG.isChecked()) {
                    worldRenderer.superK = false;
                    worldRenderer.superF = false;
                    worldRenderer.superG = true;
                    worldController.postac.rightButton = true;

                } else {
                    worldRenderer.superK = false;
                    worldRenderer.superF = false;
                    worldRenderer.superG = false;
                    worldController.postac.rightButton = true;
                }


                // At most one Aura object exists. It is created at the hero's position when an
                // aura is first selected, then reused with its type switched as the selection
                // changes.
                if (chkAuraB.isChecked() || chkAuraT.isChecked() || chkAuraK.isChecked() || chkAuraSSJ.isChecked()) {
                    if (worldController.arrayAura.size == 0) {
                        worldController.arrayAura.add(new Aura(worldController.postac.position.x, worldController.postac.position.y));
                    }
                    Aura aura = worldController.arrayAura.first();
                    if (chkAuraB.isChecked()) {
                        aura.setAura(Aura.AURA.B);
                        worldRenderer.auraB = true;
                        worldRenderer.auraK = false;
                        worldRenderer.auraSSJ = false;
                        worldController.postac.leftButton = true;

                    } else if (chkAuraT.isChecked()) {
                        // Aura T switches the aura type but leaves the renderer's aura flags as
                        // they were.
                        aura.setAura(Aura.AURA.T);

                    } else if (chkAuraK.isChecked()) {
                        aura.setAura(Aura.AURA.K);
                        worldRenderer.auraB = false;
                        worldRenderer.auraK = true;
                        worldRenderer.auraSSJ = false;
                        worldController.postac.leftButton = true;

                    } else if (chkAuraSSJ.isChecked()) {
                        // The SSJ aura lasts only while getSsjCurTime is above zero. Once that
                        // runs out, the aura object is removed every frame even though the
                        // checkbox stays checked.
                        if (worldController.postac.getSsjCurTime() > 0) {
                            aura.setAura(Aura.AURA.SSJ);
                            worldRenderer.auraB = false;
                            worldRenderer.auraK = false;
                            worldRenderer.auraSSJ = true;
                            worldController.postac.leftButton = true;
                        } else {
                            worldController.arrayAura.clear();//SSJ time is used up, remove the aura
                            worldRenderer.auraB = false;
                            worldRenderer.auraK = false;
                            worldRenderer.auraSSJ = false;
                            worldController.postac.leftButton = true;

                        }
                    }

                    // Holding the left button powers the aura up and marks it active for the
                    // renderer. The Zen aura (type B) gets no power-up while
                    // worldController.auraPrzegrzana is set. Releasing the button or game over
                    // turns the power-up off.
                    if (btnAttackLeft.isPressed() && !worldController.gameOver) {
                        if(aura.getAura() == Aura.AURA.B &&  worldController.auraPrzegrzana){
                            aura.auraPowerUP = false;
                        }
                        else {
                            aura.auraPowerUP = true;
                        }
                        worldRenderer.auraActive = true;
                    } else {
                        aura.auraPowerUP = false;
                        worldRenderer.auraActive = false;
                    }
                } else {
                    worldController.arrayAura.clear();//no aura selected, remove the aura
                    worldRenderer.auraB = false;
                    worldRenderer.auraK = false;
                    worldRenderer.auraSSJ = false;
                    worldController.postac.leftButton = true;
                }

                if (worldController.gameOver) {                  //usuwaj aure
                    // This clear must come after the aura block, which re-adds an aura every
                    // frame. Keeping this order means the array is empty at game over when the
                    // world is next updated and drawn.
                    worldController.arrayAura.clear();
                }

                // The menu and restart buttons start hidden and appear only once the controller's
                // game-over timer reaches Constants.GAME_OVER_DELAY.
                if (worldController.gameOverTime >= Constants.GAME_OVER_DELAY) {
                    btnBackToMenu.setVisible(true);
                    btnRestartLevel.setVisible(true);
                }

                // Energy Wave charge sound, played once per press.
                if (btnAttackRight.isPressed() && chkSuperKh.isChecked()) {
                    if (kameHaSound) {
                        kameHaSound = false;
                        AudioManager.instance.play(Assets.instance.sounds.kameHaCharge, 0.6f);
                    }
                }

                // Release resets the one-shot sound flags, stops the looping Soul Bomb charge
                // sound and primes its timer so the next charge plays the sound at once.
                if (!btnAttackRight.isPressed()) {
                    kameHaSound = true;
                    kameHaSoundFire = true;
                    Assets.instance.sounds.genkiDamaCharge.stop();
                    genkiDamaTimeLoop = 2;
                }

                // The fire sound plays on the first frame that beam segments can start, that is
                // past the 0.25 s delay with Ki left.
                if (btnAttackRight.isPressed() && chkSuperKh.isChecked()) {
                    if (kameHaDelay > 0.250f && worldController.postac.getKi() > 0) {
                        if (kameHaSoundFire) {
                            AudioManager.instance.play(Assets.instance.sounds.kamehaShoot, 0.6f);
                            kameHaSoundFire = false;
                        }
                    }
                }

                // Restarts the Soul Bomb charge sound every 2 s while charging.
                if(btnAttackRight.isPressed() && chkSuperG.isChecked()){
                    genkiDamaTimeLoop+=deltaTime;
                    if(genkiDamaTimeLoop >= 2f){
                        genkiDamaTimeLoop=0;
                        AudioManager.instance.play(Assets.instance.sounds.genkiDamaCharge);
                    }
                }
            }
            worldController.update(Gdx.graphics.getDeltaTime());//======================UPDATE================================

            // This flag is raised by worldController when it saves a cleared level, which also
            // ends the round, so it is checked here and not only while a round runs. It is
            // cleared before saving, so the check states are written once per request.
            if (worldController.gameSaveButtons) {//==========Save Buttons====================
                worldController.gameSaveButtons = false;
                saveButtons();
            }
        }
        //CLICK SOUND EFFECT

        if (chkSuperKh.isPressed() && clickerSuperKH) {
            // Edge detection: isPressed stays true for every frame the finger is down, so without
            // the flag the click sound would restart each frame. The same pattern repeats for each
            // skill checkbox below, and it also runs while paused, when the skills window is open.
            playNormalSound();
            clickerSuperKH = false;
        }
        if (!chkSuperKh.isPressed()) {
            clickerSuperKH = true;
        }

        if (chkSuperF.isPressed() && clickerSuperF) {
            playNormalSound();
            clickerSuperF = false;
        }
        if (!chkSuperF.isPressed()) {
            clickerSuperF = true;
        }

        if (chkSuperG.isPressed() && clickerSuperGD) {
            playNormalSound();
            clickerSuperGD = false;
        }
        if (!chkSuperG.isPressed()) {
            clickerSuperGD = true;
        }

        if (chkAuraB.isPressed() && clickerAuraB) {
            playNormalSound();
            clickerAuraB = false;
        }
        if (!chkAuraB.isPressed()) {
            clickerAuraB = true;
        }

        if (chkAuraK.isPressed() && clickerAuraKai) {
            playNormalSound();
            clickerAuraKai = false;
        }
        if (!chkAuraK.isPressed()) {
            clickerAuraKai = true;
        }

        if (chkAuraSSJ.isPressed() && clickerAuraSSJ) {
            playNormalSound();
            clickerAuraSSJ = false;
        }
        if (!chkAuraSSJ.isPressed()) {
            clickerAuraSSJ = true;
        }

        if (chkKiBlast.isPressed() && clickerAttackKI) {
            playNormalSound();
            clickerAttackKI = false;
        }
        if (!chkKiBlast.isPressed()) {
            clickerAttackKI = true;
        }

        if (chkKiBlast2.isPressed() && clickerAttackKI2) {
            playNormalSound();
            clickerAttackKI2 = false;
        }
        if (!chkKiBlast2.isPressed()) {
            clickerAttackKI2 = true;
        }

        if (chkKiBlast4.isPressed() && clickerAttackKI4) {
            playNormalSound();
            clickerAttackKI4 = false;
        }
        if (!chkKiBlast4.isPressed()) {
            clickerAttackKI4 = true;
        }

        if (chkDysk.isPressed() && clickerAttackDysk) {
            playNormalSound();
            clickerAttackDysk = false;
        }
        if (!chkDysk.isPressed()) {
            clickerAttackDysk = true;
        }

        if (chkDysk2.isPressed() && clickerAttackDysk2) {
            playNormalSound();
            clickerAttackDysk2 = false;
        }
        if (!chkDysk2.isPressed()) {
            clickerAttackDysk2 = true;
        }

        // While paused, the aura music and the Soul Bomb charge sound are stopped on every frame.
        if (getPause()) {
            AudioManager.instance.stopAuraMusic();
            Assets.instance.sounds.genkiDamaCharge.stop();
        }

        // The best score is written once per game over; a score equal to the stored one is also
        // written.
        if (worldController.gameOver && !gameOverSave) {
            GamePreferences prefs = GamePreferences.instance;
            if (prefs.bestScore <= worldController.postac.score) {
                prefs.bestScore = worldController.postac.score;
                prefs.saveBestScore();
            }
            gameOverSave = true;
        }

        if(!worldController.gameContinue) {//=============pokazuje tekst o zabitych wrogach==========
            // Between rounds the continue button is shown. The kill and experience lines appear
            // only when some experience was gained this round.
            btnContinueGame.setVisible(true);
            if(worldController.totalExpCaptures != 0) {
                enemiesKiled.setText("Enemies killed: " + worldController.totalEnemiesKiled);
                expCaptured.setText("Experience gained: " + worldController.totalExpCaptures);
                expCaptured.setVisible(true);
                enemiesKiled.setVisible(true);
            }
            else {
                expCaptured.setVisible(false);
                enemiesKiled.setVisible(false);
            }
        }
        // Runs every frame; each achievement is requested at most once per screen instance.
        unlockACH();
        // Logs the ad counter every frame.
        Gdx.app.debug("TAG2", "Game screan licznik: " + licznik);
    }

    /**
     * Click sound for pressing a skill checkbox.
     */
    private void playNormalSound() {
        AudioManager.instance.play(Assets.instance.sounds.clickGame);
    }

    /**
     * Both the world camera and the stage viewport have to follow the window size. The stage uses
     * a StretchViewport, so the interface keeps its virtual size and is stretched to fit.
     */
    @Override
    public void resize(int width, int height) {
        worldRenderer.resize(width, height);
        stage.getViewport().update(width, height);
    }

    /**
     * Builds in dependency order. Preferences load before the stage because the checkboxes read
     * them. The world controller comes before the renderer and the stage because the attribute
     * labels read postac's stats. Input is routed only after the stage exists. paused stays true
     * while building. The stage is the first input processor, so touches the stage handles do not
     * reach worldController.
     */
    @Override
    public void show() {
        loadSettings();
        batch = new SpriteBatch();
        paused = true;
        worldController = new WorldController(game);
        worldRenderer = new WorldRenderer(worldController, batch);

        // The stage shares the batch and lays the interface out in fixed virtual units taken from
        // Constants.
        stage = new Stage(new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT), batch);

        rebildStage();
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(worldController);
        Gdx.input.setInputProcessor(multiplexer);
        paused = false;
    }

    /**
     * Defers to the superclass only; paused is not touched here, so play resumes through the pause
     * checkbox.
     */
    @Override
    public void resume() {
        super.resume();
    }

    /**
     * Frees what show() and rebildStage created and silences the looping sounds, so the aura music
     * and the charge loop do not carry over to the next screen.
     */
    @Override
    public void hide() {
        // Back-key catching is switched off for whatever screen comes next.
        Gdx.input.setCatchBackKey(false);
        // This disposes the skin, together with the fonts registered in it, its atlas, the stage,
        // the batch and the renderer. The screen has to go through show() again before it can
        // render.
        skinButtons.dispose();
        atlasButtons.dispose();
        stage.dispose();
        batch.dispose();
        worldRenderer.dispose();
        AudioManager.instance.stopAuraMusic();
        Assets.instance.sounds.genkiDamaCharge.stop();
    }

    /**
     * Called when the app is paused. Checking chkPlayPause fires its ChangeListener, which runs
     * onPlayPauseCliked and pauses the game. If the box is already checked, meaning the game is
     * already paused, setChecked changes nothing and no event fires.
     */
    @Override
    public void pause() {
        chkPlayPause.setChecked(true);
        AudioManager.instance.stopAuraMusic();
        Assets.instance.sounds.genkiDamaCharge.stop();
    }

    /**
     * Creates the skin and every widget, fills the stage, then copies the saved skill choices into
     * the checkboxes. Each build* method stores its widget in a field as well as returning it, and
     * the container builders read those fields. A widget therefore has to be built before the
     * layer that holds it: the continue button before its layer, the attack buttons before
     * controls layer 2, and the menu and restart buttons before the game-over layer.
     */
    private void rebildStage() {

        // Four fonts are generated from one TrueType file at 30, 20, 100 and 16 pixels. The
        // generator is disposed right after, while the fonts live on in the skin.
        FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/hemi-head-bd-it.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 30;
        BitmapFont bfont30 = gen.generateFont(parameter);
        parameter.size = 20;
        BitmapFont bfont20 = gen.generateFont(parameter);
        parameter.size = 100;
        BitmapFont bfont100 = gen.generateFont(parameter);
        parameter.size = 16;
        BitmapFont bfont16 = gen.generateFont(parameter);
        gen.dispose();

        skinButtons = new Skin();
        atlasButtons = new TextureAtlas(Constants.TEXTURE_UI_BUTTONS);
        skinButtons.addRegions(atlasButtons);
        // The fonts are registered under these names before skin.load, so styles in the skin file
        // can refer to them by name.
        skinButtons.add("default-font", bfont30);
        skinButtons.add("default-font2", bfont20);
        skinButtons.add("default-font3", bfont100);
        skinButtons.add("default-font4", bfont16);
        skinButtons.load(Gdx.files.internal(Constants.SKIN_UI_BUTTONS));
        Table layerControls = buildControlsLayer();
        layerControls.setDebug(debugEnabled);
        Table layerExitButton = buildExitButton();
        layerExitButton.setDebug(debugEnabled);

        // The description labels are built before the checkboxes. Restoring the saved choices
        // below fires the checkbox listeners, and those write into textLabel and textKailabel.
        textLabel = buildTextLabelTextField(); //TEXTY INFORMACYJNE O SKILLACH
        textLabel2 = buildTextLabelForAtributes();//TEXTY INFORMACYJNE O LIFE/ARMOR/KI
        btnAttribute = buildAttributeButton();
        btnSkills = buildSkillsButton();
        btnAttribute2 = buildAttributeButton2();
        btnSkills2 = buildSkillsButton2();

        chkKiBlast = buildChkKiBlast();
        chkKiBlast2 = buildChkKiBlast2();
        chkKiBlast4 = buildChkKiBlast4();
        chkDysk = buildChkDysk();
        chkDysk2 = buildChkDysk2();
        chkAuraB = buildChkAuraB();
        chkAuraT = buildChkAuraT();
        chkAuraK = buildChkAuraK();
        chkAuraSSJ = buildChkAuraSSJ();

        chkSuperKh = buildChkSuperKH();
        chkSuperF = buildChkSuperF();
        chkSuperG = buildChkSuperG();

        btnAuraB = buildBtnAuraBButton();
        btnAuraT = buildBtnAuraTButton();
        btnAuraK = buildBtnAuraKButton();
        btnAuraSSJ = buildBtnAuraSSJButton();
        btnSuperKH = buildBtnSuperKHButton();
        btnSuperF = buildBtnSuperFButton();
        btnSuperG = buildBtnSuperGButton();
        btnKiBlast2 = buildBtnKiBlast2Button();
        btnKiBlast4 = buildBtnKiBlast4Button();
        btnDysk = buildBtnDyskButton();
        btnDysk2 = buildBtnDysk2Button();

        labelLife = buildLabelLife();//=============LEVEL=========
        labelArmor = buildLabelArmor();
        labelKi = buildLabelKi();
        labelAvPoints = buildLabelAvPoints();


        imgLife = buildImgLife();
        imgArmor = buildImgArmor();
        imgKi = buildImgKi();
        btnPlusLife = buildBtnPlusLife();
        btnPlusArmor = buildBtnPlusArmor();
        btnPlusKi = buildBtnPlusKi();

        btnAttackRight = buildBtnAttackRightButton();
        btnAttackLeft = buildBtnAttackLeftButton();
        chkAttackMiddle = buildChkAttackMiddleButton();

        btnContinueGame = buildContinueButton();
        layerContinueButton = buildLayerContinueButton();
        layerControls2 = buildControlsLayer2();
        btnBackToMenu = buildBtnBackToMenu();
        btnRestartLevel = buildBtnRestartLevel();
        layerGameOver = buildGameOverLayer();
        // Removes any earlier actors before the new layers go in.
        stage.clear();
        // Every stack layer fills the whole virtual screen. Later layers are drawn over earlier
        // ones and are hit-tested first, so the game-over buttons sit above the controls.
        Stack stack = new Stack();
        stage.addActor(stack);
        stack.setSize(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT);

        stack.add(layerControls);
        stack.add(layerControls2);
        stack.add(layerContinueButton);
        stack.add(layerExitButton);
        stack.add(layerGameOver);

        // The attribute window is built here so windowAttribute exists from the start. The skills
        // window is built only when the game is paused.
        stage.addActor(buildWindowAttribute().top());

        // setChecked fires each checkbox's listener, so the group handlers run here too. If the
        // saved data has two boxes of one group checked, the one set later unchecks the earlier
        // one.
        GamePreferences prefs = GamePreferences.instance;
        chkAuraB.setChecked(prefs.auraB);
        chkAuraK.setChecked(prefs.auraK);
        chkAuraSSJ.setChecked(prefs.auraSSJ);

        chkKiBlast.setChecked(prefs.atakKiBlast);
        chkKiBlast2.setChecked(prefs.atakKiBlast2);
        chkKiBlast4.setChecked(prefs.atakKiBlast4);
        chkDysk.setChecked(prefs.atakDysk);
        chkDysk2.setChecked(prefs.atakDysk2);

        chkSuperKh.setChecked(prefs.superKHH);
        chkSuperF.setChecked(prefs.superF);
        chkSuperG.setChecked(prefs.superGD);
    }

    /**
     * Requests go out only while game.handler reports a sign-in. Because this runs every frame, a
     * threshold passed before sign-in is requested on the first frame after it. The score
     * thresholds reuse the skill unlock constants.
     */
    private void unlockACH() {
        if(game.handler.getSignedInGPGS()) {
          if(worldController.postac.score >= Constants.KI_POWER_FOR_SUPER_K && !ACH_ENERGY_WAVE ) {//Energy WAVE
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQAQ");
              ACH_ENERGY_WAVE = true;
          }
          if(worldController.postac.score >= Constants.KI_POWER_FOR_SUPER_F && !ACH_SOLAR_FLARE) {//Solar Flare
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQAw");
              ACH_SOLAR_FLARE = true;
          }
          if(worldController.postac.score >= Constants.KI_POWER_FOR_SUPER_G && !ACH_SOUL_BOMB) { //Spirit Bomb
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQBQ");
              ACH_SOUL_BOMB = true;
          }
          if(worldController.postac.score >= Constants.KI_POWER_FOR_AURA_B && !ACH_ZEN_AURA) {//Zen
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQAg");
              ACH_ZEN_AURA = true;
          }
          if(worldController.postac.score >= Constants.KI_POWER_FOR_AURA_K && !ACH_KAI_AURA) {//KAI
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQBA");
              ACH_KAI_AURA = true;
          }
          if(worldController.postac.score >= Constants.KI_POWER_FOR_AURA_SSJ && !ACH_SSJ_AURA) {//SSJ
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQBg");
              ACH_SSJ_AURA = true;
          }
          // The death-count achievements are checked only at game over, against
          // GamePreferences.deads.
          if(worldController.gameOver && GamePreferences.instance.deads >= 15 && !dead_15) {//15x dead
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQBw");
              dead_15 = true;
          }
            Gdx.app.debug(TAG,"dead " + GamePreferences.instance.deads);
          if(worldController.gameOver && GamePreferences.instance.deads >= 50 && !dead_50) {//50x dead
              game.handler.unlockAchievementGPGS("CgkI_r7_jaELEAIQCA");
              dead_50 = true;
          }

      }
    }

    /**
     * The summary labels sit above the continue button, which is anchored near the bottom.
     * btnContinueGame must already exist when this runs.
     */
    private Table buildLayerContinueButton()    {
        Table layer = new Table();
        enemiesKiled = new Label("", skinButtons, "default2");
        expCaptured = new Label("", skinButtons, "default2");
        layer.add(enemiesKiled);
        layer.row();
        layer.add(expCaptured).padBottom(250);
        layer.row();
        layer.bottom();
        layer.add(btnContinueGame).padBottom(100);

        return layer;
    }

    /**
     * Continue starts the next round, hides the summary and zeroes the round totals in the world
     * controller.
     */
    private Button buildContinueButton (){
        btnContinueGame = new Button(skinButtons,"continue");

        btnContinueGame.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                worldController.gameContinue = true;
                btnContinueGame.setVisible(false);
                expCaptured.setVisible(false);
                enemiesKiled.setVisible(false);
                worldController.totalEnemiesKiled = 0;
                worldController.totalExpCaptures = 0;

                // licznik alternates the ad calls. An even value shows an ad and resets the
                // counter to 1; an odd value is incremented and an ad is loaded. Starting from 1,
                // the first continue loads and the second shows.
                if(licznik % 2 ==0) {
                    game.handler.showAds();
                    licznik = 1;
                    czyReklama = true;
                }
                else {
                    licznik++;
                    game.handler.loadAds();
                }
            }
        });

        return btnContinueGame;
    }

    /**
     * Hidden until the game-over delay passes; it opens a new MenuScreen.
     */
    private Button buildBtnBackToMenu() {
        btnBackToMenu = new Button(skinButtons, "backtomenu");
        btnBackToMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                game.handler.loadAds();
                game.setScreen(new MenuScreen(game));
            }
        });
        btnBackToMenu.setVisible(false);
        btnBackToMenu.setDebug(debugEnabled);
        return btnBackToMenu;
    }

    /**
     * Restart replaces this screen with a new GameScreen, so the level and every per-instance flag
     * start over.
     */
    private Button buildBtnRestartLevel() {
        btnRestartLevel = new Button(skinButtons, "btnrestartlevel");
        btnRestartLevel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                game.setScreen(new GameScreen(game));
            }
        });
        btnRestartLevel.setVisible(false);
        btnRestartLevel.setDebug(debugEnabled);
        return btnRestartLevel;
    }

    /**
     * Locked SSJ aura button: it plays the error sound and shows the SSJ description.
     */
    private Button buildBtnAuraSSJButton() {
        btnAuraSSJ = new Button(skinButtons, "btnaurassj");
        btnAuraSSJ.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGameError);
                setAuraSSJText();
            }
        });
        return btnAuraSSJ;
    }

    private CheckBox buildChkAuraSSJ() {
        chkAuraSSJ = new CheckBox("", skinButtons, "chkaurassj");
        chkAuraSSJ.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkAuraClicked(actor);
                setAuraSSJText();
            }
        });
        return chkAuraSSJ;
    }

    /**
     * Centres the menu and restart buttons, both of which start hidden.
     */
    private Table buildGameOverLayer() {

        Table layer = new Table();
        layer.center().center().padTop(150);
        layer.add(btnBackToMenu);
        layer.row();
        layer.add(btnRestartLevel).padTop(70);
        layer.setDebug(debugEnabled);
        layer.padBottom(60);
        return layer;
    }

    /**
     * Left (aura) and right (super) buttons, each 105 px square, pushed apart by 140 px of padding
     * on each side.
     */
    private Table buildControlsLayer2() {
        Table layer = new Table();
        layer.bottom();
        float odstep = 140;
        layer.add(btnAttackLeft).height(105).width(105).padRight(odstep);
        layer.add(btnAttackRight).height(105).width(105).padLeft(odstep);
        layer.setDebug(debugEnabled);

        return layer;
    }

    /**
     * The middle checkbox has no listener; it is only shown and hidden together with the other
     * attack controls.
     */
    private CheckBox buildChkAttackMiddleButton() {
        chkAttackMiddle = new CheckBox("", skinButtons, "chkattackmiddle");

        return chkAttackMiddle;
    }

    /**
     * ChangeListener fires once per completed click, not while the button is held, so the Solar
     * Flash costs 2 Ki once per tap and needs more than 1 Ki. Every enemy in the five enemy arrays
     * that can move is stopped, worldController.czyOslepic is raised and
     * worldRenderer.taiyokenTime is reset to 0.
     */
    private Button buildBtnAttackRightButton() {
        btnAttackRight = new Button(skinButtons, "btnAright");
        btnAttackRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (chkSuperF.isChecked() && worldController.postac.getKi() > 1) {
                    AudioManager.instance.play(Assets.instance.sounds.bardockSuperF, 0.6f);
                    for (EnemyOne enemy : worldController.arrayEnemyOne) {
                        if (enemy.isCanMove()) {
                            enemy.setCanMove(false);
                        }
                    }
                    for (EnemyTwo enemy : worldController.arrayEnemyTwo) {
                        if (enemy.isCanMove()) {
                            enemy.setCanMove(false);
                        }
                    }
                    for (EnemyThree enemy : worldController.arrayEnemyThree) {
                        if (enemy.isCanMove()) {
                            enemy.setCanMove(false);
                        }
                    }
                    for (FreezerNotShip freezer : worldController.arrayFreezerNotShip) {
                        if (freezer.isCanMove()) {
                            freezer.setCanMove(false);
                        }
                    }
                    for (Freezer freezer : worldController.arrayFreezer) {
                        if (freezer.isCanMove()) {
                            freezer.setCanMove(false);
                        }
                    }

                    worldController.postac.setKi(worldController.postac.getKi() - 2);
                    worldController.czyOslepic = true;
                    worldRenderer.taiyokenTime = 0;
                }
            }
        });

        return btnAttackRight;
    }

    /**
     * The left button's listener is empty; render polls isPressed instead.
     */
    private Button buildBtnAttackLeftButton() {
        btnAttackLeft = new Button(skinButtons, "btnAleft");
        btnAttackLeft.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            }
        });
        return btnAttackLeft;
    }


    //@@@@@@@@@@@@@@@@@@@@@@@@@@@@PLUS  MINUS@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@


    private Button buildBtnPlusLife() {
        // Adds one point of max life while points remain, up to 20. Aura bonuses that depend on
        // life are recomputed at once: Kai gives maxLife × kaiKenSet, and SSJ gives (maxLife − 2)
        // × 10, so maxLife 6 yields 40.
        btnPlusLife = new Button(skinButtons, "btnplus");
        btnPlusLife.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                if (worldController.postac.getLevelPoints() > 0 && worldController.postac.getMaxLife() < 20) {
                    worldController.postac.setMaxLife(worldController.postac.getMaxLife() + 1);
                    if (chkAuraK.isChecked())
                        worldController.postac.specialDmg = worldController.postac.getMaxLife() * worldController.postac.kaiKenSet;
                    if (chkAuraSSJ.isChecked())
                        worldController.postac.specialSSJDmg = (worldController.postac.getMaxLife() - 2) * 10;
                    worldController.postac.setLevelPoints(worldController.postac.getLevelPoints() - 1);
                    labelLife.setText("" + worldController.postac.getMaxLife());
                    labelAvPoints.setText("Available points:  " + worldController.postac.getLevelPoints());
                }
            }
        });
        return btnPlusLife;
    }

    private Button buildBtnPlusArmor() {
        // Each armor point also sets speed to 2 + armor / 8 in float arithmetic. Armor 4 gives
        // 2.5, and the cap of 20 gives 4.5.
        btnPlusArmor = new Button(skinButtons, "btnplus");
        btnPlusArmor.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                if (worldController.postac.getLevelPoints() > 0 && worldController.postac.getMaxArmor() < 20) {
                    worldController.postac.setMaxArmor(worldController.postac.getMaxArmor() + 1);
                    worldController.postac.setLevelPoints(worldController.postac.getLevelPoints() - 1);
                    labelArmor.setText("" + worldController.postac.getMaxArmor());
                    labelAvPoints.setText("Available points:  " + worldController.postac.getLevelPoints());
                    float dodatek = worldController.postac.getMaxArmor();
                    worldController.postac.setSpeed(2 +  dodatek / 8f);
                }
            }
        });
        return btnPlusArmor;
    }

    private Button buildBtnPlusKi() {
        // Ki regeneration is set to 30 − maxKi, so maxKi 10 gives 20. With the Zen or SSJ aura
        // checked, specialKiRegen then becomes half of that, 10.
        btnPlusKi = new Button(skinButtons, "btnplus");
        btnPlusKi.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                if (worldController.postac.getLevelPoints() > 0 && worldController.postac.getMaxKi() < 20) {
                    worldController.postac.setMaxKi(worldController.postac.getMaxKi() + 1);
                    worldController.postac.setLevelPoints(worldController.postac.getLevelPoints() - 1);
                    labelKi.setText("" + worldController.postac.getMaxKi());
                    labelAvPoints.setText("Available points:  " + worldController.postac.getLevelPoints());
                    worldController.postac.setSpeedKiRegen(30 - worldController.postac.getMaxKi());
                    if (chkAuraB.isChecked()) {
                        worldController.postac.specialKiRegen = worldController.postac.getSpeedKiRegen() / 2f;
                    }
                    if (chkAuraSSJ.isChecked()) {
                        worldController.postac.specialKiRegen = worldController.postac.getSpeedKiRegen() / 2f;
                    }
                }
            }
        });
        return btnPlusKi;
    }

    /**
     * Attribute window rows. Each row builder calls the widget builders again, so labelLife,
     * btnPlusLife and the other fields always point at the copies in the newest attribute window.
     */
    private Table buildAtributeFirstLayer() {
        Table layer = new Table();
        layer.add(buildLabelAvPoints()).padTop(30).padLeft(25);

        return layer;
    }

    private Table buildAtributeLifeLayer() {
        Table layer = new Table();
        layer.padTop(20);
        layer.add(buildImgLife()).padLeft(40);
        layer.add(buildLabelLife()).padLeft(25).width(80);
        layer.add(buildBtnPlusLife()).padLeft(80);
        return layer;
    }

    private Table buildAtributeArmorLayer() {
        Table layer = new Table();
        layer.padTop(20);
        layer.add(buildImgArmor()).padLeft(40);
        layer.add(buildLabelArmor()).padLeft(25).width(80);
        layer.add(buildBtnPlusArmor()).padLeft(80);
        return layer;
    }

    private Table buildAtributeKiLayer() {
        Table layer = new Table();
        layer.padTop(20);
        layer.add(buildImgKi()).padLeft(40);
        layer.add(buildLabelKi()).padLeft(25).width(80);
        layer.add(buildBtnPlusKi()).padLeft(80);
        return layer;
    }

    //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@LEVEL@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@

    private Image buildImgKi() {
        imgKi = new Image(Assets.instance.decorator.ki);
        return imgKi;
    }

    private Image buildImgArmor() {
        imgArmor = new Image(Assets.instance.decorator.armor);
        return imgArmor;
    }

    private Image buildImgLife() {
        imgLife = new Image(Assets.instance.decorator.life);
        return imgLife;
    }

    /**
     * The labels read postac, so worldController has to exist before they are built.
     */
    private Label buildLabelAvPoints() {
        int points = worldController.postac.getLevelPoints();
        labelAvPoints = new Label("Available points: " + " " + points, skinButtons);
        return labelAvPoints;
    }

    private Label buildLabelLife() {
        labelLife = new Label("" + worldController.postac.getMaxLife(), skinButtons);
        return labelLife;
    }

    private Label buildLabelArmor() {
        labelArmor = new Label("" + worldController.postac.getMaxArmor(), skinButtons);
        return labelArmor;
    }

    private Label buildLabelKi() {
        labelKi = new Label("" + worldController.postac.getMaxKi(), skinButtons);
        return labelKi;
    }

    //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@BUTTONS@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@

    private void rebildWindowAttribute() {
        windowAttribute.remove();
        stage.addActor(buildWindowAttribute().top());
    }

    /**
     * Rebuilt on each pause so the locked or unlocked state of each skill follows the current
     * score.
     */
    private void rebildWindowSkills() {
        if (windowSkills != null) windowSkills.remove();
        stage.addActor(buildWindowSkills().top());
    }


    private CheckBox buildChkSuperG() {

        chkSuperG = new CheckBox("", skinButtons, "chksuperg");
        chkSuperG.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The group handler runs first and the description second. Unchecking the
                // previously checked box fires its listener, which writes its own description, so
                // this box's text has to be written last to stay visible.
                onChkSuperClicked(actor);
                setSuperGText();
            }
        });
        return chkSuperG;
    }

    private CheckBox buildChkSuperF() {

        chkSuperF = new CheckBox("", skinButtons, "chksuperf");
        chkSuperF.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkSuperClicked(actor);
                setSuperFText();
            }
        });
        return chkSuperF;
    }

    private CheckBox buildChkSuperKH() {

        chkSuperKh = new CheckBox("", skinButtons, "chksuperkh");
        chkSuperKh.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkSuperClicked(actor);
                setSuperKHText();
            }
        });
        return chkSuperKh;
    }

    /**
     * Checking one super unchecks the other two; unchecking leaves none selected, and render then
     * runs no super. setChecked(false) on a box that is already unchecked fires nothing.
     */
    private void onChkSuperClicked(Actor actor) {
        if (actor == chkSuperKh) {
            if (chkSuperKh.isChecked()) {
                chkSuperF.setChecked(false);
                chkSuperG.setChecked(false);
            }
        } else if (actor == chkSuperF) {
            if (chkSuperF.isChecked()) {
                chkSuperKh.setChecked(false);
                chkSuperG.setChecked(false);
            }
        } else if (actor == chkSuperG) {
            if (chkSuperG.isChecked()) {
                chkSuperKh.setChecked(false);
                chkSuperF.setChecked(false);
            }
        }

    }

    private CheckBox buildChkAuraK() {
        chkAuraK = new CheckBox("", skinButtons, "chkaurak");
        chkAuraK.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkAuraClicked(actor);
                setAuraKText();
            }
        });
        return chkAuraK;
    }

    private CheckBox buildChkAuraT() {
        chkAuraT = new CheckBox("", skinButtons, "chkaurat");
        chkAuraT.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkAuraClicked(actor);
                setAuraTText();
            }
        });
        return chkAuraT;
    }

    private CheckBox buildChkAuraB() {
        chkAuraB = new CheckBox("", skinButtons, "chkaurab");
        chkAuraB.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkAuraClicked(actor);
                setAuraBText();
            }
        });
        return chkAuraB;
    }

    /**
     * The same exclusion for the four auras. With none checked, render removes the aura object.
     */
    private void onChkAuraClicked(Actor actor) {
        if (actor == chkAuraB) {
            if (chkAuraB.isChecked()) {
                chkAuraT.setChecked(false);
                chkAuraK.setChecked(false);
                chkAuraSSJ.setChecked(false);

            }
        } else if (actor == chkAuraT) {
            if (chkAuraT.isChecked()) {
                chkAuraB.setChecked(false);
                chkAuraK.setChecked(false);
                chkAuraSSJ.setChecked(false);

            }
        } else if (actor == chkAuraK) {
            if (chkAuraK.isChecked()) {
                chkAuraB.setChecked(false);
                chkAuraT.setChecked(false);
                chkAuraSSJ.setChecked(false);
            }
        } else if (actor == chkAuraSSJ) {
            if (chkAuraSSJ.isChecked()) {
                chkAuraB.setChecked(false);
                chkAuraT.setChecked(false);
                chkAuraK.setChecked(false);
            }
        }
    }

    private CheckBox buildChkDysk2() {
        chkDysk2 = new CheckBox("", skinButtons, "chkdysk2");
        chkDysk2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkMainAttackClicked(actor);
                setDysk2Text();
            }
        });

        return chkDysk2;
    }

    private CheckBox buildChkDysk() {
        chkDysk = new CheckBox("", skinButtons, "chkdysk");
        chkDysk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkMainAttackClicked(actor);
                setDyskText();
            }
        });

        return chkDysk;
    }

    private CheckBox buildChkKiBlast4() {
        chkKiBlast4 = new CheckBox("", skinButtons, "chkkiblast4");
        chkKiBlast4.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkMainAttackClicked(actor);
                setKiBlast4Text();
            }
        });

        return chkKiBlast4;
    }

    private CheckBox buildChkKiBlast2() {
        chkKiBlast2 = new CheckBox("", skinButtons, "chkkiblast2");
        chkKiBlast2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkMainAttackClicked(actor);
                setKiBlast2Text();
            }
        });

        return chkKiBlast2;
    }

    private CheckBox buildChkKiBlast() {
        chkKiBlast = new CheckBox("", skinButtons, "chkkiblast");
        chkKiBlast.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onChkMainAttackClicked(actor);
                // %,d groups digits using the default locale, so a threshold such as 20000 shows
                // as "20,000" in an English locale.
                String wymagania = String.format("%,d", Constants.KI_POWER_FOR_1KI);
                String text = "Name: Ki Blast" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Throws a small Ki blast in" + "\n" + "front of the Hero.";
                textLabel.setText(text);
                textKailabel.setText("");
            }
        });
        chkKiBlast.setDebug(debugEnabled);

        return chkKiBlast;
    }

    /**
     * Each description setter writes its threshold constant with grouped digits and clears the
     * other description label.
     */
    private void setKiBlast2Text() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_2KI);
        String text = "Name: Ki Blast 2" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Throws two small Ki blasts" + "\n" + "in front of the Hero.";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setKiBlast4Text() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_4KI);
        String text = "Name: Ki Blast 4" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Throws four small Ki blasts" + "\n" + "in a cone in front of the Hero.";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setDyskText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_DYSK);
        String text = "Name: Disc" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Send a devastating disc of" + "\n" + "energy in front of the Hero." + "\n" + "The disc cuts through enemies and" + "\n" + "pushes them slightly backwards.";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setDysk2Text() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_2DYSK);
        String text = "Name: Disc 2" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Send two devastating discs" + "\n" + "of energy spinning in front of the" + "\n" + "hero. The discs cut through " + "\n" + "enemies and push them slightly" + "\n" + "backwards. ";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setSuperFText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_SUPER_F);
        String text = "Name: Solar Flash" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Blinds enemies. Blinded foes" + "\n" + "cannot move or attack. Uses " + "\n" + "Energy source.";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setSuperKHText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_SUPER_K);
        String text = "Name: Energy Wave" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Generates a powerful Ki" + "\n" + "Energy beam. Destroys enemies" + "\n" + "and incoming hostile Ki strikes." + "\n" + "Slightly pushes enemies backwards." + "\n" + "Uses Energy source. Hero cannot" + "\n" + "move while channeling this attack. ";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setSuperGText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_SUPER_G);
        String text = "Name: Soul Bomb" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Effect: Create a super powerful" + "\n" + "sphere of spiritual energy. Destroys" + "\n" + "everything on its way. Does not" + "\n" + "stop on enemies. Quickly depletes" + "\n" + "Energy. Longer channeling" + "\n" + "increases the Soul Bomb\u2019s power." + "\n" + "Hero cannot move while channeling" + "\n" + "this attack. ";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    /**
     * The Kai description is written into textKailabel, which uses the default4 style, and
     * textLabel is cleared; every other setter does the reverse.
     */
    private void setAuraKText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_AURA_K);
        String text = "Name: Kai Aura" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n" + "Passive: Increases Damage and Speed, but" + "\n" + "blocks passive Energy regeneration." + "\n" + "\n" +
                "Active: Increases Damage and Speed by the" + "\n" + "Multiplier. Hold Aura button to increase the" + "\n" + "Multiplier. Drains Energy while the power up" + "\n" + "is active. Energy depletes quicker on higher" + "\n" +
                "Multiplier levels.";
        textKailabel.setText(text);
        textLabel.setText("");
    }

    private void setAuraSSJText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_AURA_SSJ);
        String text = "Name: SSJ Aura" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n"
                + "Passive: Transform to a Legendary" + "\n" + "Warrior. Increases Damage and" + "\n" + "Speed by 10 times. Can only be used" + "\n" + "for a limited time each level." + "\n" + "\n"
                + "Active: Regenerates Ki and Health.";

        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setAuraTText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_AURA_T);
        String text = "Name: Aura T" + "\n" + "Required: " + wymagania + " KI" + "\n" + "Effect: ";
        textLabel.setText(text);
        textKailabel.setText("");
    }

    private void setAuraBText() {
        String wymagania = String.format("%,d", Constants.KI_POWER_FOR_AURA_B);
        String text = "Name: Zen Aura" + "\n" + "Required: " + wymagania + " KI" + "\n" + "\n"
                + "Passive: Increases Energy" + "\n" + "regeneration by 50%." + "\n" + "\n"
                + "Active: Greatly increases Energy" + "\n" + "regeneration.";
        textLabel.setText(text);
        textKailabel.setText("");
    }


    /**
     * Keeps at most one of the five normal attacks checked. With none checked, render fires no
     * normal attack and takes the super branch every frame.
     */
    private void onChkMainAttackClicked(Actor actor) {
        if (getPause()) {

        }
        if (actor == chkKiBlast) {
            if (chkKiBlast.isChecked()) {
                chkKiBlast2.setChecked(false);
                chkKiBlast4.setChecked(false);
                chkDysk.setChecked(false);
                chkDysk2.setChecked(false);
            }
        } else if (actor == chkKiBlast2) {
            if (chkKiBlast2.isChecked()) {
                chkKiBlast.setChecked(false);
                chkKiBlast4.setChecked(false);
                chkDysk.setChecked(false);
                chkDysk2.setChecked(false);
            }
        } else if (actor == chkKiBlast4) {
            if (chkKiBlast4.isChecked()) {
                chkKiBlast.setChecked(false);
                chkKiBlast2.setChecked(false);
                chkDysk.setChecked(false);
                chkDysk2.setChecked(false);
            }
        } else if (actor == chkDysk2) {
            if (chkDysk2.isChecked()) {
                chkKiBlast.setChecked(false);
                chkKiBlast2.setChecked(false);
                chkKiBlast4.setChecked(false);
                chkDysk.setChecked(false);
            }
        } else if (actor == chkDysk) {
            if (chkDysk.isChecked()) {
                chkKiBlast.setChecked(false);
                chkKiBlast2.setChecked(false);
                chkKiBlast4.setChecked(false);
                chkDysk2.setChecked(false);
            }
        }
    }

    /**
     * Locked Disc button; the locked skill buttons below follow the same pattern, each with its
     * own description.
     */
    private Button buildBtnDyskButton() {
        btnDysk = new Button(skinButtons, "btndysk");
        btnDysk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setDyskText();
            }
        });
        return btnDysk;
    }

    /**
     * Error click at 0.6 volume, used for locked skills.
     */
    private void playErrorSound() {
        AudioManager.instance.play(Assets.instance.sounds.clickGameError, 0.6f);
    }

    private Button buildBtnKiBlast2Button() {
        btnKiBlast2 = new Button(skinButtons, "btnkiblast2");
        btnKiBlast2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setKiBlast2Text();
            }
        });
        return btnKiBlast2;
    }

    private Button buildBtnDysk2Button() {
        btnDysk2 = new Button(skinButtons, "btndysk2");
        btnDysk2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setDysk2Text();
            }
        });
        return btnDysk2;
    }

    private Button buildBtnKiBlast4Button() {
        btnKiBlast4 = new Button(skinButtons, "btnkiblast4");
        btnKiBlast4.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setKiBlast4Text();
            }
        });
        return btnKiBlast4;
    }

    private Button buildBtnSuperFButton() {
        btnSuperF = new Button(skinButtons, "btnsuperf");
        btnSuperF.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setSuperFText();
            }
        });
        return btnSuperF;
    }

    private Button buildBtnSuperKHButton() {
        btnSuperKH = new Button(skinButtons, "btnsuperkh");
        btnSuperKH.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setSuperKHText();
            }
        });
        return btnSuperKH;
    }

    private Button buildBtnSuperGButton() {
        btnSuperG = new Button(skinButtons, "btnsuperg");
        btnSuperG.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setSuperGText();
            }
        });
        return btnSuperG;
    }

    private Button buildBtnAuraKButton() {
        btnAuraK = new Button(skinButtons, "btnaurak");
        btnAuraK.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setAuraKText();
            }
        });
        return btnAuraK;
    }

    private Button buildBtnAuraTButton() {
        btnAuraT = new Button(skinButtons, "btnaurat");
        btnAuraT.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setAuraTText();
            }
        });
        return btnAuraT;
    }

    private Button buildBtnAuraBButton() {
        btnAuraB = new Button(skinButtons, "btnaurab");
        btnAuraB.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playErrorSound();
                setAuraBText();
            }
        });
        return btnAuraB;
    }

    /**
     * btnSkills sits in the skills window and btnSkills2 in the attribute window, and both swap
     * which window is visible. windowSkills exists whenever either can be clicked, because both
     * windows are first shown by a pause, which builds it.
     */
    private Button buildSkillsButton() {
        btnSkills = new Button(skinButtons, "skills");
        btnSkills.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.debug(TAG, "btnSkills button Clicked");
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                windowSkills.setVisible(true);
                windowAttribute.setVisible(false);


            }
        });
        return btnSkills;
    }


    private Button buildSkillsButton2() {
        btnSkills2 = new Button(skinButtons, "skills");
        btnSkills2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.debug(TAG, "btnSkills button Clicked");
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                windowSkills.setVisible(true);
                windowAttribute.setVisible(false);
            }
        });
        return btnSkills2;
    }

    private Button buildAttributeButton() {
        btnAttribute = new Button(skinButtons, "attribute");
        btnAttribute.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.debug(TAG, "Attribute button Clicked");
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                windowSkills.setVisible(false);
                windowAttribute.setVisible(true);
            }
        });
        return btnAttribute;
    }

    private Button buildAttributeButton2() {
        btnAttribute2 = new Button(skinButtons, "attribute");
        btnAttribute2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.debug(TAG, "Attribute button Clicked");
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                windowSkills.setVisible(false);
                windowAttribute.setVisible(true);
            }
        });
        return btnAttribute2;
    }

    /**
     * Tab bar at the top of the skills window. buildFrameButtons2 is its copy for the attribute
     * window, because an actor can have only one parent.
     */
    private Table buildFrameButtons() {
        Table layer = new Table();
        layer.padTop(5);
        layer.add(btnSkills).padRight(5).height(70);
        layer.add(btnAttribute).padLeft(5).height(70);
        layer.setDebug(debugEnabled);
        return layer;
    }

    private Table buildFrameButtons2() {
        Table layer = new Table();
        layer.padTop(5);
        layer.add(btnSkills2).padRight(5).height(70);
        layer.add(btnAttribute2).padLeft(5).height(70);
        layer.setDebug(debugEnabled);
        return layer;
    }

    /**
     * Each skill row adds the checkbox once the score reaches that skill's threshold, and the
     * locked button before that. Adding a widget moves it out of its previous parent, so the same
     * checkbox and its checked state carry over into each rebuilt window. chkKiBlast has no
     * threshold here and is always added.
     */
    private Table buildFirstLvLSkills() {
        Table layer = new Table();
        layer.padTop(30);
        if(worldController.postac.score <Constants.KI_POWER_FOR_AURA_B)
            layer.add(btnAuraB).padRight(60);
        else
            layer.add(chkAuraB).padRight(60);
        layer.add(chkKiBlast);
        if(worldController.postac.score <Constants.KI_POWER_FOR_SUPER_K)
            layer.add(btnSuperKH).padLeft(60);
        else
            layer.add(chkSuperKh).padLeft(60);
            layer.setDebug(debugEnabled);
        return layer;
    }

    private Table buildTwoLvLSkills() {
        Table layer = new Table();
        layer.padTop(20);
        if(worldController.postac.score <Constants.KI_POWER_FOR_AURA_K)
            layer.add(btnAuraK).padRight(15);
        else
            layer.add(chkAuraK).padRight(15);
        if(worldController.postac.score <Constants.KI_POWER_FOR_2KI)
            layer.add(btnKiBlast2).padRight(5);
        else
            layer.add(chkKiBlast2).padRight(5);
        if(worldController.postac.score <Constants.KI_POWER_FOR_DYSK)
            layer.add(btnDysk).padLeft(5);
        else
            layer.add(chkDysk).padLeft(5);
        if(worldController.postac.score <Constants.KI_POWER_FOR_SUPER_F)
            layer.add(btnSuperF).padLeft(15);
        else
            layer.add(chkSuperF).padLeft(15);
            layer.setDebug(debugEnabled);
        return layer;
    }

    private Table buildThreeLvLSkills() {
        Table layer = new Table();
        layer.padTop(20);
        if(worldController.postac.score <Constants.KI_POWER_FOR_AURA_SSJ)
            layer.add(btnAuraSSJ).padRight(15);
        else
            layer.add(chkAuraSSJ).padRight(15);
        if(worldController.postac.score <Constants.KI_POWER_FOR_4KI)
            layer.add(btnKiBlast4).padRight(5);
        else
            layer.add(chkKiBlast4).padRight(5);
        if(worldController.postac.score <Constants.KI_POWER_FOR_2DYSK)
            layer.add(btnDysk2).padLeft(5);
        else
            layer.add(chkDysk2).padLeft(5);
        if(worldController.postac.score <Constants.KI_POWER_FOR_SUPER_G)
            layer.add(btnSuperG).padLeft(15);
        else
            layer.add(chkSuperG).padLeft(15);
            layer.setDebug(debugEnabled);
        return layer;
    }

    private Table buildFourLvLSkills() {
        Table layer = new Table();
        layer.padTop(20).padLeft(17);
        if(worldController.postac.score <Constants.KI_POWER_FOR_AURA_SSJ)
            layer.add(btnAuraSSJ);
        else
            layer.add(chkAuraSSJ);
        layer.setDebug(debugEnabled);
        return layer;
    }

    private Table buildTextLabel() {
        Table layer = new Table();
        layer.padTop(10).padLeft(15);
        layer.add(textLabel);
        layer.add(textKailabel);
        layer.setDebug(debugEnabled);
        return layer;
    }

    private Table buildTextLabel2ForAtributes () {
        Table layer = new Table();
        layer.padTop(20).padLeft(20);
        layer.add(textLabel2);
        layer.setDebug(debugEnabled);
        return layer;
    }

    /**
     * Builds both description labels but returns only textLabel; textKailabel is kept in its
     * field.
     */
    private Label buildTextLabelTextField() {
        textLabel = new Label("", skinButtons,"default2");
        textKailabel = new Label("", skinButtons,"default4");
        return textLabel;
    }

    private Label buildTextLabelForAtributes() {
        textLabel2 = new Label("", skinButtons, "default2");
        String text = "Health (max 20 points)" + "\n" + "Effect: Increases damage." + "\n" + "\n"
                + "Armor (max 20 points)" + "\n" + "Effect: Increases movement speed" + "\n" + "and reduces all damage taken." + "\n" + "\n" +
                "Ki (max 20 points)" + "\n" + "Effect: increases regeneration of" + "\n" + "Energy. Improves Energy Attacks" + "\n" ;
        textLabel2.setText(text);
        return textLabel2;
    }

    /**
     * Skills window: the tab bar, three skill rows and the description row. It is 400 × 665 at
     * (40, 60), slightly transparent, fixed in place and hidden until a pause shows it.
     */
    private Table buildWindowSkills() {

        windowSkills = new Window("", skinButtons, "custom");
        windowSkills.add(buildFrameButtons());
        windowSkills.row();
        windowSkills.add(buildFirstLvLSkills());
        windowSkills.row();
        windowSkills.add(buildTwoLvLSkills());
        windowSkills.row();
        windowSkills.add(buildThreeLvLSkills());
        windowSkills.row();
        windowSkills.add(buildTextLabel()).left();
        windowSkills.setVisible(false);

        windowSkills.setHeight(665);
        windowSkills.setWidth(400);
        windowSkills.setColor(1, 1, 1, 0.95f);
        windowSkills.setPosition(40, 60);
        windowSkills.setMovable(false);
        windowSkills.setDebug(debugEnabled);

        return windowSkills;
    }

    /**
     * The attribute window uses the same size and position as the skills window, so the two
     * overlap exactly and the tabs only toggle which one is visible.
     */
    private Table buildWindowAttribute() {

        windowAttribute = new Window("", skinButtons, "custom2");
        windowAttribute.add(buildFrameButtons2());
        windowAttribute.row();
        windowAttribute.add(buildAtributeFirstLayer()).left();
        windowAttribute.row();
        windowAttribute.add(buildAtributeLifeLayer()).left();
        windowAttribute.row();
        windowAttribute.add(buildAtributeArmorLayer()).left();
        windowAttribute.row();
        windowAttribute.add(buildAtributeKiLayer()).left();
        windowAttribute.row();
        windowAttribute.add(buildTextLabel2ForAtributes()).left();
        windowAttribute.setVisible(false);

        windowAttribute.setHeight(665);
        windowAttribute.setWidth(400);
        windowAttribute.setColor(1, 1, 1, 0.95f);
        windowAttribute.setPosition(40, 60);
        windowAttribute.setMovable(false);
        windowAttribute.setDebug(debugEnabled);

        return windowAttribute;
    }

    /**
     * A new quit window is built on every quit click and added on top of the stage. It covers the
     * whole virtual screen.
     */
    private Table buildQuitWindow() {

        windowQuit = new Window("", skinButtons, "custom3");
        String title = "Exit\n";
        String text1 = "Are you sure";
        String text2 = "you want to exit";
        String text3 = "to main menu?";
        Label label0 = new Label(title, skinButtons, "default3");
        Label label1 = new Label(text1, skinButtons);
        Label label2 = new Label(text2, skinButtons);
        Label label3 = new Label(text3, skinButtons);
        windowQuit.add(label0).padBottom(80);
        windowQuit.row();
        windowQuit.add(label1);
        windowQuit.row();
        windowQuit.add(label2);
        windowQuit.row();
        windowQuit.add(label3);
        windowQuit.row();

        btnExitYes = new Button(skinButtons, "btnexityes");
        btnExitYes.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);

                GamePreferences prefs = GamePreferences.instance;
                // Leaving through Yes saves the best score the same way game over does, then hides
                // the banner and opens the menu.
                if (prefs.bestScore <= worldController.postac.score) {
                    prefs.bestScore = worldController.postac.score;
                    prefs.saveBestScore();
                }
                game.handler.hideBanner();
                game.setScreen(new MenuScreen(game));

            }
        });

        btnExitNo = new Button(skinButtons, "btnexitno");
        btnExitNo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(Assets.instance.sounds.clickGUI);
                windowQuit.setVisible(false);
            }
        });

        Table layer = new Table();

        layer.add(btnExitYes).padTop(50).height(80).width(160).padRight(50);
        layer.add(btnExitNo).padTop(50).height(80).width(160);
        windowQuit.add(layer).padBottom(100);

        windowQuit.setDebug(debugEnabled);
        windowQuit.setHeight(Constants.VIEWPORT_GUI_HEIGHT);
        windowQuit.setWidth(Constants.VIEWPORT_GUI_WIDTH);

        windowQuit.setPosition(0, 0);

        return windowQuit;
    }

    private void onQuitClicked() {


        AudioManager.instance.play(Assets.instance.sounds.clickGUI);
        stage.addActor(buildQuitWindow());
    }

    /**
     * Quit button at the top left, visible only while paused.
     */
    private Table buildExitButton() {
        Table layer = new Table();
        layer.left().top();
        btnQuit = new Button(skinButtons, "quit");
        btnQuit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onQuitClicked();
            }
        });
        btnQuit.setVisible(false);
        layer.add(btnQuit).width(80).height(80);
        return layer;
    }

    /**
     * The checked state matches paused, because every change of it runs onPlayPauseCliked, which
     * toggles the game.
     */
    private Table buildControlsLayer() {
        Table layer = new Table();
        layer.top().right();
        chkPlayPause = new CheckBox("", skinButtons);
        chkPlayPause.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onPlayPauseCliked();

            }
        });
        layer.add(chkPlayPause).width(80).height(80);
        return layer;
    }

    /**
     * Toggles pause. Resuming hides the windows and shows the attack controls. Pausing first
     * rebuilds both windows, then hides the attack controls, stops the aura music and shows the
     * skills window. Both branches set auraLoop to true.
     */
    private void onPlayPauseCliked() {
        AudioManager.instance.play(Assets.instance.sounds.clickGUI);
        if (getPause()) {
            if(windowQuit != null)
            if(windowQuit.isVisible())
                windowQuit.setVisible(false);
            setPause(false);
            btnQuit.setVisible(false);
            windowSkills.setVisible(false);
            windowAttribute.setVisible(false);
            btnAttackLeft.setVisible(true);
            chkAttackMiddle.setVisible(true);
            btnAttackRight.setVisible(true);
            game.handler.hideBanner();
            worldController.auraLoop = true;
            Gdx.app.debug(TAG, "Game world is running");
        } else {
            // The rebuild has to come before the setVisible call on windowSkills below, which
            // needs the new window.
            rebildWindowSkills();
            rebildWindowAttribute(); //WINDOWS
            setPause(true);
            btnAttackLeft.setVisible(false);
            chkAttackMiddle.setVisible(false);
            btnAttackRight.setVisible(false);
            worldController.auraLoop = true;
            AudioManager.instance.stopAuraMusic();
            btnQuit.setVisible(true);
            windowSkills.setVisible(true);
            game.handler.showBanner();
            Gdx.app.debug(TAG, "Game world is paused");
        }
    }

    //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
    private static void setPause(boolean wartosc) {
        // Only this class changes paused, through this private setter.
        paused = wartosc;
    }

    /**
     * Public and static, so it can be called without a screen instance.
     */
    public static boolean getPause() {
        return paused;
    }

    public static CheckBox getChkPlayPause() {
        return chkPlayPause;
    }

    /**
     * Loads the stored preferences into GamePreferences.instance before rebildStage copies them
     * into the checkboxes.
     */
    private void loadSettings() {
        GamePreferences prefs = GamePreferences.instance;
        prefs.load();
    }


    /**
     * Copies each skill checkbox state into GamePreferences and persists it; Aura T is not among
     * the saved choices.
     */
    private void saveButtons() {
        GamePreferences prefs = GamePreferences.instance;
        prefs.auraB = chkAuraB.isChecked();
        prefs.auraK = chkAuraK.isChecked();
        prefs.auraSSJ = chkAuraSSJ.isChecked();

        prefs.atakKiBlast = chkKiBlast.isChecked();
        prefs.atakKiBlast2 = chkKiBlast2.isChecked();
        prefs.atakKiBlast4 = chkKiBlast4.isChecked();
        prefs.atakDysk = chkDysk.isChecked();
        prefs.atakDysk2 = chkDysk2.isChecked();

        prefs.superKHH = chkSuperKh.isChecked();
        prefs.superF = chkSuperF.isChecked();
        prefs.superGD = chkSuperG.isChecked();

        worldController.gameSaveButtons = false;
        prefs.save();
    }
}

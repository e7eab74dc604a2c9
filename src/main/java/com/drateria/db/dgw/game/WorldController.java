/*
 * Runs one game session's world on each frame. It restores the Bardock player's stats from
 * GamePreferences, spawns waves of enemies for the current gameLevel, advances every enemy,
 * projectile, effect and drop list, tests collisions between them, and moves to the next level and
 * saves once the board has been empty for a second. update() is the per-frame entry. It steps the
 * player and the player's projectiles, holds enemies still until gameDelay reaches
 * Constants.GAME_DELAY, then steps enemy projectiles, effects and drops, runs testCollisions, and
 * finally runs gameLogic. Most collision handlers only set isDestroyed or outOfRange flags, and
 * the per-type update methods remove flagged objects on a later frame, adding ExplosionDust and
 * kill totals as they do. Input arrives through the InputAdapter callbacks: touchUp sends the
 * player to the touched world point, and keyUp toggles pause, returns to the menu or triggers the
 * debug kill keys.
 */
package com.drateria.db.dgw.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.drateria.db.dgw.objects.Aura;
import com.drateria.db.dgw.objects.Background;
import com.drateria.db.dgw.objects.Bardock;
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
import com.drateria.db.dgw.screen.MenuScreen;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.CameraHelper;
import com.drateria.db.dgw.util.Constants;
import com.drateria.db.dgw.util.GamePreferences;

/**
 * Receives input because init registers this instance with Gdx.input, so keyUp and touchUp below
 * are called for every key release and touch on the game screen.
 */
public class WorldController extends InputAdapter {
    private static final String TAG = WorldController.class.getName();
    /**
     * Only backToMenu uses this, to replace the current screen with a new MenuScreen.
     */
    private Game game;

    /**
     * Starts at (2.4, 4) and returns there when BACKSPACE is pressed on desktop; touchUp
     * unprojects screens taps through its viewport, so panning or zooming it changes where a tap
     * sends the player.
     */
    public CameraHelper cameraHelper;
    public Background background1;
    public Background background2;
    public Background background3;

    /**
     * The player character; every damage, healing, ki, score and level change in this class is
     * applied to this one object.
     */
    public Bardock postac;
    public Array<KiBlast> arrayKiBlast;
    public Array<Dysk> arrayDysk;
    public Array<KameHa> arrayKameHa;
    /**
     * Each item in this list is updated and pinned 0.3 above the player every frame in
     * kameHaUpdate, but this class neither collision-tests nor removes its items; arrayKameHa is
     * the list that hits things.
     */
    public Array<KameHa> arrayKameHaStart;
    public Array<GenkiDama> arrayGenkiDama;

    public Array<EnemyOne> arrayEnemyOne;
    /**
     * Holds the small enemy blasts: those fired by EnemyOne, the aimed shots of EnemyThree,
     * FreezerNotShip attack 2 and Freezer attacks 1, 2, 3 and 5, all hit-tested with a 0.025
     * inset.
     */
    public Array<KiBlast> arrayEnemyOneKiBlast;
    /**
     * Holds the big 0.35-sized blasts from EnemyTwo and Freezer attacks 0, 4 and 6, hit-tested
     * with a 0.05 inset; only blasts in this list can be immortal.
     */
    public Array<KiBlast> arrayEnemyTwoKiBlast;
    /**
     * Must be empty, together with every enemy list, before gameLogic advances the level, so a
     * level ends only after the last explosion has played out; dusts with isLoot set can also
     * spawn drops.
     */
    public Array<ExplosionDust> arrayExplosionDust;

    public Array<EnemyTwo> arrayEnemyTwo;
    public Array<EnemyThree> arrayEnemyThree;

    public Array<Aura> arrayAura;
    public Array<Drop> arrayDrop;

    /**
     * A Freezer is only spawned by makeNewEnemy on levels divisible by 5; two seconds after it is
     * destroyed, freezerUpdate replaces it with a FreezerNotShip.
     */
    public Array<Freezer> arrayFreezer;
    public Array<FreezerNotShip> arrayFreezerNotShip;
    /**
     * Dysks thrown by a FreezerNotShip at the player, kept apart from arrayDysk so they hurt the
     * player rather than enemies.
     */
    public Array<Dysk> arrayEnemyDysk;
    public Array<DeadBall> arrayDeadBall;
    public Array<FreezerLaser> arrayFreezerLaser;

    /**
     * Scratch shapes reused by every test in testCollisions instead of allocating per check; each
     * test overwrites its shape with set() right before the overlap call, so no value survives
     * from one test to the next.
     */
    public Rectangle kiBlastRect = new Rectangle();
    public Rectangle enemyOneRect = new Rectangle();
    public Rectangle bardockRect = new Rectangle();
    public Rectangle enemyOneKiBlastRect = new Rectangle();
    public Rectangle dyskRect = new Rectangle();
    public Rectangle kameHaRect = new Rectangle();
    public Rectangle enemyTwoRect = new Rectangle();
    public Rectangle enemyTwoKiBlastRect = new Rectangle();
    public Rectangle dropRect = new Rectangle();
    public Rectangle kameHaEnemyOneKiBlastSweepRect = new Rectangle();
    public Rectangle kameHaEnemyTwoKiBlastSweepRect = new Rectangle();
    public Rectangle genkiDamaEnemyOneKiBlastRect = new Rectangle();
    public Rectangle genkiDamaEnemyTwoKiBlastRect = new Rectangle();
    /**
     * Also used as the scratch box for enemy Dysks, which is safe only because every
     * FreezerNotShip test sets it again before comparing.
     */
    public Rectangle freezerNotShipRect= new Rectangle();
    public Rectangle freezerLaserRect= new Rectangle();
    public Rectangle enemyThreeRect= new Rectangle();

    /**
     * Scratch circles, refilled before each test just like the rectangles above.
     */
    public Circle genkiDamaCircle = new Circle();
    public Circle freezerShipCircle = new Circle();
    public Circle deadBallCircle = new Circle();

    /**
     * Loaded from preferences in init and raised by one in gameLogic; it scales every enemy's
     * life, damage and reward, and the score from KI drops.
     */
    public int gameLevel;
    /**
     * Enemies and bosses are updated only once this reaches Constants.GAME_DELAY; gameLogic resets
     * it to 0 on each new level and grows it only while gameContinue is true.
     */
    public float gameDelay;
    public boolean gameOver;
    /**
     * Grows every frame once gameOver is set; update compares it with Constants.GAME_OVER_DELAY
     * but takes no action on the result.
     */
    public float gameOverTime;

    /**
     * Seconds spent powering aura B since the last ki point; each time it passes 1 the player
     * gains one ki and it restarts.
     */
    public float speedRegenTime = 0;
    /**
     * Armed whenever an aura exists, so the full reset in auraUpdate's else branch runs once on
     * the first frame with no aura and not again until an aura returns.
     */
    private boolean ustawieniaflaga = true;
    /**
     * Pairs of one-shot flags, one pair each for aura B, K and SSJ: the plain flag lets the
     * release bonus be applied once, and the Off flag lets the bonus be cleared once when that
     * aura type is left.
     */
    private boolean ustFlagaAuraB = true;
    private boolean ustFlagaAuraOffB = true;
    private boolean ustFlagaAuraK = true;
    private boolean ustFlagaAuraOffK = true;
    private boolean ustFlagaAuraSSJ = true;
    private boolean ustFlagaAuraOffSSJ = true;
    /**
     * Time spent powering SSJ since the last tick; each tick above 0.5 s restores one ki and one
     * life.
     */
    private float ssjTime = 0;
    /**
     * Counts up while K is powered with enough ki; each full second raises postac.kaiKenSet by
     * one.
     */
    private float kaiKenTime = 0;

    public boolean czyOslepic;
    /**
     * Seconds the board has been empty; gameLogic advances the level once this passes 1 and resets
     * it only then.
     */
    private float delayHelpTime = 0;
    /**
     * Set by napisyUpdate when the score crosses the next threshold in arrayLevels and cleared
     * after 4 seconds via infoTime.
     */
    public boolean info = false;
    private float infoTime = 0;
    /**
     * Set when gameLogic saves at a level change and cleared again on the first frame that enemies
     * move.
     */
    public boolean gameSaved = false;
    /**
     * Set by saveSettings; this class never clears it.
     */
    public boolean gameSaveButtons = false;
    /**
     * Contact tick timer shared by the FreezerNotShip and Freezer ship contact handlers, so
     * touching either one counts toward the same 0.25 s tick.
     */
    private float freezerHelpTime = 0;
    /**
     * Timers for the destroyed Freezer: the first fires an explosion burst every 0.2 s, the second
     * removes the ship after 2 s.
     */
    private float freezerHelpTime2 = 0;
    private float freezerHelpTime3 = 0;
    /**
     * Laser contact tick timer; freezerNotShipUpdate sets it to 0.3 when a laser appears, which is
     * already above the 0.2 limit, so the first frame of contact hurts at once.
     */
    private float  laserHelpTime = 0;
    /**
     * True while aura music may start; auraUpdate clears it when the music begins and sets it
     * again once no aura remains.
     */
    public boolean auraLoop =true;
    /**
     * Every 1.3 s of game time lowers AudioManager.instance.explosionsSounds by one, down to 0.
     */
    private float explSoundTime = 0;

    /**
     * Heat gathered while powering aura B, capped at 5 s; auraPrzegrzana turns on at the cap and
     * stays on until the heat drains back to 0.
     */
    public float auraZenTime = 0;
    public boolean auraPrzegrzana = false;

    /**
     * The Constants ki thresholds, sorted ascending in init; levelsLiczba is the index of the
     * first one not yet reached, and maxLevels is the list size (10).
     */
    private Array<Integer> arrayLevels;
    private int levelsLiczba;
    private int maxLevels;

    /**
     * Both totals count only objects destroyed above y = 0; totalExpCaptures also gains the score
     * from KI drops.
     */
    public int totalEnemiesKiled = 0;
    public int totalExpCaptures = 0;

    /**
     * Gates player movement, drop falling, gameDelay growth, the SSJ timer and tap-to-move; this
     * class only ever sets it to false, at each level change.
     */
    public boolean gameContinue = false;

    /**
     * Debug tally: keys Q and W add the expForKill of the enemies they destroy, R sets it to 0,
     * and it is never added to the score.
     */
    public int exp;

    /**
     * All setup happens in init, so a controller is ready to update as soon as it is constructed.
     */
    public WorldController(Game game) {
        this.game = game;
        init();
    }

    /**
     * Registering first makes this controller the active input processor, and catching the back
     * key makes the device back button reach keyUp as Keys.BACK instead of leaving the app.
     */
    private void init() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);

        cameraHelper = new CameraHelper();

        // Same start point that the BACKSPACE debug key restores.
        cameraHelper.setPosition(2.4f, 4);

        // Three layered backgrounds, each with its own factor (0.12, 0.16 and 0.2), all stepped in
        // update before the player.
        background1 = new Background(Assets.instance.decorator.background1, 0.12f);

        background2 = new Background(Assets.instance.decorator.background2, 0.16f);

        background3 = new Background(Assets.instance.decorator.background3, 0.2f);

        postac = new Bardock();

        arrayKiBlast = new Array<KiBlast>();

        arrayDysk = new Array<Dysk>();

        arrayKameHa = new Array<KameHa>();

        arrayKameHaStart = new Array<KameHa>();

        arrayGenkiDama = new Array<GenkiDama>();

        arrayEnemyOne = new Array<EnemyOne>();

        arrayEnemyOneKiBlast = new Array<KiBlast>();

        arrayEnemyTwoKiBlast = new Array<KiBlast>();

        arrayExplosionDust = new Array<ExplosionDust>();

        arrayEnemyTwo = new Array<EnemyTwo>();

        arrayAura = new Array<Aura>();

        arrayDrop = new Array<Drop>();

        arrayFreezer = new Array<Freezer>();

        arrayFreezerNotShip = new Array<FreezerNotShip>();

        arrayEnemyDysk = new Array<Dysk>();

        arrayDeadBall = new Array<DeadBall>();

        arrayFreezerLaser = new Array<FreezerLaser>();

        arrayEnemyThree = new Array<EnemyThree>();

        // Sorting lets napisyUpdate walk the thresholds in increasing order with one index,
        // whatever order the constants hold.
        arrayLevels = new Array<Integer>();

        arrayLevels.add(Constants.KI_POWER_FOR_2KI);
        arrayLevels.add(Constants.KI_POWER_FOR_4KI);
        arrayLevels.add(Constants.KI_POWER_FOR_DYSK);
        arrayLevels.add(Constants.KI_POWER_FOR_2DYSK);
        arrayLevels.add(Constants.KI_POWER_FOR_AURA_B);
        arrayLevels.add(Constants.KI_POWER_FOR_AURA_K);
        arrayLevels.add(Constants.KI_POWER_FOR_AURA_SSJ);
        arrayLevels.add(Constants.KI_POWER_FOR_SUPER_K);
        arrayLevels.add(Constants.KI_POWER_FOR_SUPER_F);
        arrayLevels.add(Constants.KI_POWER_FOR_SUPER_G);

        arrayLevels.sort();

        maxLevels = arrayLevels.size;

        // Defaults for a fresh controller; gameLevel is overwritten from preferences a few lines
        // below.
        gameLevel = 1;
        gameDelay = 1f;
        gameOver = false;
        gameOverTime = 0f;

        GamePreferences prefs = GamePreferences.instance;

        // Restores the saved run: level, score, unlock index, each maximum followed by its current
        // value, spare points and the level counter.
        gameLevel = prefs.gameLevel;

        postac.score = prefs.score;
        levelsLiczba = prefs.levelsLiczba;

        postac.setMaxLife(prefs.lifePoints);
        postac.setLife(prefs.life);

        postac.setMaxArmor(prefs.armorPoints);
        postac.setArmor(prefs.armor);

        postac.setMaxKi(prefs.kiPoints);
        postac.setKi(prefs.ki);

        postac.setLevelPoints(prefs.avaiblePoints);

        postac.setLevel(prefs.gameLevel);

        postac.setLevelTogetPoints(prefs.levelToGetPoints);

        // Speed rises with maximum armor: a max armor of 8 gives 2 + 8 / 8 = 3.
        postac.setSpeed(2 + (postac.getMaxArmor() / 8f));
        // Ki regeneration follows the restored max Ki, as the +Ki button sets it: 30 - maxKi.
        postac.setSpeedKiRegen(30 - postac.getMaxKi());

        // Sets the SSJ time limit for the restored player, as gameLogic does again at each level
        // change.
        postac.setMaxSSJTime();

        // Builds the first wave for the restored gameLevel, so a level loaded from preferences
        // starts with its own enemies and its own boss on multiples of 5.
        makeNewEnemy();
    }

    /**
     * Checks the player against each hostile list first, then each player projectile (KameHa,
     * KiBlast, Dysk, GenkiDama) against each target list. Every inner loop breaks at the first
     * overlap, so one list gives at most one hit per player or projectile per frame. Boxes treat
     * position as the centre: position minus half the dimension gives the lower-left corner, a
     * small inset pulls it in, and bounds gives the size. For example, an EnemyOne at (2.0, 8.0)
     * with dimension 0.5 gets its corner at (1.85, 7.85).
     */
    private void testCollisions(float deltaTime) {

            //DROP

        bardockRect.set(
                postac.position.x - postac.dimension.x / 2 + 0.2f, //bardock x
                postac.position.y - postac.dimension.y / 2 + 0.1f, //bardock y
                postac.bounds.width, //bardock width
                postac.bounds.height //bardock height
        );

        // Only the first overlapping drop is collected each frame; a second drop under the player
        // is picked up on a later frame.
        for (Drop drop : arrayDrop) {

            dropRect.set(
                    drop.position.x - drop.dimension.x / 2 + 0.05f, //drop x
                    drop.position.y - drop.dimension.y / 2 + 0.05f, //drop y
                    drop.bounds.width, //drop width
                    drop.bounds.height //dorop height
            );

            // The break matters beyond speed: a handler that removes from the list being walked
            // must end the loop at once.
            if (bardockRect.overlaps(dropRect)) {
                onCollisionBardockWithDrop(drop);
                break;
            }
        }

            //ENEMY THREE
        for (EnemyThree enemyThree: arrayEnemyThree){

            enemyThreeRect.set(
                    enemyThree.position.x - enemyThree.dimension.x / 2 + 0.15f,
                    enemyThree.position.y - enemyThree.dimension.y / 2 + 0.15f,
                    enemyThree.bounds.width,
                    enemyThree.bounds.height
            );

            if (bardockRect.overlaps(enemyThreeRect)){
                onCollisionBardockWithEnemyThree(enemyThree);
                break;
            }
        }

            //FREEZER LASER
        for (FreezerLaser laser : arrayFreezerLaser){

            // No vertical inset here, so the laser box runs its full height from the bottom of the
            // sprite.
            freezerLaserRect.set(
                    laser.position.x - laser.dimension.x / 2 + 0.025f,
                    laser.position.y - laser.dimension.y / 2,
                    laser.bounds.width,
                    laser.bounds.height
            );

            if (bardockRect.overlaps(freezerLaserRect)){
                onCollisionBardockWithFreezerLaser(laser,deltaTime);
                break;
            }

        }

            //DEADBLAL FREEZER
        for (DeadBall deadBall: arrayDeadBall){

            // Dead balls use a true circle centred on their position with their own radius, tested
            // against the player box.
            deadBallCircle.set(
                    deadBall.position.x,
                    deadBall.position.y,
                    deadBall.radius
            );

            if (Intersector.overlaps(deadBallCircle,bardockRect)){
                onCollisionBardockWithDeadBall(deadBall);
                break;
            }
        }

            //DYSK ENEMY
        for (Dysk dysk : arrayEnemyDysk){

            // The enemy Dysk check borrows freezerNotShipRect as scratch space.
            freezerNotShipRect.set(
                    dysk.position.x - dysk.dimension.x / 2 + 0.1f,
                    dysk.position.y - dysk.dimension.y / 2 + 0.05f,
                    dysk.bounds.width,
                    dysk.bounds.height
            );

            if (bardockRect.overlaps(freezerNotShipRect)){
                onCoolisionBardockWithFreezerNotShipDysk(dysk);
                break;
            }

        }


            //FREEZER NOT SHIP
        for (FreezerNotShip freezer: arrayFreezerNotShip){

            freezerNotShipRect.set(
                    freezer.position.x - freezer.dimension.x / 2 + 0.2f,
                    freezer.position.y - freezer.dimension.y / 2 + 0.15f,
                    freezer.bounds.width,
                    freezer.bounds.height
            );

            if (bardockRect.overlaps(freezerNotShipRect)){
                onCollisionBardockWithFreezerNotShip(freezer, deltaTime);
                break;
            }
        }

            //FREEZER SHIP
        for (Freezer freezer: arrayFreezer){

            // The ship's hit circle is centred 0.1 below its top edge (position plus half the
            // height), not at its middle.
            freezerShipCircle.set(
                    freezer.position.x,
                    freezer.position.y + freezer.dimension.y / 2 - 0.1f,
                    freezer.radius
            );

            if (Intersector.overlaps(freezerShipCircle,bardockRect)){
                onCollisionBardockWithFreezerShip(freezer,deltaTime);
                break;
            }
        }


            //KIBLAST ENEMY ONE

        for (KiBlast kiBlast : arrayEnemyOneKiBlast) {

            // EnemyOne-list blasts use a 0.025 inset and EnemyTwo-list blasts use 0.05, matching
            // their different sprite sizes.
            enemyOneKiBlastRect.set(
                    kiBlast.position.x - kiBlast.dimension.x / 2 + 0.025f,
                    kiBlast.position.y - kiBlast.dimension.y / 2 + 0.025f,
                    kiBlast.bounds.width,
                    kiBlast.bounds.height
            );

            // onColisionBardockWithEnemyOneKiBlast removes the blast from this same array, which
            // is why the loop must break right after it.
            if (bardockRect.overlaps(enemyOneKiBlastRect)) {

                onColisionBardockWithEnemyOneKiBlast(kiBlast);
                break;
            }
        }

            //KIBLAST ENEMY TWO

        for (KiBlast kiBlast : arrayEnemyTwoKiBlast) {

            enemyTwoKiBlastRect.set(
                    kiBlast.position.x - kiBlast.dimension.x / 2 + 0.05f,
                    kiBlast.position.y - kiBlast.dimension.y / 2 + 0.05f,
                    kiBlast.bounds.width,
                    kiBlast.bounds.height
            );

            if (bardockRect.overlaps(enemyTwoKiBlastRect)) {

                onColisionBardockWithEnemyTwoKiBlast(kiBlast);
                break;
            }
        }

            //ENEMY ONE
        for (EnemyOne enemyOne: arrayEnemyOne){

            enemyOneRect.set(
                    enemyOne.position.x - enemyOne.dimension.x/2 + 0.1f,
                    enemyOne.position.y - enemyOne.dimension.y/2 + 0.1f,
                    enemyOne.bounds.width,
                    enemyOne.bounds.height
            );

            if (bardockRect.overlaps(enemyOneRect)){

                onColisionBardockWithEnemyOne(enemyOne);
                break;
            }
        }

            //ENEMY TWO
        for (EnemyTwo enemyTwo: arrayEnemyTwo){

            enemyTwoRect.set(
                    enemyTwo.position.x - enemyTwo.dimension.x / 2 + 0.15f,
                    enemyTwo.position.y - enemyTwo.dimension.y / 2 + 0.15f,
                    enemyTwo.bounds.width,
                    enemyTwo.bounds.height
            );

            if (bardockRect.overlaps(enemyTwoRect)){

                onCollisionBardockWithEnemyTwo(enemyTwo);
                break;
            }
        }

            //KAME HA
        for (KameHa kameHa : arrayKameHa) {

            // The beam box is built once per KameHa and reused against every target list below.
            kameHaRect.set(
                    kameHa.position.x - kameHa.dimension.x / 2 + 0.025f,
                    kameHa.position.y - kameHa.dimension.y / 2 + 0.025f,
                    kameHa.bounds.width,
                    kameHa.bounds.height
            );

            //KAME HA ENEMY ONE
            for (EnemyOne enemyOne : arrayEnemyOne) {

                enemyOneRect.set(
                        enemyOne.position.x - enemyOne.dimension.x / 2 + 0.1f,
                        enemyOne.position.y - enemyOne.dimension.y / 2 + 0.1f,
                        enemyOne.bounds.width,
                        enemyOne.bounds.height
                );

                if (kameHaRect.overlaps(enemyOneRect)) {

                    onCollisionKameHaWithEnemyOne(kameHa,enemyOne);
                    break;
                }
            }

            //KAME HA AND ENEMY THREE
            for (EnemyThree enemyThree: arrayEnemyThree){

                enemyThreeRect.set(
                        enemyThree.position.x - enemyThree.dimension.x / 2 + 0.15f,
                        enemyThree.position.y - enemyThree.dimension.y / 2 + 0.15f,
                        enemyThree.bounds.width,
                        enemyThree.bounds.height
                );

                if (kameHaRect.overlaps(enemyThreeRect)){
                    onCollisionBardockKameHaWithEnemyThree(enemyThree,kameHa);
                    break;
                }
            }

            //KAME HA AND DEAD BALL FREEZER
            for (DeadBall deadBall: arrayDeadBall){

                deadBallCircle.set(
                        deadBall.position.x,
                        deadBall.position.y,
                        deadBall.radius
                );

                if (Intersector.overlaps(deadBallCircle,kameHaRect)){
                    onCollisionBardockKameHaWithDeadBall(deadBall,kameHa);
                    break;
                }
            }

            //KAME HA KAMEHA ENEMY TWO

            for (EnemyTwo enemyTwo : arrayEnemyTwo) {

                enemyTwoRect.set(
                        enemyTwo.position.x - enemyTwo.dimension.x / 2 + 0.15f,
                        enemyTwo.position.y - enemyTwo.dimension.y / 2 + 0.15f,
                        enemyTwo.bounds.width,
                        enemyTwo.bounds.height
                );

                if (kameHaRect.overlaps(enemyTwoRect)) {
                    onCollisionKameHaWithEnemyTwo(kameHa, enemyTwo);
                    break;
                }
            }

            //KAME HA KIBLAST ENEMY ONE
            for (KiBlast kiBlast : arrayEnemyOneKiBlast) {

                // Widened to three blast widths, starting one width left of the blast box, so a
                // KameHa passing close to a small blast still cancels it; a blast 0.1 wide gives a
                // 0.3 wide band.
                kameHaEnemyOneKiBlastSweepRect.set(
                        kiBlast.position.x - kiBlast.dimension.x / 2 + 0.025f - kiBlast.bounds.width,
                        kiBlast.position.y - kiBlast.dimension.y / 2 + 0.025f,
                        kiBlast.bounds.width * 3,
                        kiBlast.bounds.height
                );

                if (kameHaRect.overlaps(kameHaEnemyOneKiBlastSweepRect)) {

                    onColisionBardockKameHaWithEnemyOneKiBlast(kameHa, kiBlast);
                    break;
                }
            }

            //KAME HA KIBLAST ENEMY TWO
            for (KiBlast kiBlast : arrayEnemyTwoKiBlast) {

                // Big blasts get a band twice their width, starting half a width to the left, so
                // it stays centred on the blast.
                kameHaEnemyTwoKiBlastSweepRect.set(
                        kiBlast.position.x - kiBlast.dimension.x / 2 + 0.05f - kiBlast.bounds.width / 2,
                        kiBlast.position.y - kiBlast.dimension.y / 2 + 0.05f,
                        kiBlast.bounds.width * 2,
                        kiBlast.bounds.height
                );

                if (kameHaRect.overlaps(kameHaEnemyTwoKiBlastSweepRect)) {

                    onColisionBardockKameHaWithEnemyTwoKiBlast(kameHa, kiBlast);
                    break;
                }
            }

            //KAME HA AND FREEZER SHIP
            for (Freezer freezer: arrayFreezer){

                freezerShipCircle.set(
                        freezer.position.x,
                        freezer.position.y + freezer.dimension.y / 2 - 0.1f,
                        freezer.radius
                );

                if (Intersector.overlaps(freezerShipCircle,kameHaRect)){
                    onCollisionBardockKameHaWithFreezerShip(freezer,kameHa);
                    break;
                }
            }

            //KAME HA AND FREEZER NOT SHIP
            for (FreezerNotShip freezer: arrayFreezerNotShip){

                freezerNotShipRect.set(
                        freezer.position.x - freezer.dimension.x / 2 + 0.2f,
                        freezer.position.y - freezer.dimension.y / 2 + 0.15f,
                        freezer.bounds.width,
                        freezer.bounds.height
                );

                if (kameHaRect.overlaps(freezerNotShipRect)){
                    onCollisionBardockKameHaWithFreezerNotShip(freezer,kameHa);
                    break;
                }
            }
        }

            //KI BLAST
        for (KiBlast kiBlast : arrayKiBlast) {

            // Each ki blast is tested against every target list even after a hit sets isDestroyed;
            // the flagged blast is only removed at the next kiBlastUpdate.
            kiBlastRect.set(
                    kiBlast.position.x - kiBlast.dimension.x / 2 + 0.025f,
                    kiBlast.position.y - kiBlast.dimension.y / 2 + 0.025f,
                    kiBlast.bounds.width,
                    kiBlast.bounds.height
            );

            //KI_BLAST_ENEMY_ONE
            for (EnemyOne enemyOne : arrayEnemyOne) {

                enemyOneRect.set(
                        enemyOne.position.x - enemyOne.dimension.x/2 + 0.1f,
                        enemyOne.position.y - enemyOne.dimension.y/2 + 0.1f,
                        enemyOne.bounds.width,
                        enemyOne.bounds.height
                );

                if (kiBlastRect.overlaps(enemyOneRect)) {

                    onColisionKiBlastWithEnemyOne(kiBlast,enemyOne);
                    break;
                }
            }

            //KIBLAST ENEMY THREE
            for (EnemyThree enemyThree: arrayEnemyThree){

                enemyThreeRect.set(
                        enemyThree.position.x - enemyThree.dimension.x / 2 + 0.15f,
                        enemyThree.position.y - enemyThree.dimension.y / 2 + 0.15f,
                        enemyThree.bounds.width,
                        enemyThree.bounds.height
                );

                if (kiBlastRect.overlaps(enemyThreeRect)){

                    onCollisionBardockKiBlastWithEnemyThree(enemyThree,kiBlast);
                    break;
                }
            }

            //KI BLAST AND DEAD BALL FREEZER
            for (DeadBall deadBall: arrayDeadBall){

            // Circle-to-rectangle test, with the dead ball as the circle and the blast as the box.
            deadBallCircle.set(
                    deadBall.position.x,
                    deadBall.position.y,
                    deadBall.radius
                );

            if (Intersector.overlaps(deadBallCircle,kiBlastRect)){
                onCollisionBardockKiBlastWithDeadBall(deadBall,kiBlast);
                break;
                }
            }

            //KI_BLAST_ENEMY_TWO
            for (EnemyTwo enemyTwo : arrayEnemyTwo) {

                enemyTwoRect.set(
                        enemyTwo.position.x - enemyTwo.dimension.x/2 + 0.15f,
                        enemyTwo.position.y - enemyTwo.dimension.y/2 + 0.15f,
                        enemyTwo.bounds.width,
                        enemyTwo.bounds.height
                );

                if (kiBlastRect.overlaps(enemyTwoRect)) {

                    onCollisionKiBlastWithEnemyTwo(kiBlast,enemyTwo);
                    break;
                }
            }

            //KI BLAST AND FREEZER SHIP
            for (Freezer freezer: arrayFreezer){

                freezerShipCircle.set(
                        freezer.position.x,
                        freezer.position.y + freezer.dimension.y / 2 - 0.1f,
                        freezer.radius
                );

                if (Intersector.overlaps(freezerShipCircle,kiBlastRect)){

                    onCollisionBardockKiBlastWithFreezerShip(freezer,kiBlast);
                    break;
                }

            }

            //KI BLAST AND FREEZER NOT SHIP
            for (FreezerNotShip freezer: arrayFreezerNotShip){

                freezerNotShipRect.set(
                        freezer.position.x - freezer.dimension.x / 2 + 0.2f,
                        freezer.position.y - freezer.dimension.y / 2 + 0.15f,
                        freezer.bounds.width,
                        freezer.bounds.height
                );

                if (kiBlastRect.overlaps(freezerNotShipRect)){

                    onCollisionBardockKiBlastWithFreezerNotShip(freezer, kiBlast);
                    break;

                }
            }
        }

            //DYSK
            for (Dysk dysk : arrayDysk){

                // Dysks pass through targets, so they keep being tested each frame; the handlers
                // keep a list of hit targets to damage each one only once.
                dyskRect.set(
                        dysk.position.x - dysk.dimension.x / 2 + 0.1f,
                        dysk.position.y - dysk.dimension.y / 2 + 0.05f,
                        dysk.bounds.width,
                        dysk.bounds.height
                );

                //DYSK ENEMY ONE
                for (EnemyOne enemyOne : arrayEnemyOne){

                    enemyOneRect.set(
                            enemyOne.position.x - enemyOne.dimension.x / 2 + 0.1f,
                            enemyOne.position.y - enemyOne.dimension.y / 2 + 0.1f,
                            enemyOne.bounds.width,
                            enemyOne.bounds.height
                    );

                    if (dyskRect.overlaps(enemyOneRect)){

                        onColisionDyskWithEnemyOne(dysk,enemyOne);
                        break;
                    }
                }

                //DYSK AND ENEMY THREE
                for (EnemyThree enemyThree: arrayEnemyThree){

                    enemyThreeRect.set(
                            enemyThree.position.x - enemyThree.dimension.x / 2 + 0.15f,
                            enemyThree.position.y - enemyThree.dimension.y / 2 + 0.15f,
                            enemyThree.bounds.width,
                            enemyThree.bounds.height
                    );

                    if (dyskRect.overlaps(enemyThreeRect)){

                        onCollisionBardockDyskWithEnemyThree(enemyThree,dysk);
                        break;
                    }
                }

                //DYSK AND DEAD BALL FREEZER
            for (DeadBall deadBall: arrayDeadBall){

                deadBallCircle.set(
                        deadBall.position.x,
                        deadBall.position.y,
                        deadBall.radius
                );

                if (Intersector.overlaps(deadBallCircle,dyskRect)){
                    onCollisionBardockDyskWithDeadBall(deadBall,dysk);
                    break;
                }
            }

                //DYSK ENEMY TWO
                for (EnemyTwo enemyTwo : arrayEnemyTwo){

                    enemyTwoRect.set(
                            enemyTwo.position.x - enemyTwo.dimension.x / 2 + 0.15f,
                            enemyTwo.position.y - enemyTwo.dimension.y / 2 + 0.15f,
                            enemyTwo.bounds.width,
                            enemyTwo.bounds.height
                    );

                    if (dyskRect.overlaps(enemyTwoRect)){

                        onCollisionDyskWithEnemyTwo(dysk,enemyTwo);
                        break;
                    }
                }

                //DYSK AND FREEZER SHIP
                for (Freezer freezer: arrayFreezer){

                    freezerShipCircle.set(
                            freezer.position.x,
                            freezer.position.y + freezer.dimension.y / 2 - 0.1f,
                            freezer.radius
                    );

                    if (Intersector.overlaps(freezerShipCircle,dyskRect)){

                        onCollisionBardockDyskWithFreezerShip(freezer,dysk);
                        break;
                    }
                }


                //DYSK AND FREEZER NOT SHIP
                for (FreezerNotShip freezer: arrayFreezerNotShip){

                    freezerNotShipRect.set(
                            freezer.position.x - freezer.dimension.x / 2 + 0.2f,
                            freezer.position.y - freezer.dimension.y / 2 + 0.15f,
                            freezer.bounds.width,
                            freezer.bounds.height
                    );

                    if (dyskRect.overlaps(freezerNotShipRect)){
                        onCollisionBardockDyskWithFreezerNotShip(freezer,dysk);
                        break;
                    }
                }
            }

            //GENKI DAMA
        for (GenkiDama genkiDama : arrayGenkiDama){

            // The Genki Dama hit circle is smaller than its sprite: radius = dimension / 2 - 0.18
            // * dimension = 0.32 * dimension, so a 2.0-wide ball has radius 0.64.
            genkiDamaCircle.set(
                    genkiDama.position.x,
                    genkiDama.position.y,
                    (genkiDama.dimension.x/2) - (genkiDama.dimension.x * 0.18f)
            );

            //GENKI DAMA AND ENEMY ONE
            for (EnemyOne enemyOne : arrayEnemyOne){

                enemyOneRect.set(
                        enemyOne.position.x - enemyOne.dimension.x / 2 + 0.1f,
                        enemyOne.position.y - enemyOne.dimension.y / 2 + 0.1f,
                        enemyOne.bounds.width,
                        enemyOne.bounds.height
                );

                if (Intersector.overlaps(genkiDamaCircle,enemyOneRect)){

                        onCollisionGenkiDamaEnemyOne(genkiDama,enemyOne);
                    break;
                }
            }

            //GENKI DAMA and ENEMY TWO
            for (EnemyTwo enemyTwo : arrayEnemyTwo){

                enemyTwoRect.set(
                        enemyTwo.position.x - enemyTwo.dimension.x / 2 + 0.15f,
                        enemyTwo.position.y - enemyTwo.dimension.y / 2 + 0.15f,
                        enemyTwo.bounds.width,
                        enemyTwo.bounds.height
                );

                if (Intersector.overlaps(genkiDamaCircle,enemyTwoRect)){

                    onCollisionGenkiDamaEnemyTwo(genkiDama,enemyTwo);
                    break;
                }
            }

            //GENKI DAMA and ENEMY THREE
            for (EnemyThree enemyThree: arrayEnemyThree){

                enemyThreeRect.set(
                        enemyThree.position.x - enemyThree.dimension.x / 2 + 0.15f,
                        enemyThree.position.y - enemyThree.dimension.y / 2 + 0.15f,
                        enemyThree.bounds.width,
                        enemyThree.bounds.height
                );

                if (Intersector.overlaps(genkiDamaCircle,enemyThreeRect)){

                    onCollisionBardockGenkiDamaWithEnemyThree(enemyThree,genkiDama);
                    break;
                }
            }

            //genkidama and enemy onw kiblast
            for (KiBlast kiBlast : arrayEnemyOneKiBlast) {

                // Genki Dama uses its own scratch boxes for enemy blasts, with the same insets as
                // the player checks.
                genkiDamaEnemyOneKiBlastRect.set(
                        kiBlast.position.x - kiBlast.dimension.x / 2 + 0.025f,
                        kiBlast.position.y - kiBlast.dimension.y / 2 + 0.025f,
                        kiBlast.bounds.width,
                        kiBlast.bounds.height
                );

                if (Intersector.overlaps(genkiDamaCircle,genkiDamaEnemyOneKiBlastRect)){

                    onColisionBardockGenkiDamaWithEnemyOneKiBlast(kiBlast);
                    break;
                }
            }

            //genki dama and enemy two kiblast
            for (KiBlast kiBlast : arrayEnemyTwoKiBlast){

                genkiDamaEnemyTwoKiBlastRect.set(
                        kiBlast.position.x - kiBlast.dimension.x / 2 + 0.05f,
                        kiBlast.position.y - kiBlast.dimension.y / 2 + 0.05f,
                        kiBlast.bounds.width,
                        kiBlast.bounds.height
                );

                if (Intersector.overlaps(genkiDamaCircle,genkiDamaEnemyTwoKiBlastRect)){

                    onColisionBardockGenkiDamaWithEnemyTwoKiBlast(kiBlast);
                    break;
                }
            }

            //GENKI DAMA AND FREEZER SHIP
            for (Freezer freezer: arrayFreezer){

                freezerShipCircle.set(
                        freezer.position.x,
                        freezer.position.y + freezer.dimension.y / 2 - 0.1f,
                        freezer.radius
                );

                // Circle-to-circle test between the ship's hit circle and the Genki Dama circle.
                if (Intersector.overlaps(freezerShipCircle,genkiDamaCircle)){

                    onCollisionBardockGenkiDamaWithFreezerShip(freezer,genkiDama);
                    break;
                }
            }

            //GENKI DAMA AND FREEZER NOT SHIP
            for (FreezerNotShip freezer: arrayFreezerNotShip){

                freezerNotShipRect.set(
                        freezer.position.x - freezer.dimension.x / 2 + 0.2f,
                        freezer.position.y - freezer.dimension.y / 2 + 0.15f,
                        freezer.bounds.width,
                        freezer.bounds.height
                );

                if (Intersector.overlaps(genkiDamaCircle,freezerNotShipRect)){

                    onCollisionBardockGenkiWithFreezerNotShip(freezer,genkiDama);
                    break;
                }
            }

            //GENKI DAMA AND DEAD BALL FREEZER
            for (DeadBall deadBall: arrayDeadBall){

                deadBallCircle.set(
                        deadBall.position.x,
                        deadBall.position.y,
                        deadBall.radius
                );

                if (Intersector.overlaps(deadBallCircle,genkiDamaCircle)){

                    onCollisionBardockGenkiDamakWithDeadBall(deadBall,genkiDama);
                    break;
                }
            }
        }
    }

    /**
     * Genki Dama passes through enemies; arrayHashCode keeps the hashCode of each enemy it has
     * hit, so it damages each one once in its lifetime. Both branches apply the same hit, the
     * second only after a scan finds no match. For example, an enemy with 12 life hit for 20 drops
     * to -8, and expForKill is added to the score once, guarded by expGiven. The enemy is only
     * marked as hit; removal waits for its own isDestroyed flag.
     */
    private void onCollisionBardockGenkiDamaWithEnemyThree(EnemyThree enemyThree, GenkiDama genkiDama) {

        if (genkiDama.arrayHashCode.size == 0){

            enemyThree.setLife(enemyThree.getLife() - genkiDama.dmg);
            genkiDama.arrayHashCode.add(enemyThree.hashCode());
            enemyThree.getHit = true;

            if (enemyThree.getLife() <= 0 && !enemyThree.expGiven){

                postac.score += enemyThree.expForKill;
                enemyThree.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: genkiDama.arrayHashCode){
                if (x == enemyThree.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                enemyThree.setLife(enemyThree.getLife() - genkiDama.dmg);
                genkiDama.arrayHashCode.add(enemyThree.hashCode());
                enemyThree.getHit = true;

                if (enemyThree.getLife() <= 0 && !enemyThree.expGiven){

                    postac.score += enemyThree.expForKill;
                    enemyThree.expGiven = true;

                }
            }

        }
    }

    /**
     * Same once-per-target rule as Genki Dama, using the Dysk's arrayEnemyOneHashCode, which holds
     * hashCodes of every kind of target despite its name. Each first hit also lifts the enemy 0.05
     * upward, and the Dysk keeps flying.
     */
    private void onCollisionBardockDyskWithEnemyThree(EnemyThree enemyThree, Dysk dysk) {

        if (dysk.arrayEnemyOneHashCode.size == 0){

            enemyThree.setLife(enemyThree.getLife() - dysk.dmg);
            dysk.arrayEnemyOneHashCode.add(enemyThree.hashCode());

            enemyThree.position.set(enemyThree.position.x, enemyThree.position.y + 0.05f);

            enemyThree.getHit = true;
            if (enemyThree.getLife() <= 0 && !enemyThree.expGiven){

                postac.score += enemyThree.expForKill;
                enemyThree.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: dysk.arrayEnemyOneHashCode){
                if (x == enemyThree.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                enemyThree.setLife(enemyThree.getLife() - dysk.dmg);
                dysk.arrayEnemyOneHashCode.add(enemyThree.hashCode());

                enemyThree.position.set(enemyThree.position.x, enemyThree.position.y + 0.05f);

                enemyThree.getHit = true;

                if (enemyThree.getLife() <= 0 && !enemyThree.expGiven){

                    postac.score += enemyThree.expForKill;
                    enemyThree.expGiven = true;

                }
            }
        }
    }

    /**
     * A ki blast hits only once: the damage is applied and the blast is flagged, so kiBlastUpdate
     * drops it on the next frame.
     */
    private void onCollisionBardockKiBlastWithEnemyThree(EnemyThree enemyThree, KiBlast kiBlast) {

        enemyThree.setLife(enemyThree.getLife() - kiBlast.dmg);

        if (enemyThree.getLife() <= 0 && !enemyThree.expGiven){

            postac.score += enemyThree.expForKill;
            enemyThree.expGiven = true;

        }

        enemyThree.getHit = true;

        kiBlast.isDestroyed = true;
    }

    /**
     * Like a ki blast hit, but it also lifts the enemy 0.05 upward; the KameHa is flagged
     * destroyed after one hit.
     */
    private void onCollisionBardockKameHaWithEnemyThree(EnemyThree enemyThree, KameHa kameHa) {

        enemyThree.setLife(enemyThree.getLife() - kameHa.dmg);

        enemyThree.position.set(enemyThree.position.x, enemyThree.position.y + 0.05f);

        if (enemyThree.getLife() <= 0 && !enemyThree.expGiven){

            postac.score += enemyThree.expForKill;
            enemyThree.expGiven = true;

        }

        enemyThree.getHit = true;

        kameHa.isDestroyed = true;
    }

    /**
     * Ramming destroys the enemy and still gives its reward unless the game is over; expGiven is
     * set either way so nothing pays twice. Armor soaks the hit one point at a time; at zero armor
     * life loses 2 * enemy dmg - maxArmor, at least 1, or exactly 1 while specialSSJDmg is
     * positive. With enemy dmg 2 and max armor 1, life drops by 3.
     */
    private void onCollisionBardockWithEnemyThree(EnemyThree enemyThree) {

        enemyThree.isDestroyed = true;

        if (!enemyThree.expGiven){

            if (!gameOver){

                postac.score += enemyThree.expForKill;

            }

            enemyThree.expGiven = true;
        }

        postac.getHit = true;

        if (postac.getArmor() > 0){
            postac.setArmor(postac.getArmor() -1);
        }
        else{
            int dmg = (enemyThree.dmg * 2) - postac.getMaxArmor();
            if (dmg  <= 0){
                dmg =1;
            }
            if (postac.specialSSJDmg > 0){
                dmg = 1;
            }
            postac.setLife(postac.getLife() - dmg);
        }

    }

    /**
     * The timer only advances while the player overlaps the laser and restarts after each hit, so
     * continuous contact hurts once per 0.2 s. Unlike other hits, the whole dmg (laser.dmg -
     * maxArmor, at least 1) comes off armor when there is any: laser dmg 5 and max armor 2 take 3
     * armor per tick.
     */
    private void onCollisionBardockWithFreezerLaser(FreezerLaser laser, float deltaTime) {

        laserHelpTime += deltaTime;

        if (!gameOver && laserHelpTime > 0.2f){

            int dmg = laser.dmg - postac.getMaxArmor();
            if (dmg <= 0){
                dmg = 1;
            }

            if (postac.specialSSJDmg > 0){
                dmg = 1;
            }

            if (postac.getArmor() > 0){

                postac.setArmor(postac.getArmor() - dmg);
            }
            else {
                postac.setLife(postac.getLife() - dmg);
            }

            postac.getHit = true;
            laserHelpTime = 0;
        }
    }

    /**
     * A ball with zero velocity is still charging, so hitting it calls setEndAttack on the first
     * FreezerNotShip in the list. Both objects are flagged and each gets a non-loot dust at 0.6 of
     * its width; deadBallUpdate adds a second dust for the ball when it removes it.
     */
    private void onCollisionBardockGenkiDamakWithDeadBall(DeadBall deadBall, GenkiDama genkiDama) {

        if(deadBall.velocity.x == 0  && deadBall.velocity.y == 0){
            arrayFreezerNotShip.first().setEndAttack();
        }

        deadBall.isDestroyed = true;

        ExplosionDust dust = new ExplosionDust();

        dust.position.set(deadBall.position.x, deadBall.position.y);
        dust.dimension.set(deadBall.dimension.x * 0.6f, deadBall.dimension.x * 0.6f);
        dust.isLoot = false;
        arrayExplosionDust.add(dust);

        genkiDama.isDestroyed = true;

        ExplosionDust dust1 = new ExplosionDust();

        dust1.position.set(genkiDama.position.x, genkiDama.position.y);
        dust1.dimension.set(genkiDama.dimension.x * 0.6f, genkiDama.dimension.x * 0.6f);
        dust1.isLoot = false;
        arrayExplosionDust.add(dust1);

    }

    /**
     * There is no once-per-target list here, so damage is applied on every frame of overlap;
     * outOfRange ends the Dysk, and dyskUpdate removes it next frame.
     */
    private void onCollisionBardockDyskWithDeadBall(DeadBall deadBall, Dysk dysk) {

        deadBall.life -= dysk.dmg;

        dysk.outOfRange = true;

        ExplosionDust dust = new ExplosionDust();

        dust.position.set(dysk.position.x, dysk.position.y);
        dust.dimension.set(dysk.dimension.x, dysk.dimension.x);
        dust.isLoot = false;
        arrayExplosionDust.add(dust);
    }

    private void onCollisionBardockKiBlastWithDeadBall(DeadBall deadBall, KiBlast kiBlast) {

        deadBall.life -= kiBlast.dmg;

        kiBlast.isDestroyed = true;

        AudioManager.instance.play(Assets.instance.sounds.explosion_1, 0.4f);
    }

    /**
     * Only the first KameHa to hit a ball cuts its vertical speed to a tenth (for example -2 to
     * -0.2); kameHaHit stops later beams from slowing it further, but each beam still deals
     * damage.
     */
    private void onCollisionBardockKameHaWithDeadBall(DeadBall deadBall, KameHa kameHa) {

        deadBall.life -= kameHa.dmg;

        if (!deadBall.kameHaHit){

            deadBall.velocity.y = deadBall.velocity.y / 10f;

            deadBall.kameHaHit = true;
        }

        kameHa.isDestroyed = true;

    }

    /**
     * deadBall.hashCode records the player's hashCode after the first hit, so each ball hurts the
     * player at most once however long they overlap. Damage follows the usual rule: one armor if
     * any, else deadBall.dmg - maxArmor, at least 1, or 1 during SSJ bonus.
     */
    private void onCollisionBardockWithDeadBall(DeadBall deadBall) {

        if (deadBall.hashCode != postac.hashCode()) {

            deadBall.hashCode = postac.hashCode();

            if (postac.getArmor() > 0) {
                postac.setArmor(postac.getArmor() - 1);
            } else {
                int dmg = deadBall.dmg - postac.getMaxArmor();

                if (dmg <= 0) {
                    dmg = 1;
                }

                if (postac.specialSSJDmg > 0){
                    dmg = 1;
                }

                postac.setLife(postac.getLife() - dmg);
            }

            postac.getHit = true;
        }
    }

    /**
     * The enemy Dysk stores the player's hashCode in its hit list, so it hurts the player only
     * once; after the hit, setBrakCelu is called on it. Both branches apply the same hit, the
     * second only after a scan of the list.
     */
    private void onCoolisionBardockWithFreezerNotShipDysk(Dysk dysk) {

        if (dysk.arrayEnemyOneHashCode.size == 0){

            dysk.arrayEnemyOneHashCode.add(postac.hashCode());

            if (postac.getArmor() > 0){
                postac.setArmor(postac.getArmor() -1);
            }
            else{
                int dmg = dysk.dmg - postac.getMaxArmor();

                if (dmg <= 0){
                    dmg =1;
                }

                if (postac.specialSSJDmg > 0){
                    dmg = 1;
                }

                postac.setLife(postac.getLife() - dmg);
            }

            postac.getHit = true;

            dysk.setBrakCelu();

        }
        else {

            int i = 0;

            for(int x: dysk.arrayEnemyOneHashCode){
                if (x == postac.hashCode()){
                    i++;
                }
            }

            if (i == 0){

                dysk.arrayEnemyOneHashCode.add(postac.hashCode());

                if (postac.getArmor() > 0){
                    postac.setArmor(postac.getArmor() -1);
                }
                else{
                    int dmg = dysk.dmg - postac.getMaxArmor();

                    if (dmg <= 0){
                        dmg =1;
                    }

                    if (postac.specialSSJDmg > 0){
                        dmg = 1;
                    }

                    postac.setLife(postac.getLife() - dmg);
                }

                postac.getHit = true;

                dysk.setBrakCelu();
            }
        }
    }

    /**
     * Same once-per-target rule as the other Genki Dama handlers, applied to the FreezerNotShip
     * boss.
     */
    private void onCollisionBardockGenkiWithFreezerNotShip(FreezerNotShip freezer, GenkiDama genkiDama) {

        if (genkiDama.arrayHashCode.size == 0){

            freezer.setLife(freezer.getLife() - genkiDama.dmg);
            genkiDama.arrayHashCode.add(freezer.hashCode());
            freezer.getHit = true;

            if (freezer.getLife() <= 0 && !freezer.expGiven){

                postac.score += freezer.expForKill;
                freezer.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: genkiDama.arrayHashCode){
                if (x == freezer.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                freezer.setLife(freezer.getLife() - genkiDama.dmg);
                genkiDama.arrayHashCode.add(freezer.hashCode());
                freezer.getHit = true;

                if (freezer.getLife() <= 0 && !freezer.expGiven){

                    postac.score += freezer.expForKill;
                    freezer.expGiven = true;

                }
            }

        }

    }

    /**
     * Same once-per-target rule, applied to the Freezer ship with its circle hitbox.
     */
    private void onCollisionBardockGenkiDamaWithFreezerShip(Freezer freezer, GenkiDama genkiDama) {

        if (genkiDama.arrayHashCode.size == 0){

            freezer.setLife(freezer.getLife() - genkiDama.dmg);
            genkiDama.arrayHashCode.add(freezer.hashCode());
            freezer.getHit = true;

            if (freezer.getLife() <= 0 && !freezer.expGiven){

                postac.score += freezer.expForKill;
                freezer.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: genkiDama.arrayHashCode){
                if (x == freezer.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                freezer.setLife(freezer.getLife() - genkiDama.dmg);
                genkiDama.arrayHashCode.add(freezer.hashCode());
                freezer.getHit = true;

                if (freezer.getLife() <= 0 && !freezer.expGiven){

                    postac.score += freezer.expForKill;
                    freezer.expGiven = true;

                }
            }

        }

    }

    /**
     * Same once-per-target Dysk rule as for regular enemies, but without the upward push.
     */
    private void onCollisionBardockDyskWithFreezerNotShip(FreezerNotShip freezer, Dysk dysk) {

        if (dysk.arrayEnemyOneHashCode.size == 0){

            freezer.setLife(freezer.getLife() - dysk.dmg);
            dysk.arrayEnemyOneHashCode.add(freezer.hashCode());
            freezer.getHit = true;

            if (freezer.getLife() <= 0 && !freezer.expGiven){

                postac.score += freezer.expForKill;
                freezer.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: dysk.arrayEnemyOneHashCode){
                if (x == freezer.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                freezer.setLife(freezer.getLife() - dysk.dmg);
                dysk.arrayEnemyOneHashCode.add(freezer.hashCode());
                freezer.getHit = true;

                if (freezer.getLife() <= 0 && !freezer.expGiven){

                    postac.score += freezer.expForKill;
                    freezer.expGiven = true;

                }
            }

        }

    }

    /**
     * Same once-per-target Dysk rule for the Freezer ship, also without a push.
     */
    private void onCollisionBardockDyskWithFreezerShip(Freezer freezer, Dysk dysk) {

        if (dysk.arrayEnemyOneHashCode.size == 0){

            freezer.setLife(freezer.getLife() - dysk.dmg);
            dysk.arrayEnemyOneHashCode.add(freezer.hashCode());
            freezer.getHit = true;

            if (freezer.getLife() <= 0 && !freezer.expGiven){

                postac.score += freezer.expForKill;
                freezer.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: dysk.arrayEnemyOneHashCode){
                if (x == freezer.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                freezer.setLife(freezer.getLife() - dysk.dmg);
                dysk.arrayEnemyOneHashCode.add(freezer.hashCode());
                freezer.getHit = true;

                if (freezer.getLife() <= 0 && !freezer.expGiven){

                    postac.score += freezer.expForKill;
                    freezer.expGiven = true;

                }
            }

        }

    }

    /**
     * Boss hits from a ki blast use the same damage, reward and destroy sequence as regular
     * enemies.
     */
    private void onCollisionBardockKiBlastWithFreezerNotShip(FreezerNotShip freezer, KiBlast kiBlast) {

        freezer.setLife(freezer.getLife() - kiBlast.dmg);

        if (freezer.getLife() <= 0 && !freezer.expGiven){

            postac.score += freezer.expForKill;
            freezer.expGiven = true;

        }

        freezer.getHit = true;

        kiBlast.isDestroyed = true;
    }

    private void onCollisionBardockKiBlastWithFreezerShip(Freezer freezer, KiBlast kiBlast) {

        freezer.setLife(freezer.getLife() - kiBlast.dmg);

        if (freezer.getLife() <= 0 && !freezer.expGiven){

            postac.score += freezer.expForKill;
            freezer.expGiven = true;

        }

        freezer.getHit = true;

        kiBlast.isDestroyed = true;
    }

    /**
     * A KameHa deals its damage to the boss once and is flagged destroyed; bosses are not pushed.
     */
    private void onCollisionBardockKameHaWithFreezerNotShip(FreezerNotShip freezer, KameHa kameHa) {

        freezer.setLife(freezer.getLife() - kameHa.dmg);

        if (freezer.getLife() <= 0 && !freezer.expGiven){

            postac.score += freezer.expForKill;
            freezer.expGiven = true;

        }

        freezer.getHit = true;

        kameHa.isDestroyed = true;
    }

    private void onCollisionBardockKameHaWithFreezerShip(Freezer freezer, KameHa kameHa) {

        freezer.setLife(freezer.getLife() - kameHa.dmg);

        if (freezer.getLife() <= 0 && !freezer.expGiven){

            postac.score += freezer.expForKill;
            freezer.expGiven = true;

        }

        freezer.getHit = true;

        kameHa.isDestroyed = true;
    }

    /**
     * Contact damage runs both ways every 0.25 s of overlap. The Freezer loses 1 life, and the
     * player loses 1 armor, or 1 life at 0 armor. freezerHelpTime is shared with ship contact.
     */
    private void onCollisionBardockWithFreezerNotShip(FreezerNotShip freezer, float deltaTime) {

        freezerHelpTime += deltaTime;

        if (!gameOver && freezerHelpTime > 0.25f){

            freezer.setLife(freezer.getLife() - 1);

            if (postac.getArmor() > 0){
                postac.setArmor(postac.getArmor() - 1);
            }
            else {
                postac.setLife(postac.getLife() - 1);
            }

            if (freezer.getLife() <= 0 && !freezer.expGiven){

                postac.score += freezer.expForKill;
                freezer.expGiven = true;

            }

            postac.getHit = true;
            freezer.getHit = true;
            freezerHelpTime = 0;
        }
    }

    /**
     * Uses the same freezerHelpTime as the FreezerNotShip contact, so both share one 0.25 s tick.
     * At 60 frames per second (about 0.0167 s each) the 16th frame of contact reaches 0.267 and
     * triggers: the ship loses 1 life and the player 1 armor, or 1 life at zero armor.
     */
    private void onCollisionBardockWithFreezerShip(Freezer freezer, float deltaTime) {

        freezerHelpTime += deltaTime;

        if (!gameOver && freezerHelpTime > 0.25f){

            freezer.setLife(freezer.getLife() -1);

            if (postac.getArmor() > 0){
                postac.setArmor(postac.getArmor() - 1);
            }
            else{

                postac.setLife(postac.getLife() - 1);

            }

            if (freezer.getLife() <= 0 && !freezer.expGiven){

                postac.score += freezer.expForKill;
                freezer.expGiven = true;

            }

            postac.getHit = true;
            freezer.getHit = true;
            freezerHelpTime = 0;
        }
    }

    /**
     * A Genki Dama wipes out small enemy blasts and keeps going; each cancelled blast leaves a
     * non-loot dust three times its size.
     */
    private void onColisionBardockGenkiDamaWithEnemyOneKiBlast(KiBlast enemyOneKiBlast) {

        enemyOneKiBlast.isDestroyed = true;

        ExplosionDust explosionDust = new ExplosionDust();
        explosionDust.isLoot = false;
        explosionDust.position.set(enemyOneKiBlast.position.x, enemyOneKiBlast.position.y);
        explosionDust.dimension.set(enemyOneKiBlast.dimension.x * 3, enemyOneKiBlast.dimension.y * 3);
        arrayExplosionDust.add(explosionDust);

    }

    /**
     * Immortal blasts survive the Genki Dama, yet a dust is still added on every frame they
     * overlap it.
     */
    private void onColisionBardockGenkiDamaWithEnemyTwoKiBlast(KiBlast enemyTwoKiBlast) {

        if (!enemyTwoKiBlast.immortal){
            enemyTwoKiBlast.isDestroyed = true;
        }

        ExplosionDust explosionDust = new ExplosionDust();
        explosionDust.isLoot = false;
        explosionDust.position.set(enemyTwoKiBlast.position.x, enemyTwoKiBlast.position.y);
        explosionDust.dimension.set(enemyTwoKiBlast.dimension.x * 1.5f, enemyTwoKiBlast.dimension.y * 1.5f);
        arrayExplosionDust.add(explosionDust);

    }

    /**
     * The KameHa is always spent, even against an immortal blast that survives.
     */
    private void onColisionBardockKameHaWithEnemyTwoKiBlast(KameHa kameHa, KiBlast enemyTwoKiBlast) {

        kameHa.isDestroyed = true;

        if (!enemyTwoKiBlast.immortal){
            enemyTwoKiBlast.isDestroyed = true;
        }

        ExplosionDust explosionDust = new ExplosionDust();
        explosionDust.isLoot = false;
        explosionDust.position.set(enemyTwoKiBlast.position.x, enemyTwoKiBlast.position.y);
        explosionDust.dimension.set(enemyTwoKiBlast.dimension.x * 1.5f, enemyTwoKiBlast.dimension.y * 1.5f);
        arrayExplosionDust.add(explosionDust);
    }

    /**
     * Both the KameHa and the small blast are spent; the dust is twice the blast size.
     */
    private void onColisionBardockKameHaWithEnemyOneKiBlast(KameHa kameHa, KiBlast enemyOneKiBlast) {

        kameHa.isDestroyed = true;

        enemyOneKiBlast.isDestroyed = true;

        ExplosionDust explosionDust = new ExplosionDust();
        explosionDust.isLoot = false;
        explosionDust.position.set(enemyOneKiBlast.position.x, enemyOneKiBlast.position.y);
        explosionDust.dimension.set(enemyOneKiBlast.dimension.x * 2f, enemyOneKiBlast.dimension.y * 2f);
        arrayExplosionDust.add(explosionDust);

    }

    /**
     * Each drop gives 4 points: ARMOR adds 4 armor, BEAN adds 4 life and 4 ki, and KI adds
     * gameLevel * 100 score, for example 700 on level 7. Nothing is collected after game over or
     * from a drop already marked collected.
     */
    private void onCollisionBardockWithDrop(Drop drop) {

        int nagroda = 4;

        if (!gameOver) {

            if (!drop.isCollected) {

                if (drop.rodzaj == Drop.DROP.ARMOR){
                    AudioManager.instance.play(Assets.instance.sounds.drop_armor);
                    postac.setArmor(postac.getArmor() + nagroda);
                }

                if (drop.rodzaj == Drop.DROP.KI){
                    AudioManager.instance.play(Assets.instance.sounds.drop_star);
                    postac.score += gameLevel * 100;
                    totalExpCaptures += gameLevel * 100;
                }

                if (drop.rodzaj == Drop.DROP.BEAN){
                    AudioManager.instance.play(Assets.instance.sounds.drop_senzu);
                    postac.setLife(postac.getLife() + nagroda);
                    postac.setKi(postac.getKi() + nagroda);
                }

                // A KI drop starts its ending animation instead of being marked collected and
                // destroyed here; the other types are finished at once.
                if (drop.rodzaj == Drop.DROP.KI){

                    drop.setEndStarAnimation();
                }
                else
                    {
                    drop.isCollected = true;
                    drop.isDestroyed = true;
                }
            }
        }
    }

    /**
     * Same single-hit ki blast rule as for EnemyOne.
     */
    private void onCollisionKiBlastWithEnemyTwo(KiBlast kiBlast, EnemyTwo enemyTwo) {

        enemyTwo.setLife(enemyTwo.getLife() - kiBlast.dmg);

        if (enemyTwo.getLife() <= 0 && !enemyTwo.expGiven){

            postac.score += enemyTwo.expForKill;
            enemyTwo.expGiven = true;

        }

        enemyTwo.getHit = true;

        kiBlast.isDestroyed = true;
    }

    /**
     * Same once-per-target Dysk rule, including the 0.05 upward push.
     */
    private void onCollisionDyskWithEnemyTwo(Dysk dysk, EnemyTwo enemyTwo) {

        if (dysk.arrayEnemyOneHashCode.size == 0){

            enemyTwo.setLife(enemyTwo.getLife() - dysk.dmg);
            dysk.arrayEnemyOneHashCode.add(enemyTwo.hashCode());

            enemyTwo.position.set(enemyTwo.position.x, enemyTwo.position.y + 0.05f);

            enemyTwo.getHit = true;
            if (enemyTwo.getLife() <= 0 && !enemyTwo.expGiven){

                postac.score += enemyTwo.expForKill;
                enemyTwo.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: dysk.arrayEnemyOneHashCode){
                if (x == enemyTwo.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                enemyTwo.setLife(enemyTwo.getLife() - dysk.dmg);
                dysk.arrayEnemyOneHashCode.add(enemyTwo.hashCode());

                enemyTwo.position.set(enemyTwo.position.x, enemyTwo.position.y + 0.05f);

                enemyTwo.getHit = true;

                if (enemyTwo.getLife() <= 0 && !enemyTwo.expGiven){

                    postac.score += enemyTwo.expForKill;
                    enemyTwo.expGiven = true;

                }
            }
        }

    }

    /**
     * Same once-per-target Genki Dama rule for EnemyTwo.
     */
    private void onCollisionGenkiDamaEnemyTwo(GenkiDama genkiDama, EnemyTwo enemyTwo) {

        if (genkiDama.arrayHashCode.size == 0){

            enemyTwo.setLife(enemyTwo.getLife() - genkiDama.dmg);
            genkiDama.arrayHashCode.add(enemyTwo.hashCode());
            enemyTwo.getHit = true;

            if (enemyTwo.getLife() <= 0 && !enemyTwo.expGiven){

                postac.score += enemyTwo.expForKill;
                enemyTwo.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: genkiDama.arrayHashCode){
                if (x == enemyTwo.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                enemyTwo.setLife(enemyTwo.getLife() - genkiDama.dmg);
                genkiDama.arrayHashCode.add(enemyTwo.hashCode());

                enemyTwo.getHit = true;

                if (enemyTwo.getLife() <= 0 && !enemyTwo.expGiven){

                    postac.score += enemyTwo.expForKill;
                    enemyTwo.expGiven = true;

                }

            }

        }
    }

    /**
     * Same once-per-target Genki Dama rule for EnemyOne.
     */
    private void onCollisionGenkiDamaEnemyOne(GenkiDama genkiDama, EnemyOne enemyOne) {

        if (genkiDama.arrayHashCode.size == 0){

            enemyOne.setLife(enemyOne.getLife() - genkiDama.dmg);
            genkiDama.arrayHashCode.add(enemyOne.hashCode());
            enemyOne.getHit = true;

            if (enemyOne.getLife() <= 0 && !enemyOne.expGiven){

                postac.score += enemyOne.expForKill;
                enemyOne.expGiven = true;

            }
        }
        else {

            int i = 0;

            for(int x: genkiDama.arrayHashCode){
                if (x == enemyOne.hashCode()){
                    i++;

                }
            }

            if (i == 0){

                enemyOne.setLife(enemyOne.getLife() - genkiDama.dmg);
                genkiDama.arrayHashCode.add(enemyOne.hashCode());

                enemyOne.getHit = true;

                if (enemyOne.getLife() <= 0 && !enemyOne.expGiven){

                    postac.score += enemyOne.expForKill;
                    enemyOne.expGiven = true;

                }

            }

        }
    }

    /**
     * Same once-per-target Dysk rule for EnemyOne, with the 0.05 upward push on each first hit.
     */
    private void onColisionDyskWithEnemyOne(Dysk dysk, EnemyOne enemyOne) {

            if (dysk.arrayEnemyOneHashCode.size == 0){

                enemyOne.setLife(enemyOne.getLife() - dysk.dmg);
                dysk.arrayEnemyOneHashCode.add(enemyOne.hashCode());

                enemyOne.position.set(enemyOne.position.x, enemyOne.position.y + 0.05f);

                enemyOne.getHit = true;
                if (enemyOne.getLife() <= 0 && !enemyOne.expGiven){

                    postac.score += enemyOne.expForKill;
                    enemyOne.expGiven = true;

                }
            }
            else {

                int i = 0;

                for(int x: dysk.arrayEnemyOneHashCode){
                    if (x == enemyOne.hashCode()){
                        i++;

                    }
                }

                if (i == 0){

                    enemyOne.setLife(enemyOne.getLife() - dysk.dmg);
                    dysk.arrayEnemyOneHashCode.add(enemyOne.hashCode());

                    enemyOne.position.set(enemyOne.position.x, enemyOne.position.y + 0.05f);

                    enemyOne.getHit = true;

                    if (enemyOne.getLife() <= 0 && !enemyOne.expGiven){

                        postac.score += enemyOne.expForKill;
                        enemyOne.expGiven = true;

                    }
                }
            }

    }

    /**
     * Usual player damage: one armor if any, else blast dmg - maxArmor, at least 1, or 1 while the
     * SSJ bonus is active. The blast is taken out of the list right away (matched by equals)
     * instead of being flagged; the break in testCollisions right after this call stops the loop
     * over that array.
     */
    private void onColisionBardockWithEnemyOneKiBlast(KiBlast enemyOneKiBlast) {

        if (postac.getArmor() > 0){
            postac.setArmor(postac.getArmor() -1);
        }
        else {

            int dmg = enemyOneKiBlast.dmg - postac.getMaxArmor();

            if (dmg <= 0) {
                dmg = 1;
            }

            if (postac.specialSSJDmg > 0){
                dmg = 1;
            }

            postac.setLife(postac.getLife() - dmg);
        }

        postac.getHit = true;

        arrayEnemyOneKiBlast.removeValue(enemyOneKiBlast, false);
    }

    /**
     * Same as the small-blast handler, but the blast is removed from the big-blast list.
     */
    private void onColisionBardockWithEnemyTwoKiBlast(KiBlast enemyTwoKiBlast) {

        if (postac.getArmor() > 0){
            postac.setArmor(postac.getArmor() -1);
        }
        else {

            int dmg = enemyTwoKiBlast.dmg - postac.getMaxArmor();

            if (dmg <= 0) {
                dmg = 1;
            }

            if (postac.specialSSJDmg > 0){
                dmg = 1;
            }

            postac.setLife(postac.getLife() - dmg);

        }

        postac.getHit = true;

        arrayEnemyTwoKiBlast.removeValue(enemyTwoKiBlast, false);
    }

    /**
     * Ramming an EnemyOne: same rules as for EnemyThree, with life damage of 2 * dmg - maxArmor,
     * at least 1.
     */
    private void onColisionBardockWithEnemyOne(EnemyOne enemyOne) {

        enemyOne.isDestroyed = true;

        if (!enemyOne.expGiven){

            if (!gameOver) {

                postac.score += enemyOne.expForKill;

            }
            enemyOne.expGiven = true;
        }

        postac.getHit = true;

        if (postac.getArmor() > 0){
            postac.setArmor(postac.getArmor() -1);
        }
        else{

            int dmg = (enemyOne.dmg * 2) - postac.getMaxArmor();
            if (dmg  <= 0){
                dmg =1;
            }

            if (postac.specialSSJDmg > 0){
                dmg = 1;
            }

            postac.setLife(postac.getLife() - dmg);
        }

    }

    /**
     * Ramming an EnemyTwo follows the same rules; with the base EnemyTwo dmg of 2 and max armor 1,
     * life drops by 3.
     */
    private void onCollisionBardockWithEnemyTwo(EnemyTwo enemyTwo) {

        enemyTwo.isDestroyed = true;

        if (!enemyTwo.expGiven){

            if (!gameOver) {

                postac.score += enemyTwo.expForKill;

            }
            enemyTwo.expGiven = true;
        }

        postac.getHit = true;

        if (postac.getArmor() > 0){
            postac.setArmor(postac.getArmor() -1);
        }
        else{

            int dmg = (enemyTwo.dmg * 2) - postac.getMaxArmor();
            if (dmg  <= 0){
                dmg =1;
            }

            if (postac.specialSSJDmg > 0){
                dmg = 1;
            }

            postac.setLife(postac.getLife() - dmg);
        }

    }

    /**
     * One KameHa hit: damage, a 0.05 upward push, the reward once, and the beam is spent.
     */
    private void onCollisionKameHaWithEnemyOne(KameHa kameHa, EnemyOne enemyOne) {

        enemyOne.setLife(enemyOne.getLife() - kameHa.dmg);

        enemyOne.position.set(enemyOne.position.x, enemyOne.position.y + 0.05f);

        if (enemyOne.getLife() <= 0 && !enemyOne.expGiven){

            postac.score += enemyOne.expForKill;
            enemyOne.expGiven = true;

        }

        enemyOne.getHit = true;

        kameHa.isDestroyed = true;
    }

    private void onCollisionKameHaWithEnemyTwo(KameHa kameHa, EnemyTwo enemyTwo) {

        enemyTwo.setLife(enemyTwo.getLife() - kameHa.dmg);

        enemyTwo.position.set(enemyTwo.position.x, enemyTwo.position.y + 0.05f);

        if (enemyTwo.getLife() <= 0 && !enemyTwo.expGiven){

            postac.score += enemyTwo.expForKill;
            enemyTwo.expGiven = true;

        }

        enemyTwo.getHit = true;

        kameHa.isDestroyed = true;
    }

    /**
     * One ki blast hit: damage, the reward once, and the blast is spent.
     */
    private void onColisionKiBlastWithEnemyOne(KiBlast kiBlast, EnemyOne enemyOne) {

        enemyOne.setLife(enemyOne.getLife() - kiBlast.dmg);

        if (enemyOne.getLife() <= 0 && !enemyOne.expGiven){

            postac.score += enemyOne.expForKill;
            enemyOne.expGiven = true;

        }

        enemyOne.getHit = true;

        kiBlast.isDestroyed = true;
    }

    /**
     * The order here is deliberate. Player projectiles are stepped and pruned before the death
     * check; enemies move only after the start delay; every list is moved before testCollisions,
     * so hits use this frame's positions; and gameLogic runs last, so a level ends on the state
     * left after collisions.
     */
    public void update(float deltaTime){

        handleDebugInput(deltaTime);
        cameraHelper.update(deltaTime);
        background1.update(deltaTime);
        background2.update(deltaTime);
        background3.update(deltaTime);

        // Before the player resumes, only updateAtributePoints runs, so the player stays put while
        // gameContinue is false.
        if (gameContinue)
        postac.update(deltaTime);
        else
        postac.updateAtributePoints(deltaTime);

        auraUpdate(deltaTime);
        kiBlastUpdate(deltaTime);
        dyskUpdate(deltaTime);
        kameHaUpdate(deltaTime);
        genkiDamaUpdate(deltaTime);

        // gameOver is set after the check, so the death counter is raised, saved and reloaded only
        // on the first frame life reaches zero.
        if (postac.getLife() <= 0){

            if (!gameOver){

                GamePreferences prefs = GamePreferences.instance;
                prefs.deads++;
                prefs.saveDeads();
                prefs.loadDeads();

            }

            gameOver = true;
        }

        // Enemies and bosses stay frozen until gameDelay reaches Constants.GAME_DELAY; the first
        // frame they move also clears gameSaved.
        if (gameDelay >= Constants.GAME_DELAY) {

            enemyOneUpdate(deltaTime);
            enemyTwoUpdate(deltaTime);
            enemyThreeUpdate(deltaTime);

            freezerUpdate(deltaTime);
            freezerNotShipUpdate(deltaTime);

            gameSaved = false;
        }

        enemyOneKiBlastUpdate(deltaTime);
        explosionDustUpdate(deltaTime);
        dyskEnemyUpdate(deltaTime);
        deadBallUpdate(deltaTime);
        freezerLaserUpdate(deltaTime);
        dropUpdate(deltaTime);
        napisyUpdate(deltaTime);

        // Collisions run after every list has moved and been pruned, so flags set here are acted
        // on by the next frame's updates.
        testCollisions(deltaTime);

        if (!gameOver) {
            gameLogic(deltaTime);
        }

        if (gameOver) {
            gameOverTime += deltaTime;
            if (gameOverTime >= Constants.GAME_OVER_DELAY)
            {}
        }

        // Logs the level on every frame at debug level.
        Gdx.app.debug(TAG, "GameLevel is " + gameLevel);
    }

    /**
     * The level ends only when all enemy and boss lists and the explosion list have been empty for
     * a total of more than 1 s; enemy projectiles, dead balls and drops are not checked. Advancing
     * adds 3 life, armor and ki, builds the next wave, restarts the start delay, saves, and clears
     * gameContinue.
     */
    private void gameLogic(float deltaTime) {

        if (gameDelay < Constants.GAME_DELAY && gameContinue) {
            gameDelay += deltaTime;
        }

        if (arrayEnemyOne.size == 0 && arrayEnemyTwo.size ==0 && arrayEnemyThree.size == 0
                && arrayFreezer.size == 0  && arrayExplosionDust.size == 0 && arrayFreezerNotShip.size == 0) {

            delayHelpTime += deltaTime;

            if (delayHelpTime > 1) {
                gameLevel++;
                postac.setLevel(postac.getLevel() + 1);
                postac.setLife(postac.getLife() + 3);
                postac.setArmor(postac.getArmor() + 3);
                postac.setKi(postac.getKi() + 3);
                makeNewEnemy();
                gameDelay = 0;
                postac.setMaxSSJTime();

                saveSettings();
                gameSaved = true;
                delayHelpTime = 0;
                gameContinue = false;
            }
        }
    }

    /**
     * Lasers are stepped first and pruned in a second pass once flagged isDestroyed.
     */
    private void freezerLaserUpdate(float deltaTime) {

        for (FreezerLaser laser : arrayFreezerLaser){
             laser.update(deltaTime);
        }

        for (FreezerLaser laser: arrayFreezerLaser){
            if (laser.isDestroyed){
                arrayFreezerLaser.removeValue(laser,false);
            }
        }
    }

    /**
     * Checks at most one threshold per frame; with levelsLiczba at 2, a score at or above
     * arrayLevels[2] moves it to 3 and shows the notice. The bound check stops the index at
     * maxLevels, so no lookup goes past the list.
     */
    private void napisyUpdate(float deltaTime) {

        if (levelsLiczba < maxLevels) {
            if (postac.score >= arrayLevels.get(levelsLiczba)) {
                levelsLiczba++;
                info = true;
            }
        }

        // The notice stays for 4 seconds of game time, then hides and its timer resets.
        if (info){
            infoTime += deltaTime;
            if (infoTime >= 4){
                info = false;
                infoTime = 0;
            }
        }
    }

    /**
     * A ball that leaves range or is destroyed leaves a non-loot dust at 0.6 of its size before it
     * is removed.
     */
    private void deadBallUpdate(float deltaTime) {

        for (DeadBall deadBall : arrayDeadBall){

            deadBall.update(deltaTime);

        }

        for (DeadBall deadBall: arrayDeadBall){

            if (deadBall.outOfRange || deadBall.isDestroyed){

                ExplosionDust dust = new ExplosionDust();
                dust.position.set(deadBall.position.x, deadBall.position.y);
                dust.isLoot = false;
                dust.dimension.set(deadBall.dimension.x * 0.6f, deadBall.dimension.y * 0.6f);
                arrayExplosionDust.add(dust);

                arrayDeadBall.removeValue(deadBall,false);
            }

        }

    }

    /**
     * Enemy Dysks are removed once out of range or destroyed, with no explosion.
     */
    private void dyskEnemyUpdate(float deltaTime) {

        for (Dysk dysk : arrayEnemyDysk){

            dysk.update(deltaTime);

        }

        for (Dysk dysk : arrayEnemyDysk){

            if (dysk.outOfRange || dysk.isDestroyed){

                arrayEnemyDysk.removeValue(dysk,false);
            }
        }
    }

    /**
     * Drops are held still while gameContinue is false; once play resumes, any drop with no
     * vertical speed starts falling at 0.5 units per second. Drops flagged destroyed are removed
     * in a second pass.
     */
    private void dropUpdate(float deltaTime) {

        for (Drop drop : arrayDrop) {
            drop.update(deltaTime);

            if (!gameContinue){
                drop.velocity.set(0, 0);

            }
            else if (drop.velocity.y == 0){
                drop.velocity.set(0, -0.5f);
            }
        }

        for (Drop drop : arrayDrop) {
            if (drop.isDestroyed) {
                arrayDrop.removeValue(drop, false);
            }
        }
    }

    /**
     * Builds 20 groups stacked upward. Each group's y is i + startPos, and startPos then grows by
     * the group's height (10, 5, 3 or 5), so groups do not overlap: groups of type zero, one, two
     * begin at y offsets 0, 11 and 17. r is a whole number from 0 to 100, so about 30% of groups
     * are type zero, 30% type one, 20% type two and 21% type three.
     */
    private void makeNewEnemy() {

        float startPos = 0;

        for (int i = 0; i < 20; i++) {

            float r = MathUtils.random(0,100);

            if (r > 70) {
                // The second argument, i * 4, is the odds threshold inside each group builder: an
                // enemy is an EnemyOne only when its own roll beats it, so later groups hold more
                // of the tougher types. At i = 10 the threshold is 40.
                makeNewEnemiesOneWariantZero(i + startPos,i*4);
                startPos += 10;
                Gdx.app.debug(TAG," random");
            }
            else if (r > 40){
                makeNewEnemiesOneWariantOne(i + startPos,i*4);
                startPos += 5;
                Gdx.app.debug(TAG," linia");
            }
            else if (r > 20)
            {
                makeNewEnemiesOneWariantTwo(i + startPos,i*4);
                startPos += 3;
                Gdx.app.debug(TAG," klucz");
            }
            else {
                makeNewEnemiesOneWariantThree(i + startPos, i*4);
                startPos += 5;
                Gdx.app.debug(TAG," 2 w szeregu");
            }
        }

        // Every fifth level also gets a Freezer ship at x 2.4, placed 30 units above the top of
        // the last group.
        if (gameLevel % 5 == 0) {

            Freezer freezer = new Freezer(2.4f, 30 + startPos);

            freezer = freezerStats(freezer);

            arrayFreezer.add(freezer);

            Gdx.app.debug(TAG, "Freezer zrobiony");
        }

        Gdx.app.debug(TAG," " + arrayEnemyOne.size);

    }

    /**
     * Integer division keeps damage at 1 until level 50. On level 12: reward 60, life 17, dmg 1.
     */
    private EnemyOne enemyOneStats(EnemyOne enemyOne){

        enemyOne.expForKill = gameLevel * 5;

        enemyOne.setLife(gameLevel + 5);

        enemyOne.dmg = (gameLevel / 50) + 1;

        return enemyOne;
    }

    /**
     * On level 12: reward 180, life 46, dmg 2 (12 / 25 = 0).
     */
    private EnemyTwo enemyTwoStats(EnemyTwo enemyTwo){

        enemyTwo.expForKill = gameLevel * 15;

        enemyTwo.setLife(gameLevel *3 +10);

        enemyTwo.dmg = (gameLevel / 25 ) + 2;

        return enemyTwo;
    }

    /**
     * On level 12: reward 120, life 34, dmg 1.
     */
    private EnemyThree enemyThreeStats(EnemyThree enemy){

        enemy.expForKill = gameLevel * 10;

        enemy.setLife(gameLevel *2 + 10);

        enemy.dmg = (gameLevel / 25) + 1;

        return  enemy;
    }

    /**
     * Rewards and life step up every 6 levels through integer division; level 5 is special, with
     * 600 life and set5LevelAtaks. On level 10 (10 / 6 = 1): reward 6000 and life 1600.
     * gameLevelFuria is level / 5, so 2 on level 10.
     */
    private FreezerNotShip freezerNotShipStats(FreezerNotShip freezer){

        freezer.expForKill = ((gameLevel / 6) * 3000) +3000;

        if (gameLevel == 5){

            freezer.setLife(600);

            freezer.set5LevelAtaks();

        }
        else {
            freezer.setLife(((gameLevel / 6) * 800) + 800);
        }

        freezer.dmg = (gameLevel / 25) + 1;

        freezer.gameLevelFuria = gameLevel / 5;

        freezer.gameLevel = gameLevel;

        Gdx.app.debug(TAG, "freezer not ship hp" + freezer.getLife());

        return  freezer;
    }

    /**
     * On level 5 (5 / 6 = 0): reward 2000 and life 1500; on level 10: reward 4000 and life 3000.
     */
    private Freezer freezerStats(Freezer freezer){

        freezer.expForKill = ((gameLevel / 6) * 2000) + 2000;

        freezer.setLife(((gameLevel / 6) * 1500) + 1500);

        freezer.dmg = (gameLevel / 25) + 1;

        freezer.gameLevelFuria = gameLevel / 5;

        Gdx.app.debug(TAG, "freezer ship hp" + freezer.getLife());

        return  freezer;
    }

    /**
     * Five rows 1 unit apart, each with one enemy in a left column (slot 0-2, x 0.4 to 2.0) and
     * one in a right column (slot 3-5, x 2.8 to 4.4), each jittered by up to 0.1.
     * MathUtils.random(2) and random(3, 5) are inclusive. This group type builds only EnemyOne or
     * EnemyTwo.
     */
    private void makeNewEnemiesOneWariantThree(float y, float r) {
        Array<Float> newPosX = new Array<Float>();
        newPosX.addAll(0.4f, 1.2f, 2.0f, 2.8f, 3.6f, 4.4f);

        for (int i = 0 ; i < 5; i++) {
            for (int j=0; j < 2;j++) {

                float rand = MathUtils.random(0, 100);

                float offsetX = MathUtils.random(-0.1f, 0.1f);

                int randPosX1 = MathUtils.random(2);
                int randPosX2 = MathUtils.random(3, 5);
                float posX1 = newPosX.get(randPosX1);
                float posX2 = newPosX.get(randPosX2);

                if (rand > r) {
                    EnemyOne enemyOne = new EnemyOne();

                    if (j % 2 == 0) {
                        enemyOne.position.set(posX1 + offsetX, 9.0f + y + i);
                    } else {
                        enemyOne.position.set(posX2 + offsetX, 9.0f + y + i);
                    }

                    enemyOne = enemyOneStats(enemyOne);

                    arrayEnemyOne.add(enemyOne);
                } else {

                    EnemyTwo enemyTwo = new EnemyTwo();

                    if (j % 2 == 0) {
                        enemyTwo.position.set(posX1 + offsetX, 9f + y + i);
                    } else {
                        enemyTwo.position.set(posX2 + offsetX, 9f + y + i);
                    }

                    enemyTwo = enemyTwoStats(enemyTwo);

                    arrayEnemyTwo.add(enemyTwo);
                }
            }
        }
    }

    /**
     * Builds a five-enemy wedge starting from x 0.4 or 1.2: the first three rise 0.8 to the right
     * at each step, and the last two continue 2.4 to the right of the start and fall back. From
     * 0.4, the x values are 0.4, 1.2, 2.0, 2.8, 3.6 and the y offsets are 0, 0.8, 1.6, 0.8, 0. An
     * enemy failing the EnemyOne roll becomes EnemyTwo or EnemyThree with even odds.
     */
    private void makeNewEnemiesOneWariantTwo(float y, float r) {

        int randPosX = MathUtils.random(1);

        Array<Float> newPosX = new Array<Float>();
        newPosX.addAll(0.4f, 1.2f, 2.0f, 2.8f, 3.6f, 4.4f);

        float posX = newPosX.get(randPosX);

        int i;

        for (i = 0; i < 3; i++){
            float rand = MathUtils.random(0, 100);

            float offsetX = MathUtils.random (-0.1f, 0.1f);

            if (rand > r){

                EnemyOne enemyOne = new EnemyOne();
                enemyOne.position.set(posX + offsetX + (i * 0.8f), 9.0f + y + (i * 0.8f));
                enemyOne = enemyOneStats(enemyOne);
                arrayEnemyOne.add(enemyOne);
            }
            else {

                if (MathUtils.random(100f) > 50){
                    EnemyTwo enemyTwo = new EnemyTwo();
                    enemyTwo.position.set(posX + offsetX + (i * 0.8f), 9f + y + (i * 0.8f));
                    enemyTwo = enemyTwoStats(enemyTwo);
                    arrayEnemyTwo.add(enemyTwo);
                }
                else {

                    //enemy three spawn
                    EnemyThree enemyThree = new EnemyThree();
                    enemyThree.position.set(posX + offsetX + (i * 0.8f), 9f + y + (i * 0.8f));
                    enemyThree = enemyThreeStats(enemyThree);
                    arrayEnemyThree.add(enemyThree);

                }
            }
        }

        // Second arm of the wedge: with i = 0 it sits 2.4 right of the start and 0.8 up, and with
        // i = 1 it sits 3.2 right at the base height.
        for (i = 0; i < 2; i++){
            float rand = MathUtils.random(0, 100);

            float offsetX = MathUtils.random (-0.1f, 0.1f);

            if (rand > r){

                EnemyOne enemyOne = new EnemyOne();
                enemyOne.position.set(posX + offsetX + 2.4f + (i * 0.8f), 9.0f + y + (-i * 0.8f) + 0.8f);
                enemyOne = enemyOneStats(enemyOne);
                arrayEnemyOne.add(enemyOne);
            }
            else {

                if (MathUtils.random(100f) > 50){
                    EnemyTwo enemyTwo = new EnemyTwo();
                    enemyTwo.position.set(posX + offsetX + 2.4f + (i * 0.8f), 9.0f + y + (-i * 0.8f) + 0.8f);
                    enemyTwo = enemyTwoStats(enemyTwo);
                    arrayEnemyTwo.add(enemyTwo);
                }
                else{
                    //enemy three spawn
                    EnemyThree enemyThree = new EnemyThree();
                    enemyThree.position.set(posX + offsetX + 2.4f + (i * 0.8f), 9.0f + y + (-i * 0.8f) + 0.8f);
                    enemyThree = enemyThreeStats(enemyThree);
                    arrayEnemyThree.add(enemyThree);

                }
            }
        }
    }


    /**
     * A column of five, 1 unit apart, at x slot 1 to 4 (1.2 to 3.6). randPom is drawn once for the
     * whole group: above 30 (about 70%), every member is an EnemyThree with czySkreca set, placed
     * at x 1.0 when randPom is above 55 or at 3.8 otherwise. Below that, each enemy is chosen by
     * its own roll.
     */
    private void makeNewEnemiesOneWariantOne(float y, float r) {

        int randPosX = MathUtils.random(1, 4);

        float randPom = MathUtils.random(100f);

        Array<Float> newPosX = new Array<Float>();
        newPosX.addAll(0.4f, 1.2f, 2.0f, 2.8f, 3.6f, 4.4f);

        float posX = newPosX.get(randPosX);

        for (int i = 0; i < 5; i++) {
            float rand = MathUtils.random(0, 100);

            float offsetX = MathUtils.random (-0.1f, 0.1f);

            if(randPom > 30) {
                if (randPom > 55) {
                    EnemyThree enemyThree = new EnemyThree();
                    enemyThree.position.set(1.0f + offsetX, 9.0f + y + i);
                    enemyThree.czySkreca = true;
                    enemyThree = enemyThreeStats(enemyThree);
                    arrayEnemyThree.add(enemyThree);
                }
                else {
                    EnemyThree enemyThree = new EnemyThree();
                    enemyThree.position.set(3.8000002f + offsetX, 9.0f + y + i);
                    enemyThree.czySkreca = true;
                    enemyThree = enemyThreeStats(enemyThree);
                    arrayEnemyThree.add(enemyThree);
                }
            }
            else if (rand > r) {
                EnemyOne enemyOne = new EnemyOne();
                enemyOne.position.set(posX + offsetX, 9.0f + y + i);
                enemyOne = enemyOneStats(enemyOne);
                arrayEnemyOne.add(enemyOne);
            } else {

                if (MathUtils.random(100f) > 50) {
                    EnemyTwo enemyTwo = new EnemyTwo();
                    enemyTwo.position.set(posX + offsetX, 9f + y + i);
                    enemyTwo = enemyTwoStats(enemyTwo);
                    arrayEnemyTwo.add(enemyTwo);
                } else {

                    //enemy three spawn
                    EnemyThree enemyThree = new EnemyThree();
                    enemyThree.position.set(posX + offsetX, 9f + y + i);
                    enemyThree = enemyThreeStats(enemyThree);
                    arrayEnemyThree.add(enemyThree);

                }
                    }}
    }

    /**
     * Ten enemies, each in a random one of six columns, rising 0.8 apart, for a height of 7.2
     * inside the 10 units reserved for the group.
     */
    private void makeNewEnemiesOneWariantZero(float y, float r) {

        for (int i = 0; i < 10; i++) {
            float rand = MathUtils.random(0, 100); // szansa na spawn enemyOne lub enemyTwo

            int randPosX = MathUtils.random(5);

            Array<Float> newPosX = new Array<Float>();
            newPosX.addAll(0.4f, 1.2f, 2.0f, 2.8f, 3.6f, 4.4f);

            float posX = newPosX.get(randPosX);

            if (rand > r) {
                EnemyOne enemyOne = new EnemyOne();
                enemyOne.position.set(posX, 9.0f + y + (i * 0.8f));
                enemyOne = enemyOneStats(enemyOne);
                arrayEnemyOne.add(enemyOne);
            } else {

                if (MathUtils.random(100f) > 50) {
                    EnemyTwo enemyTwo = new EnemyTwo();
                    enemyTwo.position.set(posX, 9f + y + (i * 0.8f));
                    enemyTwo = enemyTwoStats(enemyTwo);
                    arrayEnemyTwo.add(enemyTwo);
                } else {

                    //enemy three spawn
                    EnemyThree enemyThree = new EnemyThree();
                    enemyThree.position.set(posX, 9f + y + (i * 0.8f));
                    enemyThree = enemyThreeStats(enemyThree);
                    arrayEnemyThree.add(enemyThree);

                }
            }
        }
    }

    /**
     * While a Genki Dama has no vertical speed it rides 0.3 above the player; once it moves it
     * flies on its own until out of range or destroyed.
     */
    private void genkiDamaUpdate(float deltaTime) {

        for (GenkiDama genkiDama : arrayGenkiDama) {

            genkiDama.update(deltaTime);

            if (genkiDama.velocity.y == 0){

                genkiDama.position.set(postac.position.x, postac.position.y + 0.3f);

            }
        }

        for (GenkiDama genkiDama : arrayGenkiDama) {

            if (genkiDama.outOfRange || genkiDama.isDestroyed) {

                arrayGenkiDama.removeValue(genkiDama, false);
            }
        }
    }

    /**
     * Runs the aura state machine each frame. A held aura (auraPowerUP) charges an effect,
     * releasing it applies a bonus once, and switching to another aura or dropping all auras
     * clears it once. The one-shot flags stop each apply or clear step from repeating on every
     * frame.
     */
    private void auraUpdate(float deltaTime) {

        // Each aura follows the player; SSJ time is spent only while the game is running.
        for (Aura aura : arrayAura) {

            aura.position.set(postac.position.x, postac.position.y);

            aura.update(deltaTime);

            if (aura.getAura() == Aura.AURA.SSJ && gameContinue) {

                postac.decrementSSJCurTime(deltaTime);

            }
        }

        // Aura music starts once at volume 0.04 when the first aura appears, and is stopped on
        // every frame with no aura.
        if (arrayAura.size != 0 && auraLoop) {
            auraLoop = false;
            AudioManager.instance.playAura(Assets.instance.music.aura_music);
            AudioManager.instance.getPlayingAuraMusic().setVolume(0.04f);
        }

        if (arrayAura.size == 0) {
            auraLoop = true;
            AudioManager.instance.stopAuraMusic();
        }

        // With no aura, heat cools toward zero, and the overheated state ends once it gets there.
        if (arrayAura.size == 0){

            if (auraZenTime > 0){

                auraZenTime -= deltaTime;

            }
            else {

                auraPrzegrzana = false;
            }
        }

        if (arrayAura.size != 0) {

            ustawieniaflaga = true;

            Aura aura = arrayAura.first();

            // Powering aura B stops normal regeneration but gives one ki per second, and builds
            // heat up to 5 s. On reaching 5 s the aura overheats: heat stops building and drains
            // to zero before it can build again.
            if (aura.auraPowerUP && aura.getAura() == Aura.AURA.B){

                speedRegenTime += deltaTime;
                postac.manaRegen = false;
                ustFlagaAuraB = true;
                ustFlagaAuraOffB = true;

                if (auraZenTime < 5f && !auraPrzegrzana){

                    auraZenTime += deltaTime;

                }

                if (auraZenTime >= 5f && !auraPrzegrzana){

                    auraPrzegrzana = true;
                }

                if (speedRegenTime > 1){
                    postac.setKi(postac.getKi() + 1);
                    speedRegenTime = 0;
                }
            }

            // Heat drains whenever the aura is released or overheated. In any other frame the
            // overheated flag is cleared, so a powering aura that has not yet overheated keeps its
            // heat.
            if (auraZenTime > 0 && (!aura.auraPowerUP || auraPrzegrzana)){

                auraZenTime -= deltaTime;

            }
            else {

                auraPrzegrzana = false;
            }

            // Releasing B sets bonus regeneration to half the player's regeneration value, once; a
            // value of 20 gives 10.
            if (aura.getAura() == Aura.AURA.B && !aura.auraPowerUP && ustFlagaAuraB) {
                postac.specialKiRegen = (postac.getSpeedKiRegen() / 2f);
                postac.manaRegen = true;
                ustFlagaAuraB = false;
                ustFlagaAuraOffB = true;
            }

            // Moving to any other aura clears the B bonus once and re-arms the B release.
            if (aura.getAura() != Aura.AURA.B && ustFlagaAuraOffB) {
                postac.specialKiRegen = 0;
                postac.manaRegen = true;
                ustFlagaAuraOffB = false;
                ustFlagaAuraB = true;
            }

            if (aura.auraPowerUP && aura.getAura() == Aura.AURA.K){

                // While powering K, each full second with ki of at least kaiKenSet + 1 raises
                // kaiKenSet by one, so current ki caps the level.
                if (postac.getKi() >= postac.kaiKenSet + 1) {
                    ustFlagaAuraK = true;
                    ustFlagaAuraOffK = true;
                    postac.manaRegen = false;
                    kaiKenTime += deltaTime;
                    if (kaiKenTime > 1) {
                        kaiKenTime = 0;
                        postac.kaiKenSet++;
                    }
                }

            }

            // Releasing K applies the bonus once. With maxLife 5 and kaiKenSet 3, specialDmg
            // becomes 15 and specialSpeed 3.
            if (aura.getAura() == Aura.AURA.K && !aura.auraPowerUP && ustFlagaAuraK){
                ustFlagaAuraK = false;
                ustFlagaAuraOffK = true;
                postac.manaRegen = false;
                kaiKenTime = 0;
                postac.specialDmg = postac.getMaxLife() * postac.kaiKenSet;
                postac.specialSpeed = postac.kaiKenSet;
            }

            // Leaving K resets kaiKenSet to 1 and clears its bonuses.
            if (aura.getAura() != Aura.AURA.K && ustFlagaAuraOffK){
                ustFlagaAuraK = true;
                ustFlagaAuraOffK = false;
                postac.manaRegen = true;
                postac.specialDmg = 0;
                postac.kaiKenSet = 1;
                postac.specialSpeed = 0;
            }

            // Powering SSJ stops normal regeneration but restores one ki and one life each half
            // second.
            if (aura.auraPowerUP && aura.getAura() == Aura.AURA.SSJ){
                ustFlagaAuraSSJ = true;
                ustFlagaAuraOffSSJ = true;
                postac.manaRegen = false;
                ssjTime += deltaTime;
                if (ssjTime > 0.5f){
                    ssjTime = 0;
                    postac.setKi(postac.getKi() +1);
                    postac.setLife(postac.getLife() +1);
                }
            }

            // Releasing SSJ sets specialSSJDmg to (maxLife - 2) * 10, so a max life of 5 gives 30.
            // While this is positive, the collision handlers cut every life-damaging hit to 1.
            // With a max life of 2 the value is 0 and no hit is reduced.
            if (aura.getAura()== Aura.AURA.SSJ && !aura.auraPowerUP && ustFlagaAuraSSJ){
                ustFlagaAuraSSJ = false;
                ustFlagaAuraOffSSJ = true;
                postac.manaRegen = true;
                postac.specialKiRegen = (postac.getSpeedKiRegen() / 2f);
                postac.specialSSJDmg = (postac.getMaxLife() - 2) * 10;
                postac.specialSSJSpeed = 10f;
            }

            // Leaving SSJ clears its damage and speed bonuses once; a regeneration bonus it set
            // stays until the B exit step or the no-aura reset clears it.
            if (aura.getAura() != Aura.AURA.SSJ && ustFlagaAuraOffSSJ){
                ustFlagaAuraOffSSJ = false;
                ustFlagaAuraSSJ = true;
                postac.specialSSJDmg = 0;
                postac.specialSSJSpeed = 0f;
            }

        }
        else if (ustawieniaflaga) {
            postac.specialKiRegen = 0;
            postac.specialDmg = 0;
            postac.specialSpeed = 0;
            postac.specialSSJDmg = 0;
            postac.specialSSJSpeed = 0;
            kaiKenTime = 0;
            postac.kaiKenSet = 1;
            postac.manaRegen = true;
            ustawieniaflaga = false;
            ustFlagaAuraB = true;
            ustFlagaAuraOffB = true;
            ustFlagaAuraK = true;
            ustFlagaAuraOffK = true;
            ustFlagaAuraSSJ = true;
            ustFlagaAuraOffSSJ = true;
        }

    }

    /**
     * Small enemy blasts are removed once below y = -1 or destroyed; they have no out-of-range
     * flag check like the other lists.
     */
    private void enemyOneKiBlastUpdate(float deltaTime) {
        for (KiBlast enemyOneKiBlast : arrayEnemyOneKiBlast) {
            enemyOneKiBlast.update(deltaTime);
        }

        for (KiBlast enemyOneKiBlast : arrayEnemyOneKiBlast) {

            if (enemyOneKiBlast.position.y < -1 || enemyOneKiBlast.isDestroyed) {
                arrayEnemyOneKiBlast.removeValue(enemyOneKiBlast, false);
            }
        }
    }

    /**
     * The sound counter falls by one every 1.3 s of game time. Each loot dust may drop an item
     * once, when it is near its end: the chance is 10% plus its specialDropBonus, and only for
     * dusts below y = 7.5. random(9) is 0 to 9 inclusive, giving BEAN 20%, ARMOR 30% and KI 50%.
     */
    private void explosionDustUpdate(float deltaTime) {

        explSoundTime += deltaTime;

        if (explSoundTime > 1.3f){
            explSoundTime = 0;
            if (AudioManager.instance.explosionsSounds > 0){
                AudioManager.instance.explosionsSounds--;
            }
        }

        for (ExplosionDust explDust: arrayExplosionDust){

            explDust.update(deltaTime);
        }

        for (ExplosionDust explDust: arrayExplosionDust){

            if (explDust.isNearEnded && explDust.isNearEndedFlaga && explDust.isLoot){

                float rand2 = MathUtils.random();

                explDust.isNearEndedFlaga = false;

                if (rand2 < 0.1 + explDust.specialDropBonus && explDust.position.y < 7.5f) {

                    int rand = MathUtils.random(9);

                    switch (rand){
                        case 0:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.BEAN));
                            break;
                        case 1:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.BEAN));
                            break;
                        case 2:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.ARMOR));
                            break;
                        case 3:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.ARMOR));
                            break;
                        case 4:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.ARMOR));
                            break;
                        case 5:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.KI));
                            break;
                        case 6:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.KI));
                            break;
                        case 7:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.KI));
                            break;
                        case 8:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.KI));
                            break;
                        case 9:
                            arrayDrop.add(new Drop(explDust.position.x, explDust.position.y, Drop.DROP.KI));
                            break;
                        default:
                            break;
                    }
                }

            }

            if (explDust.isEnded){

                arrayExplosionDust.removeValue(explDust,false);

            }
        }

    }

    public void enemyShootSound(){
        AudioManager.instance.play(Assets.instance.sounds.enemyShoot,  0.4f);
    }

    /**
     * A firing EnemyOne sends a small blast straight down at 1.6 units per second with its own
     * dmg, 0.1 below itself. Each frame a visible EnemyOne above y = 5 has a 0.05% chance to head
     * for the centre, x 2.4.
     */
    private void enemyOneUpdate(float deltaTime) {

        for (EnemyOne enemyOne : arrayEnemyOne) {

            enemyOne.update(deltaTime);

            if (enemyOne.flagaAttack) {

                KiBlast kiBlast = new KiBlast(enemyOne.position.x, enemyOne.position.y - 0.1f, 0, -1.6f, enemyOne.dmg);
                kiBlast.setRegEnemyKIBlast();
                arrayEnemyOneKiBlast.add(kiBlast);
                enemyShootSound();
                enemyOne.flagaAttack = false;
            }

            if (MathUtils.random() < 0.0005f && !enemyOne.isDestroyed && enemyOne.position.y > 5) {
                if (enemyOne.isVisible){
                    enemyOne.goToX(2.4f);
                }
            }
        }

        // Destroyed enemies leave a loot-capable dust, but count as kills only when destroyed
        // above y = 0.
        for (EnemyOne enemyOne : arrayEnemyOne) {

            if (enemyOne.isDestroyed) {
                arrayExplosionDust.add(new ExplosionDust(enemyOne));

                if (enemyOne.position.y > 0){
                totalEnemiesKiled++;
                totalExpCaptures += enemyOne.expForKill;}
                arrayEnemyOne.removeValue(enemyOne, false);
            }
        }
    }

    /**
     * EnemyThree shoots at the player, with the longer axis at 1.6 units per second and the
     * shorter one scaled by the ratio of the distances. From (1, 8) toward a player at (3, 2): x =
     * 2 and y = 6, so d = (-0.53, -1.6). The player is right of and below the enemy, so kierunekX
     * = -1 and kierunekY = 1, giving a velocity of (0.53, -1.6) toward the player. Equal distances
     * give a straight drop.
     */
    private void enemyThreeUpdate(float deltaTime) {

        for (EnemyThree enemyThree : arrayEnemyThree){

            enemyThree.update(deltaTime);

            if (enemyThree.flagaAttack){
                float x1 = enemyThree.position.x;
                float x2 = postac.position.x;
                float y1 = enemyThree.position.y;
                float y2 = postac.position.y;

                Vector2 d = new Vector2(0, 0);
                float kierunekX;
                float kierunekY;

                if (x1 < x2) {
                    kierunekX = -1;
                }
                else {
                    kierunekX = 1;
                }
                if (y2 > y1) {
                    kierunekY = -1;
                }
                else {
                    kierunekY = 1;
                }

                float speedE = -1.6f;

                float x = Math.abs(x1 - x2);
                float y = Math.abs(y1 - y2);

                if (x < y){

                    d.set((x/y) * speedE, speedE);

                }
                else if (x > y){

                    d.set(speedE, (y/x) * speedE);
                }
                else {
                    d.set(0, speedE);
                }

                KiBlast kiBlast = new KiBlast(enemyThree.position.x + 0.128f, enemyThree.position.y - 0.14f, d.x * kierunekX, d.y * kierunekY, enemyThree.dmg);

                kiBlast.setRegEnemyKIBlast();

                arrayEnemyOneKiBlast.add(kiBlast);

                enemyShootSound();

                enemyThree.flagaAttack = false;
            }
        }

        for (EnemyThree enemyThree: arrayEnemyThree){

            if (enemyThree.isDestroyed){
                arrayExplosionDust.add(new ExplosionDust(enemyThree));

                if (enemyThree.position.y > 0){

                    totalEnemiesKiled++;
                    totalExpCaptures += enemyThree.expForKill;

                }

                arrayEnemyThree.removeValue(enemyThree,false);
            }
        }




    }

    /**
     * EnemyTwo fires a big 0.35 blast with a 0.25 hitbox. It is ten times as likely as EnemyOne
     * (0.5% per frame) to head for the player's current x.
     */
    private void enemyTwoUpdate(float deltaTime) {

        for (EnemyTwo enemyTwo : arrayEnemyTwo) {

            enemyTwo.update(deltaTime);

            if (enemyTwo.flagaAttack) {
                KiBlast kiBlast = new KiBlast(enemyTwo.position.x, enemyTwo.position.y - 0.1f, 0, -1.6f, enemyTwo.dmg);
                kiBlast.dimension.set(0.35f,0.35f);
                kiBlast.bounds.set(0,0,kiBlast.dimension.x - 0.1f, kiBlast.dimension.y - 0.1f);
                kiBlast.setRegEnemyBigKiBlast();
                arrayEnemyTwoKiBlast.add(kiBlast);
                enemyShootSound();
                enemyTwo.flagaAttack = false;
            }

            if (MathUtils.random() < 0.005f && !enemyTwo.isDestroyed && enemyTwo.position.y > 5) {
                if (enemyTwo.isVisible) {
                    enemyTwo.goToX(postac.position.x);
                }
            }
        }

        for (EnemyTwo enemyTwo : arrayEnemyTwo) {
            if (enemyTwo.isDestroyed) {
                arrayExplosionDust.add(new ExplosionDust(enemyTwo));
                if (enemyTwo.position.y > 0){
                    totalEnemiesKiled++;
                    totalExpCaptures += enemyTwo.expForKill;
                }
                arrayEnemyTwo.removeValue(enemyTwo, false);
            }
        }
    }

    /**
     * Turns each FreezerNotShip attack flag into its attack: 0 throws a Dysk aimed at the player,
     * 1 creates or grows a dead ball, 2 fires a small blast aimed via setCel, and 3 fires a laser
     * if none exists. A new dead ball appears only when no ball is charging and deadBallStart is
     * false; otherwise every charging ball grows.
     */
    private void freezerNotShipUpdate(float deltaTime) {

        for (FreezerNotShip freezer: arrayFreezerNotShip){

            freezer.update(deltaTime);

            if (freezer.flagaAttack){

                switch (freezer.typeAttack){
                    case 0:
                        Dysk dysk = new Dysk(freezer.position.x +0.2f, freezer.position.y +0.4f);
                        dysk.setFreezerDyskAnimation();
                        dysk.dmg = freezer.dmg;
                        dysk.setCel(postac);
                        // Integer division: dyskTime stays 0 until level 25.
                        dysk.dyskTime = gameLevel / 25;
                        arrayEnemyDysk.add(dysk);
                        AudioManager.instance.play(Assets.instance.sounds.bardockDysk, 0.6f);
                        freezer.flagaAttack = false;
                        break;
                    case 1:
                        if (arrayDeadBall.size == 0){

                            DeadBall deadBall = new DeadBall();
                            deadBall.position.set(freezer.position.x + 0.18f, freezer.position.y + 0.4f);
                            deadBall.dmg = freezer.dmg;
                            deadBall.setCel(postac);
                            deadBall.setFreezerNotShip(freezer);
                            arrayDeadBall.add(deadBall);

                        }
                        else {

                            float a = 0;

                            for (DeadBall deadBall : arrayDeadBall){

                                if (deadBall.velocity.x == 0 && deadBall.velocity.y == 0){
                                    deadBall.increaseDimension();
                                    a++;
                                }
                            }

                            if (a == 0 && !freezer.deadBallStart){

                                DeadBall deadBall = new DeadBall();
                                deadBall.position.set(freezer.position.x + 0.18f, freezer.position.y + 0.4f);
                                deadBall.dmg = freezer.dmg;
                                deadBall.setCel(postac);
                                deadBall.setFreezerNotShip(freezer);
                                arrayDeadBall.add(deadBall);

                            }
                        }

                        freezer.flagaAttack = false;
                        break;
                    case 2:
                        KiBlast kiBlast = new KiBlast(freezer.position.x + 0.057f, freezer.position.y - 0.171f, freezer.dmg);
                        kiBlast.setRegEnemyKIBlast();
                        kiBlast.setCel(postac);
                        kiBlast.setFreezer(true);
                        arrayEnemyOneKiBlast.add(kiBlast);
                        freezer.flagaAttack = false;
                        break;
                    case 3:
                        if (arrayFreezerLaser.size == 0){

                            FreezerLaser laser = new FreezerLaser(freezer);
                            laserHelpTime = 0.3f;
                            arrayFreezerLaser.add(laser);
                            AudioManager.instance.play(Assets.instance.sounds.freezerLaser, 0.6f);
                        }
                        break;
                }
                Gdx.app.debug(TAG, "Freezer not ship typeAttack: " + freezer.typeAttack);
            }

        }

        // When the boss dies, loose attacks are released: each Dysk with no moving points is given
        // moveTo, every Dysk gets setBrakCelu, any still-charging dead ball is launched with
        // moveTo(2.5) and its charge sound stopped, and all lasers are cleared.
        for (FreezerNotShip freezer: arrayFreezerNotShip){

            if (freezer.isDestroyed){

                arrayExplosionDust.add(new ExplosionDust(freezer));

                if (freezer.position.y > 0){

                    totalEnemiesKiled++;
                    totalExpCaptures += freezer.expForKill;

                }

                arrayFreezerNotShip.removeValue(freezer, false);

                for (Dysk dysk : arrayEnemyDysk){
                    if (dysk.getMovingPoints() == 0){
                        dysk.moveTo();
                    }
                    dysk.setBrakCelu();
                }

                for (DeadBall deadBall : arrayDeadBall){

                    if (deadBall.velocity.x == 0 && deadBall.velocity.y == 0){

                        deadBall.moveTo(2.5f);

                        Assets.instance.sounds.deadballcharge.stop();
                        AudioManager.instance.play(Assets.instance.sounds.genkiDamaFire, 0.3f);

                    }
                }


                arrayFreezerLaser.clear();

            }
        }

    }

    /**
     * Steps each Freezer ship. The wybuchA and wybuchB events each add eight non-loot explosions,
     * of which only one plays a sound: three at set points and five scattered along a diagonal,
     * since one random value in ±1.2, halved, moves both x and y (a roll of 1.0 gives +0.5, +0.5).
     * The shoot sound plays once for any attack type.
     */
    private void freezerUpdate(float deltaTime) {

        for (Freezer freezer : arrayFreezer) {

                freezer.update(deltaTime);

                if (freezer.wybuchA){

                    ExplosionDust dust1 = new ExplosionDust();
                    ExplosionDust dust2 = new ExplosionDust();
                    ExplosionDust dust3 = new ExplosionDust();

                    dust1.isLoot = false;
                    dust1.position.set(freezer.position.x -0.6f, freezer.position.y);
                    dust1.dimension.set(0.8f,0.8f);
                    dust1.setExplosionSound3();
                    arrayExplosionDust.add(dust1);

                    dust2.isLoot = false;
                    dust2.isSound = false;
                    dust2.position.set(freezer.position.x, freezer.position.y);
                    dust2.dimension.set(0.8f,0.8f);
                    dust2.setExplosionSound3();
                    arrayExplosionDust.add(dust2);

                    dust3.isLoot = false;
                    dust3.isSound = false;
                    dust3.position.set(freezer.position.x +0.6f, freezer.position.y -0.3f);
                    dust3.dimension.set(0.8f,0.8f);
                    dust3.setExplosionSound3();
                    arrayExplosionDust.add(dust3);

                    for (int i = 0; i < 5; i++){

                        float rand = MathUtils.random(-1.2f, 1.2f);

                        ExplosionDust dust = new ExplosionDust();
                        dust.isLoot = false;
                        dust.isSound = false;
                        dust.position.set(freezer.position.x + rand / 2f, freezer.position.y + rand / 2f);
                        dust.dimension.set(0.8f,0.8f);
                        dust.setExplosionSound3();
                        arrayExplosionDust.add(dust);

                    }

                    freezer.wybuchA = false;
                }

                if (freezer.wybuchB){

                    ExplosionDust dust1 = new ExplosionDust();
                    ExplosionDust dust2 = new ExplosionDust();
                    ExplosionDust dust3 = new ExplosionDust();

                    dust1.isLoot = false;
                    dust1.isSound = false;
                    dust1.position.set(freezer.position.x -0.6f, freezer.position.y);
                    dust1.dimension.set(0.8f,0.8f);
                    dust1.setExplosionSound3();
                    arrayExplosionDust.add(dust1);

                    dust2.isLoot = false;
                    dust2.position.set(freezer.position.x, freezer.position.y);
                    dust2.dimension.set(0.8f,0.8f);
                    dust2.setExplosionSound3();
                    arrayExplosionDust.add(dust2);

                    dust3.isLoot = false;
                    dust3.isSound = false;
                    dust3.position.set(freezer.position.x +0.6f, freezer.position.y -0.3f);
                    dust3.dimension.set(0.8f,0.8f);
                    dust3.setExplosionSound3();
                    arrayExplosionDust.add(dust3);

                    for (int i = 0; i < 5; i++){

                        float rand = MathUtils.random(-1.2f, 1.2f);

                        ExplosionDust dust = new ExplosionDust();
                        dust.isLoot = false;
                        dust.isSound = false;
                        dust.position.set(freezer.position.x + rand / 2f, freezer.position.y + rand / 2f);
                        dust.dimension.set(0.8f,0.8f);
                        dust.setExplosionSound3();
                        arrayExplosionDust.add(dust);

                    }

                    freezer.wybuchB = false;
                }

                if (freezer.flagaAttack) {

                    AudioManager.instance.play(Assets.instance.sounds.freezerShipShoot, 0.4f);

                    // Attack types: 0 a fast big blast straight down at double damage; 1 a small
                    // blast straight down; 2 a fan of five whose x speed equals their x offset
                    // (-0.5 to 0.5); 3 an aimed small blast at 2.6; 4 an aimed big blast at double
                    // damage; 5 two aimed blasts from 1.2 either side; 6 four big side-sweeping
                    // blasts.
                    switch (freezer.typeAttack){
                        case 0:
                            KiBlast kiBlast = new KiBlast(freezer.position.x, freezer.position.y - 0.3f, 0, -3.6f, freezer.dmg * 2);
                            kiBlast.dimension.set(0.35f,0.35f);
                            kiBlast.bounds.set(0,0,kiBlast.dimension.x - 0.1f, kiBlast.dimension.y - 0.1f);
                            kiBlast.setRegEnemyBigKiBlast();
                            arrayEnemyTwoKiBlast.add(kiBlast);
                            freezer.flagaAttack = false;
                            break;

                        case 1:
                            KiBlast kiBlast1 = new KiBlast(freezer.position.x, freezer.position.y - 0.3f, 0, -1.6f, freezer.dmg);
                            kiBlast1.setRegEnemyKIBlast();
                            arrayEnemyOneKiBlast.add(kiBlast1);
                            freezer.flagaAttack = false;
                            break;
                        case 2:
                            KiBlast kiBlast2 = new KiBlast(freezer.position.x - 0.5f, freezer.position.y - 0.3f, -0.5f,-1.6f, freezer.dmg);
                            KiBlast kiBlast3 = new KiBlast(freezer.position.x - 0.25f, freezer.position.y - 0.3f, -0.25f,-1.6f, freezer.dmg);
                            KiBlast kiBlast4 = new KiBlast(freezer.position.x, freezer.position.y - 0.3f, 0,-1.6f, freezer.dmg);
                            KiBlast kiBlast5 = new KiBlast(freezer.position.x + 0.25f, freezer.position.y - 0.3f, 0.25f, -1.6f, freezer.dmg);
                            KiBlast kiBlast6 = new KiBlast(freezer.position.x + 0.5f, freezer.position.y - 0.3f, 0.5f,-1.6f, freezer.dmg);
                            kiBlast2.setRegEnemyKIBlast();
                            kiBlast3.setRegEnemyKIBlast();
                            kiBlast4.setRegEnemyKIBlast();
                            kiBlast5.setRegEnemyKIBlast();
                            kiBlast6.setRegEnemyKIBlast();
                            arrayEnemyOneKiBlast.add(kiBlast2);
                            arrayEnemyOneKiBlast.add(kiBlast3);
                            arrayEnemyOneKiBlast.add(kiBlast4);
                            arrayEnemyOneKiBlast.add(kiBlast5);
                            arrayEnemyOneKiBlast.add(kiBlast6);
                            freezer.flagaAttack = false;
                            break;
                        case 3:
                            float x1 = freezer.position.x;
                            float x2 = postac.position.x;
                            float y1 = freezer.position.y;
                            float y2 = postac.position.y;

                            Vector2 d = new Vector2(0, 0);
                            float kierunekX;
                            float kierunekY;

                            if (x1 < x2) {
                                kierunekX = -1;
                            }
                            else {
                                kierunekX = 1;
                            }
                            if (y2 > y1) {
                                kierunekY = -1;
                            }
                            else {
                                kierunekY = 1;
                            }

                            float speed = -2.6f;

                            float x = Math.abs(x1 - x2);
                            float y = Math.abs(y1 - y2);

                            // Same aiming rule as EnemyThree, but at 2.6 units per second.
                            if (x < y) {

                                d.set((x / y) * speed, speed);

                            }
                            else if (x > y) {

                                d.set(speed, (y / x) * speed);
                            }
                            else {

                                d.set(0, speed);
                            }

                            KiBlast kiBlast7 = new KiBlast(freezer.position.x, freezer.position.y - 0.3f, d.x * kierunekX, d.y * kierunekY, freezer.dmg);
                            kiBlast7.setRegEnemyKIBlast();
                            arrayEnemyOneKiBlast.add(kiBlast7);
                            freezer.flagaAttack = false;
                            break;

                        case 4:
                            float x3 = freezer.position.x;
                            float x4 = postac.position.x;
                            float y3 = freezer.position.y;
                            float y4 = postac.position.y;

                            Vector2 d1 = new Vector2(0, 0);
                            float kierunekX1;
                            float kierunekY1;

                            if (x3 < x4) {
                                kierunekX1 = -1;
                            }
                            else {
                                kierunekX1 = 1;
                            }
                            if (y4 > y3) {
                                kierunekY1 = -1;
                            }
                            else {
                                kierunekY1 = 1;
                            }

                            float speed2 = -2.6f;

                            float x5 = Math.abs(x3 - x4);
                            float y5 = Math.abs(y3 - y4);

                            if (x5 < y5) {

                                d1.set((x5 / y5) * speed2, speed2);

                            }
                            else if (x5 > y5) {

                                d1.set(speed2, (y5 / x5) * speed2);
                            }
                            else {

                                d1.set(0, speed2);
                            }

                            KiBlast kiBlast8 = new KiBlast(freezer.position.x, freezer.position.y - 0.3f, d1.x * kierunekX1, d1.y * kierunekY1, freezer.dmg * 2);
                            kiBlast8.dimension.set(0.35f,0.35f);
                            kiBlast8.bounds.set(0,0,kiBlast8.dimension.x - 0.1f, kiBlast8.dimension.y - 0.1f);
                            kiBlast8.setRegEnemyBigKiBlast();
                            arrayEnemyTwoKiBlast.add(kiBlast8);
                            freezer.flagaAttack = false;
                            break;
                        case 5:

                            // This pair aims from points 1.2 to the right and left of the ship, so
                            // the two shots come from its sides toward the player.
                            float x6 = freezer.position.x + 1.2f;
                            float x7 = postac.position.x;
                            float y6 = freezer.position.y;
                            float y7 = postac.position.y;

                            Vector2 d2 = new Vector2(0, 0);
                            float kierunekX2;
                            float kierunekY2;

                            if (x6 < x7) {
                                kierunekX2 = -1;
                            }
                            else {
                                kierunekX2 = 1;
                            }
                            if (y7 > y6) {
                                kierunekY2 = -1;
                            }
                            else {
                                kierunekY2 = 1;
                            }

                            float speed3 = -2.6f;

                            float x8 = Math.abs(x6 - x7);
                            float y8 = Math.abs(y6 - y7);

                            if (x8 < y8) {

                                d2.set((x8 / y8) * speed3, speed3);

                            }
                            else if (x8 > y8) {

                                d2.set(speed3, (y8 / x8) * speed3);
                            }
                            else {

                                d2.set(0, speed3);
                            }

                            KiBlast kiBlast10 = new KiBlast(1.2f + freezer.position.x, freezer.position.y - 0.3f, d2.x * kierunekX2, d2.y * kierunekY2, freezer.dmg);
                            kiBlast10.setRegEnemyKIBlast();
                            arrayEnemyOneKiBlast.add(kiBlast10);

                            float x9 = freezer.position.x - 1.2f;
                            float x10 = postac.position.x;
                            float y9 = freezer.position.y;
                            float y10 = postac.position.y;

                            Vector2 d3 = new Vector2(0, 0);
                            float kierunekX3;
                            float kierunekY3;

                            if (x9 < x10) {
                                kierunekX3 = -1;
                            }
                            else {
                                kierunekX3 = 1;
                            }
                            if (y10 > y9) {
                                kierunekY3 = -1;
                            }
                            else {
                                kierunekY3 = 1;
                            }

                            float speed4 = -2.6f;

                            float x11 = Math.abs(x9 - x10);
                            float y11 = Math.abs(y9 - y10);

                            if (x11 < y11) {

                                d3.set((x11 / y11) * speed4, speed4);

                            }
                            else if (x11 > y11) {

                                d3.set(speed4, (y11 / x11) * speed4);
                            }
                            else {

                                d3.set(0, speed4);
                            }

                            KiBlast kiBlast11 = new KiBlast(freezer.position.x - 1.2f, freezer.position.y - 0.3f, d3.x * kierunekX3, d3.y * kierunekY3, freezer.dmg);
                            kiBlast11.setRegEnemyKIBlast();
                            arrayEnemyOneKiBlast.add(kiBlast11);

                            freezer.flagaAttack = false;
                            break;
                        case 6:
                            // The first pair moves sideways at 3.5 and is immortal, so Genki Dama
                            // and KameHa cannot cancel it. The second pair starts from positions
                            // based on freezer.iterator, one at iterator + 8.4 moving left and one
                            // at -3.6 - iterator moving right, both rising at 0.6.
                            KiBlast kiBlast12 = new KiBlast(freezer.position.x - 0.5f, freezer.position.y - 0.3f, -3.5f, -0.6f, freezer.dmg);
                            KiBlast kiBlast13 = new KiBlast(freezer.position.x + 0.5f, freezer.position.y - 0.3f, 3.5f, -0.6f, freezer.dmg);

                            kiBlast12.dimension.set(0.35f,0.35f);
                            kiBlast12.bounds.set(0,0,kiBlast12.dimension.x - 0.1f, kiBlast12.dimension.y - 0.1f);
                            kiBlast12.setRegEnemyBigKiBlast();
                            kiBlast12.immortal = true;

                            kiBlast13.dimension.set(0.35f,0.35f);
                            kiBlast13.bounds.set(0,0,kiBlast13.dimension.x - 0.1f, kiBlast13.dimension.y - 0.1f);
                            kiBlast13.setRegEnemyBigKiBlast();
                            kiBlast13.immortal = true;

                            arrayEnemyTwoKiBlast.add(kiBlast12);
                            arrayEnemyTwoKiBlast.add(kiBlast13);

                            KiBlast kiBlast14 = new KiBlast(freezer.iterator + 8.4f , freezer.iterator - 1.5f, -2.5f, 0.6f, freezer.dmg);
                            KiBlast kiBlast15 = new KiBlast(-3.6f - freezer.iterator, freezer.iterator - 1.5f, 2.5f, 0.6f, freezer.dmg);

                            kiBlast14.dimension.set(0.35f,0.35f);
                            kiBlast14.bounds.set(0,0,kiBlast14.dimension.x - 0.1f, kiBlast14.dimension.y - 0.1f);
                            kiBlast14.setRegEnemyBigKiBlast();

                            kiBlast15.dimension.set(0.35f,0.35f);
                            kiBlast15.bounds.set(0,0,kiBlast15.dimension.x - 0.1f, kiBlast15.dimension.y - 0.1f);
                            kiBlast15.setRegEnemyBigKiBlast();

                            arrayEnemyTwoKiBlast.add(kiBlast14);
                            arrayEnemyTwoKiBlast.add(kiBlast15);

                            freezer.flagaAttack = false;
                            break;

                    }

                    Gdx.app.debug(TAG, "atak type: " + freezer.typeAttack);
                }
            }

        // After a ship is destroyed it stays for 2 s, and every 0.2 s ten loot-capable explosions
        // burst at random points inside its box, sized 0.6 to 1.5 and with staggered start times;
        // only the first three of each burst play a sound. It is then removed, counted, and
        // replaced by a FreezerNotShip with stats for the current level.
        for (Freezer freezer : arrayFreezer) {
            if (freezer.isDestroyed) {

                freezerHelpTime2 += deltaTime;
                freezerHelpTime3 += deltaTime;

                    if (freezerHelpTime2 > 0.2f) {

                        for (int i = 0; i < 10; i++){

                        ExplosionDust dust = new ExplosionDust();
                            dust.isLoot = true;
                            float randX = MathUtils.random(-freezer.dimension.x / 2f, freezer.dimension.x / 2f);
                            float randY = MathUtils.random(-freezer.dimension.y / 2f, freezer.dimension.y / 2f);
                            float posX = freezer.position.x + randX;
                            float posY = freezer.position.y + randY;
                            float randStateTime = MathUtils.random (0.1f);
                            float randDimension = MathUtils.random(0.6f, 1.5f);
                            dust.dimension.set(randDimension,randDimension);
                            dust.position.set(posX,posY);
                            dust.setExplosionSound3();
                            dust.stateTime = randStateTime;
                            if (i > 2) {
                                dust.isSound = false;
                            }
                            arrayExplosionDust.add(dust);

                        }

                        freezerHelpTime2 = 0;
                    }

                    if (freezerHelpTime3 > 2) {

                        arrayFreezer.removeValue(freezer, false);

                        if (freezer.position.y > 0){
                            totalEnemiesKiled++;
                            totalExpCaptures += freezer.expForKill;
                        }

                        freezerHelpTime3 = 0;
                        freezerHelpTime2 = 0;

                        FreezerNotShip freezerNotShip = new FreezerNotShip();
                        freezerNotShip = freezerNotShipStats(freezerNotShip);
                        arrayFreezerNotShip.add(freezerNotShip);
                    }
                }
            }
    }

    /**
     * Beams are stepped and pruned; the start list is stepped and then pinned 0.3 above the
     * player, so it follows the player's latest position.
     */
    private void kameHaUpdate(float deltaTime) {
        for (KameHa kameHa : arrayKameHa) {
            kameHa.update(deltaTime);
        }

        for (KameHa kameHa : arrayKameHa) {
            if (kameHa.outOfRange || kameHa.isDestroyed)
                arrayKameHa.removeValue(kameHa, false);
        }

        for (KameHa kameHa: arrayKameHaStart){

            kameHa.update(deltaTime);
            kameHa.setStartPosition(postac.position.x, postac.position.y + 0.3F);
        }
    }

    /**
     * Also steps and prunes the big enemy blasts, before the enemy updates can add new ones this
     * frame.
     */
    private void kiBlastUpdate(float deltaTime) {
        for (KiBlast kiBlast : arrayKiBlast)
            kiBlast.update(deltaTime);

        for (KiBlast kiBlast : arrayKiBlast) {
            if (kiBlast.outOfRange || kiBlast.isDestroyed)
                arrayKiBlast.removeValue(kiBlast, false);
        }

        for (KiBlast enemyTwoKiBlast : arrayEnemyTwoKiBlast){
            enemyTwoKiBlast.update(deltaTime);
        }

        for (KiBlast enemyTwoKiBlast : arrayEnemyTwoKiBlast){
            if (enemyTwoKiBlast.outOfRange || enemyTwoKiBlast.isDestroyed) {
                arrayEnemyTwoKiBlast.removeValue(enemyTwoKiBlast, false);
            }
        }


    }

    /**
     * Player Dysks are removed only when out of range, which the Dysk-vs-dead-ball handler sets to
     * end a Dysk.
     */
    private void dyskUpdate(float deltaTime) {
        for (Dysk dysk: arrayDysk){
            dysk.update(deltaTime);
        }

        for (Dysk dysk : arrayDysk){

            if (dysk.outOfRange){
                arrayDysk.removeValue(dysk, false);
            }
        }
    }

    /**
     * Desktop only. Arrows pan the camera at 5 units per second, or 25 with left SHIFT, and
     * BACKSPACE restores the start point. COMMA and PERIOD change zoom by 1 per second (5 with
     * SHIFT), and SLASH resets zoom to 1.
     */
    private void handleDebugInput(float deltaTime) {
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) return;

        float camMoveSpeed = 5 * deltaTime;
        float camMoveSpeedAccelerationFactor = 5;
        if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT))
            camMoveSpeed *= camMoveSpeedAccelerationFactor;
        if (Gdx.input.isKeyPressed(Keys.LEFT))
            moveCamera(-camMoveSpeed, 0);
        if (Gdx.input.isKeyPressed(Keys.RIGHT))
            moveCamera(camMoveSpeed, 0);
        if (Gdx.input.isKeyPressed(Keys.UP))
            moveCamera(0, camMoveSpeed);
        if (Gdx.input.isKeyPressed(Keys.DOWN))
            moveCamera(0, -camMoveSpeed);
        if (Gdx.input.isKeyPressed(Keys.BACKSPACE))
            cameraHelper.setPosition(2.4f, 4);

        float camZoomSpeed = 1 * deltaTime;
        float camZoomSpeedAccelerationFactor = 5;
        if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT))
            camZoomSpeed *= camZoomSpeedAccelerationFactor;
        if (Gdx.input.isKeyPressed(Keys.COMMA))
            cameraHelper.addZoom(camZoomSpeed);
        if (Gdx.input.isKeyPressed(Keys.PERIOD))
            cameraHelper.addZoom(-camZoomSpeed);
        if (Gdx.input.isKeyPressed(Keys.SLASH))
            cameraHelper.setZoom(1);
    }

    /**
     * Moves relative to the current camera position instead of jumping to absolute coordinates.
     */
    private void moveCamera(float x, float y) {
        x += cameraHelper.getPosition().x;
        y += cameraHelper.getPosition().y;
        cameraHelper.setPosition(x, y);
    }

    /**
     * R clears the debug exp tally. ESC and BACK flip the GameScreen pause checkbox, B returns to
     * the menu, and Q or W flag enemies or the FreezerNotShip destroyed, adding their rewards to
     * exp. Always returns false, so the key is never reported as handled.
     */
    @Override
    public boolean keyUp(int keycode) {

        if (keycode == Keys.R) {
           exp = 0;
        }

        else if ((keycode == Keys.ESCAPE) || (keycode == Keys.BACK)) {

            // Setting the checkbox to the opposite of the current pause state turns pausing into a
            // toggle.
            if (GameScreen.getPause()){
                GameScreen.getChkPlayPause().setChecked(false);
            }
            else  {
                GameScreen.getChkPlayPause().setChecked(true);
            }
        }

        else if (keycode == Keys.B){

            backToMenu();

        }

        else if (keycode == Keys.Q){

            // Flagged enemies are removed by the next update that steps enemies, and are counted
            // in the kill totals there, if they are above y = 0.
            for (EnemyOne enemy : arrayEnemyOne) {
                exp += enemy.expForKill;
                enemy.isDestroyed = true;
            }

            for (EnemyTwo enemy : arrayEnemyTwo) {
                exp += enemy.expForKill;
                enemy.isDestroyed = true;
            }

            for (EnemyThree enemy : arrayEnemyThree) {
                exp += enemy.expForKill;
                enemy.isDestroyed = true;
            }

            for (Freezer enemy : arrayFreezer) {
                exp += enemy.expForKill;
                enemy.isDestroyed = true;
            }

        }

        else if (keycode == Keys.W){

            for (FreezerNotShip enemy : arrayFreezerNotShip) {
                exp += enemy.expForKill;
                enemy.isDestroyed = true;
            }

        }

        Gdx.app.debug(TAG, "exp: " + exp);
        return false;
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        return super.touchDown(screenX, screenY, pointer, button);
    }

    /**
     * Taps are ignored while paused. Otherwise the screen point goes through the camera viewport
     * into world coordinates, and the player moves there only during live play.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        if (!GameScreen.getPause()) {

            Vector2 vec = new Vector2(screenX, screenY);

            cameraHelper.getViewport().unproject(vec);

            if (!gameOver && gameContinue) {
                postac.moveTo(vec.x, vec.y);
            }

        }

        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return super.touchDragged(screenX, screenY, pointer);
    }

    /**
     * Each call builds a new MenuScreen for the game and switches to it.
     */
    private void backToMenu() {

        // switch to menu screen
        game.setScreen(new MenuScreen(game));
    }

    /**
     * Copies the player's current state and the threshold index into preferences and writes them
     * with save(). The best score is raised and saved on its own whenever the current score
     * matches or beats it.
     */
    private void saveSettings (){

        GamePreferences prefs = GamePreferences.instance;

        prefs.score = postac.score;
        prefs.gameLevel = gameLevel;
        prefs.avaiblePoints = postac.getLevelPoints();
        prefs.lifePoints = postac.getMaxLife();
        prefs.life = postac.getLife();
        prefs.armorPoints = postac.getMaxArmor();
        prefs.armor = postac.getArmor();
        prefs.kiPoints = postac.getMaxKi();
        prefs.ki = postac.getKi();
        prefs.levelsLiczba = levelsLiczba;
        prefs.levelToGetPoints = postac.getLevelTogetPoints();

        if (prefs.bestScore <= postac.score) {
            prefs.bestScore = postac.score;
            prefs.saveBestScore();
        }

        gameSaveButtons = true;

        prefs.save();
    }
}

/*
 * Loads the game's fonts, texture atlas, sounds and music through a libGDX AssetManager, then
 * caches ready-made regions, animations and sound handles in public groups on one shared instance.
 * The call order matters. load(am) stores the manager, finishes the fonts at once and only queues
 * everything else. getTrueIfLoaded() is then polled until it returns true. initialize() then reads
 * the loaded atlas and builds each inner group from it or from the manager. The inner classes are
 * non-static, so every group belongs to the shared instance, and dispose() releases all loaded
 * assets through the manager.
 */
package com.drateria.db.dgw.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.drateria.db.dgw.util.Constants;

/**
 * Acts both as the asset cache and as the manager's error listener, so load failures are routed
 * back to this class's own error method.
 */
public class Assets implements Disposable, AssetErrorListener {
    /**
     * Set only by load; initialize, the font getters, getTrueIfLoaded and dispose all read it, so
     * any of them called before load fails on a null manager.
     */
    private AssetManager assetManager;

    public AssetManager getAssetManager() {
        return assetManager;
    }

    /**
     * Log tag for both the debug listing in initialize and the failure message in error.
     */
    public static final String TAG = Assets.class.getName();

    /**
     * Created eagerly when the class loads; with the constructor private, this is the only
     * instance other code can reach.
     */
    public static final Assets instance = new Assets();
    /**
     * Checked by initialize before it builds the cached groups.
     */
    private boolean assetsInitialized = false;

    /**
     * These groups stay null until initialize runs, so code that draws with them must wait until
     * loading has completed.
     */
    public AssetBardock bardock;
    public AssetEnemyOne enemyOne;
    public AssetEnemyTwo enemyTwo;
    public AssetEnemyThree enemyThree;
    public AssetFreezer freezer;
    public AssetLevelDecorator decorator;
    public AssetMiddleAttack middleAttack;
    public AssetSuperAttack superAttack;
    public AssetAura aura;

    /**
     * Unlike the atlas-based groups above, these two are filled from the manager directly, because
     * sounds and music are separate managed assets.
     */
    public AssetSounds sounds;
    public AssetMusic music;


    /**
     * Empty and private so nothing but the static field can create an instance.
     */
    private Assets() {

    }

    /**
     * Each path queued here must match, character for character, the key that AssetSounds or
     * AssetMusic later passes to get, or that get fails at initialize time.
     */
    public void load(AssetManager am) {
        this.assetManager=am;
        // Registered before anything is queued, so a failure while loading the fonts is already
        // reported through error.
        assetManager.setErrorListener(this);
        // Fonts are finished synchronously inside loadFonts, before the atlas and sounds below are
        // queued, so those are loaded only as getTrueIfLoaded is polled.
        loadFonts(am);
        assetManager.load(Constants.TEXTURE_ATLAS_OBJECTS, TextureAtlas.class);

        // Assets loading
        assetManager.load("sounds/explosion_01.ogg", Sound.class);

        assetManager.load("sounds/aura_01.ogg", Sound.class);
        // The same folder holds this file loaded as Music, which libGDX streams during playback,
        // while every other entry is loaded whole as a Sound.
        assetManager.load("sounds/aura_01m.ogg", Music.class);
        assetManager.load("sounds/aura_start_01.ogg", Sound.class);

        assetManager.load("sounds/charge_kame.ogg", Sound.class);
        assetManager.load("sounds/kame_fire.ogg", Sound.class);

        assetManager.load("sounds/click_03.ogg", Sound.class);
        assetManager.load("sounds/click_01.ogg", Sound.class);

        assetManager.load("sounds/error_02.ogg", Sound.class);

        assetManager.load("sounds/explosion_03.ogg", Sound.class);

        assetManager.load("sounds/charge_genki.ogg", Sound.class);
        assetManager.load("sounds/shoot_genki.ogg", Sound.class);

        assetManager.load("sounds/hit_01.ogg", Sound.class);
        assetManager.load("sounds/hit_02.ogg", Sound.class);

        assetManager.load("sounds/bardock_hit.ogg", Sound.class);
        assetManager.load("sounds/bardock_super_f.ogg", Sound.class);
        assetManager.load("sounds/bardock_kiblast.ogg", Sound.class);
        assetManager.load("sounds/bardock_dysk.ogg", Sound.class);

        assetManager.load("sounds/enemy_shoot.ogg", Sound.class);
        assetManager.load("sounds/freezerShip_shoot.ogg", Sound.class);
        assetManager.load("sounds/freezer_laser.ogg", Sound.class);
        assetManager.load("sounds/charge_deadball.ogg", Sound.class);

        // These two are MP3 rather than OGG; the Sound loader accepts both, and the keys in
        // AssetSounds keep the .mp3 suffix to match.
        assetManager.load("sounds/sensu_sound.mp3", Sound.class);
        assetManager.load("sounds/armor_sound.mp3", Sound.class);
        assetManager.load("sounds/star_06.ogg", Sound.class);

    }
    /**
     * Must run only after getTrueIfLoaded has returned true, because every group constructor below
     * fetches assets that must already be loaded.
     */
    public void initialize(){
        if(!assetsInitialized) {
            // Logs how many assets the manager holds, then each name, which helps check that every
            // queued path was found.
            Gdx.app.debug(TAG, "# of assets loaded: "
                    + assetManager.getAssetNames().size);
            for (String a : assetManager.getAssetNames())
                Gdx.app.debug(TAG, "asset: " + a);

            // AssetManager.get throws if the atlas is not loaded yet, which is another reason this
            // method depends on loading having finished.
            TextureAtlas atlas = assetManager.get(Constants.TEXTURE_ATLAS_OBJECTS);

            // cache animations related data
            bardock = new AssetBardock(atlas);
            enemyOne = new AssetEnemyOne(atlas);
            enemyTwo = new AssetEnemyTwo(atlas);
            enemyThree = new AssetEnemyThree(atlas);
            freezer = new AssetFreezer(atlas);
            decorator = new AssetLevelDecorator(atlas);
            middleAttack = new AssetMiddleAttack(atlas);
            superAttack = new AssetSuperAttack(atlas);
            aura = new AssetAura(atlas);
            // These two take the manager instead of the atlas because they look up sound and music
            // assets by path.
            sounds = new AssetSounds(assetManager);
            music = new AssetMusic(assetManager);
        }
    }

    /**
     * Registers FreeType loaders, queues two sizes of the same TTF font and blocks until both are
     * generated. Because it calls finishLoading, it also waits for anything else already in the
     * queue.
     */
    public void loadFonts(AssetManager am){
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The generator loader is registered as well because FreetypeFontLoader obtains a
        // FreeTypeFontGenerator through the manager while building each font.
        am.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // The ".ttf" suffix means only BitmapFont requests whose name ends in .ttf use FreeType;
        // other BitmapFont requests keep the default loader.
        am.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter size20Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // The real font file is given here; the name passed to am.load below serves only as the
        // manager key.
        size20Params.fontFileName = "fonts/hemi-head-bd-it.ttf";
        size20Params.fontParameters.size = 20;
        // "size20.ttf" is only a key ending in .ttf so the FreeType loader is chosen;
        // getFontSize20 must use the same key.
        am.load("size20.ttf", BitmapFont.class, size20Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size30Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size30Params.fontFileName = "fonts/hemi-head-bd-it.ttf";
        // Same font file as above, generated again at 30 pixels under its own key, so the two
        // sizes are two separate BitmapFont assets.
        size30Params.fontParameters.size = 30;
        am.load("size30.ttf", BitmapFont.class, size30Params);

        // Blocks the calling thread until both fonts exist, so the font getters work even before
        // the rest of the assets have loaded.
        am.finishLoading();
    }

    /**
     * Looks up the font by the key used in loadFonts; valid any time after load, because loadFonts
     * finishes synchronously.
     */
    public BitmapFont getFontSize20(){
        return assetManager.get("size20.ttf", BitmapFont.class);
    }
    public BitmapFont getFontSize30(){
        return assetManager.get("size30.ttf", BitmapFont.class);
    }

    /**
     * Each call lets the manager do one step of loading and returns true once the queue is empty,
     * so it is meant to be polled every frame until it returns true, before calling initialize.
     */
    public boolean getTrueIfLoaded(){
        return assetManager.update();
    }

    /**
     * Holds the sound handles that load queued, one final field per path. The constructor fetches
     * each one with get, so it throws if any of them failed to load.
     */
    public class AssetSounds{

        public final Sound explosion_1;
        public final Sound aura_sound_1;
        public final Sound aura_sound_start_1;
        public final Sound kameHaCharge;
        public final Sound kamehaShoot;
        public final Sound clickGUI;
        public final Sound clickGame;
        public final Sound clickGameError;
        public final Sound explosion_3;
        public final Sound genkiDamaCharge;
        public final Sound genkiDamaFire;
        public final Sound normalHit;
        public final Sound robotHit;
        public final Sound bardockHit;
        public final Sound bardockSuperF;
        public final Sound bardockKiBlast;
        public final Sound bardockDysk;
        public final Sound enemyShoot;
        public final Sound freezerShipShoot;
        public final Sound freezerLaser;
        public final Sound deadballcharge;
        public final Sound drop_armor;
        public final Sound drop_senzu;
        public final Sound drop_star;

        /**
         * Every path here appears in load with the Sound type; changing one side without the other
         * breaks this lookup.
         */
        public AssetSounds(AssetManager am){
            explosion_1=am.get("sounds/explosion_01.ogg", Sound.class);
            aura_sound_1=am.get("sounds/aura_01.ogg", Sound.class);
            aura_sound_start_1=am.get("sounds/aura_start_01.ogg", Sound.class);
            kameHaCharge=am.get("sounds/charge_kame.ogg", Sound.class);
            kamehaShoot=am.get("sounds/kame_fire.ogg", Sound.class);
            clickGUI=am.get("sounds/click_03.ogg", Sound.class);
            clickGame=am.get("sounds/click_01.ogg", Sound.class);
            clickGameError=am.get("sounds/error_02.ogg", Sound.class);
            explosion_3=am.get("sounds/explosion_03.ogg", Sound.class);
            genkiDamaCharge=am.get("sounds/charge_genki.ogg", Sound.class);
            genkiDamaFire=am.get("sounds/shoot_genki.ogg", Sound.class);
            normalHit=am.get("sounds/hit_01.ogg", Sound.class);
            robotHit=am.get("sounds/hit_02.ogg", Sound.class);
            bardockHit=am.get("sounds/bardock_hit.ogg", Sound.class);
            bardockSuperF=am.get("sounds/bardock_super_f.ogg", Sound.class);
            bardockKiBlast=am.get("sounds/bardock_kiblast.ogg", Sound.class);
            bardockDysk=am.get("sounds/bardock_dysk.ogg", Sound.class);
            enemyShoot=am.get("sounds/enemy_shoot.ogg", Sound.class);
            freezerShipShoot=am.get("sounds/freezerShip_shoot.ogg", Sound.class);
            freezerLaser=am.get("sounds/freezer_laser.ogg", Sound.class);
            deadballcharge=am.get("sounds/charge_deadball.ogg", Sound.class);
            drop_armor=am.get("sounds/armor_sound.mp3", Sound.class);
            drop_senzu=am.get("sounds/sensu_sound.mp3", Sound.class);
            drop_star=am.get("sounds/star_06.ogg", Sound.class);
        }
    }

    /**
     * Holds the single Music asset; it is kept apart from AssetSounds because the manager stores
     * it under the Music type.
     */
    public class AssetMusic{

        public final Music aura_music;

        public AssetMusic(AssetManager am){
            // The key must carry the Music type, because the same manager also holds Sound assets.
            aura_music=am.get("sounds/aura_01m.ogg", Music.class);
        }
    }

    /**
     * Four looping aura animations, each built from every atlas region sharing one name, ordered
     * by region index, at 0.1 s per frame. For example, six regions would give a 0.6 s cycle.
     */
    public class AssetAura{

        public final Animation auraB;
        public final Animation auraT;
        public final Animation auraK;
        public final Animation auraSSJ;

        public AssetAura(TextureAtlas atlas){
            // findRegions returns every region with this name, so adding frames to the atlas
            // lengthens the animation without any change here.
            Array<AtlasRegion> regions = atlas.findRegions("aura_meditation");
            auraB = new Animation(0.1f, regions, Animation.PlayMode.LOOP);

            regions = atlas.findRegions("aura_swift");
            auraT = new Animation(0.1f, regions, Animation.PlayMode.LOOP);

            regions = atlas.findRegions("aura_kaioken");
            auraK = new Animation(0.1f, regions, Animation.PlayMode.LOOP);

            regions = atlas.findRegions("aura_sayian");
            auraSSJ = new Animation(0.1f, regions, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Kamehameha beam pieces plus two static regions for the spirit-bomb sphere and its particles.
     */
    public class AssetSuperAttack{
        public final Animation kameHaBody;
        public final Animation kameHaStart;
        public final TextureAtlas.AtlasRegion genki_sphere;
        public final TextureAtlas.AtlasRegion genki_particle;

        public AssetSuperAttack(TextureAtlas atlas) {
            Array<AtlasRegion> regions = new Array<>();
            // A single-region array, so the 1.0 s frame time below has no visible effect; the body
            // segment is always drawn the same.
            regions.add(atlas.findRegion("kamehameha_segment"));
            kameHaBody = new Animation(1.0f,regions, Animation.PlayMode.LOOP);

            regions = atlas.findRegions("kamehameha_base");
            // The beam's start is a real multi-frame loop at 0.1 s per frame, unlike the static
            // body segment above.
            kameHaStart = new Animation(0.1f,regions, Animation.PlayMode.LOOP);

            genki_sphere = atlas.findRegion("genki_sphere");
            genki_particle = atlas.findRegion("genki_particle");
        }
    }

    /**
     * Projectile graphics: three static regions and two spinning disc loops, each at 0.075 s per
     * frame.
     */
    public class AssetMiddleAttack{

        public final TextureAtlas.AtlasRegion kiBlast;
        public final TextureAtlas.AtlasRegion enemyKiBlast;
        public final TextureAtlas.AtlasRegion enemyBigKiBlast;
        public final Animation dysk;
        public final Animation freezerDysk;

        public AssetMiddleAttack(TextureAtlas atlas) {
            // The two-argument findRegion picks the region with this exact index rather than the
            // first one with the name.
            kiBlast = atlas.findRegion("kiblast",1);
            enemyKiBlast = atlas.findRegion("attack_enemy1");
            enemyBigKiBlast = atlas.findRegion("attack_enemy2");
            Array<AtlasRegion> regions = atlas.findRegions("energy_disc_f");
            dysk = new Animation(0.075f,regions, Animation.PlayMode.LOOP);
            // The same local array is reused; it now holds the frieza disc regions for the second
            // animation.
            regions = atlas.findRegions("attack_frieza_disc");
            freezerDysk = new Animation(0.075f,regions, Animation.PlayMode.LOOP);

        }
    }

    /**
     * Scoreboard button regions, backgrounds, life, armor and ki bar pieces, and animations for
     * dust and dropped items.
     */
    public class AssetLevelDecorator {
        public final TextureAtlas.AtlasRegion sbempty;
        public final TextureAtlas.AtlasRegion sbzenup;
        public final TextureAtlas.AtlasRegion sbzendn;
        public final TextureAtlas.AtlasRegion sbkaiup;
        public final TextureAtlas.AtlasRegion sbkaidn;
        public final TextureAtlas.AtlasRegion sbssjup;
        public final TextureAtlas.AtlasRegion sbssjdn;
        public final TextureAtlas.AtlasRegion sbkhhup;
        public final TextureAtlas.AtlasRegion sbkhhdn;
        public final TextureAtlas.AtlasRegion sbsfup;
        public final TextureAtlas.AtlasRegion sbsfdn;
        public final TextureAtlas.AtlasRegion sbgdup;
        public final TextureAtlas.AtlasRegion sbgddn;
        public final TextureAtlas.AtlasRegion background1;
        public final TextureAtlas.AtlasRegion background2;
        public final TextureAtlas.AtlasRegion life;
        public final TextureAtlas.AtlasRegion lifeBelt;
        public final TextureAtlas.AtlasRegion armor;
        public final TextureAtlas.AtlasRegion armorBelt;
        public final TextureAtlas.AtlasRegion ki;
        public final TextureAtlas.AtlasRegion ki_belt;
        public final TextureAtlas.AtlasRegion background3;
        public final TextureAtlas.AtlasRegion taiyoken;

        public final Animation expl_dust;
        public final Animation animBean;
        public final Animation animArmor;
        public final Animation animStar;
        public final Animation animStarEnd;

        public AssetLevelDecorator(TextureAtlas atlas) {
            sbempty = atlas.findRegion("sb-empty");
            sbzenup = atlas.findRegion("sb-zen-up");
            sbzendn = atlas.findRegion("sb-zen-dn");
            sbkaiup = atlas.findRegion("sb-kai-up");
            sbkaidn = atlas.findRegion("sb-kai-dn");
            sbssjup = atlas.findRegion("sb-ssj-up");
            sbssjdn = atlas.findRegion("sb-ssj-dn");
            sbkhhup = atlas.findRegion("sb-khh-up");
            sbkhhdn = atlas.findRegion("sb-khh-dn");
            sbsfup = atlas.findRegion("sb-sf-up");
            sbsfdn = atlas.findRegion("sb-sf-dn");
            sbgdup = atlas.findRegion("sb-gd-up");
            sbgddn = atlas.findRegion("sb-gd-dn");
            background1 = atlas.findRegion("stars1_480x800");
            background2 = atlas.findRegion("stars2_480x800");
            life = atlas.findRegion("life");
            lifeBelt = atlas.findRegion("life_belt");
            armor = atlas.findRegion("armor");
            armorBelt = atlas.findRegion("armor_belt");
            ki = atlas.findRegion("ki");
            ki_belt = atlas.findRegion("ki_belt");
            background3 = atlas.findRegion("stars3_480x800");
            taiyoken = atlas.findRegion("taiyoken");
            Array<AtlasRegion> regions = atlas.findRegions("expl_dust");
            // NORMAL plays the dust once and then holds the last frame, so callers can tell when
            // the burst has ended.
            expl_dust = new Animation(0.1f,regions, Animation.PlayMode.NORMAL);

            // Region 1 is added five times and then 2, 3, 2. At 0.2 s per frame the bean rests on
            // frame 1 for 1.0 s, then flickers for 0.6 s, giving a 1.6 s loop.
            Array<TextureAtlas.AtlasRegion> allBeanRegions = new Array<>();
            allBeanRegions.add(atlas.findRegion("bean",1));
            allBeanRegions.add(atlas.findRegion("bean",1));
            allBeanRegions.add(atlas.findRegion("bean",1));
            allBeanRegions.add(atlas.findRegion("bean",1));
            allBeanRegions.add(atlas.findRegion("bean",1));
            allBeanRegions.add(atlas.findRegion("bean",2));
            allBeanRegions.add(atlas.findRegion("bean",3));
            allBeanRegions.add(atlas.findRegion("bean",2));
            animBean = new Animation(0.2f,allBeanRegions, Animation.PlayMode.LOOP);

            // Same eight-step rest-then-flicker pattern as the bean, taken from the armor_item
            // regions, for a 1.6 s loop.
            Array<TextureAtlas.AtlasRegion> allArmorRegions = new Array<>();
            allArmorRegions.add(atlas.findRegion("armor_item",1));
            allArmorRegions.add(atlas.findRegion("armor_item",1));
            allArmorRegions.add(atlas.findRegion("armor_item",1));
            allArmorRegions.add(atlas.findRegion("armor_item",1));
            allArmorRegions.add(atlas.findRegion("armor_item",1));
            allArmorRegions.add(atlas.findRegion("armor_item",2));
            allArmorRegions.add(atlas.findRegion("armor_item",3));
            allArmorRegions.add(atlas.findRegion("armor_item",2));
            animArmor = new Animation(0.2f,allArmorRegions, Animation.PlayMode.LOOP);

            // Same pattern again for the star item, so all three drops pulse with the same timing.
            Array<TextureAtlas.AtlasRegion> allStarRegions = new Array<>();
            allStarRegions.add(atlas.findRegion("star_item",1));
            allStarRegions.add(atlas.findRegion("star_item",1));
            allStarRegions.add(atlas.findRegion("star_item",1));
            allStarRegions.add(atlas.findRegion("star_item",1));
            allStarRegions.add(atlas.findRegion("star_item",1));
            allStarRegions.add(atlas.findRegion("star_item",2));
            allStarRegions.add(atlas.findRegion("star_item",3));
            allStarRegions.add(atlas.findRegion("star_item",2));
            animStar = new Animation(0.2f,allStarRegions, Animation.PlayMode.LOOP);

            // Three frames played once: 3 × 0.2 s = 0.6 s, after which NORMAL holds frame 3.
            Array<TextureAtlas.AtlasRegion> allStarENDRegions = new Array<>();
            allStarENDRegions.add(atlas.findRegion("stars_anim",1));
            allStarENDRegions.add(atlas.findRegion("stars_anim",2));
            allStarENDRegions.add(atlas.findRegion("stars_anim",3));

            animStarEnd = new Animation(0.2f,allStarENDRegions, Animation.PlayMode.NORMAL);
        }
    }

    /**
     * The player character in normal and ssj forms. Each form has standing, down and up movement
     * animations, and each of those has an attack version made from one attack region.
     */
    public class AssetBardock{

        public final TextureAtlas.AtlasRegion postac;
        public final TextureAtlas.AtlasRegion postac_blysk;
        public final Animation postac_dead;

        public final Animation postac_st;
        public final Animation postac_sta;
        public final Animation postac_dn;
        public final Animation postac_dna;
        public final Animation postac_up;
        public final Animation postac_upa;

        public final Animation postac_st_ssj;
        public final Animation postac_sta_ssj;
        public final Animation postac_dn_ssj;
        public final Animation postac_dna_ssj;
        public final Animation postac_up_ssj;
        public final Animation postac_upa_ssj;

        public AssetBardock(TextureAtlas atlas) {
            // Region index 1 of the idle frames is kept separately as a static image, apart from
            // the animations below.
            postac = atlas.findRegion("bardock_idle",1);
            postac_blysk=atlas.findRegion("flare");
            Array<AtlasRegion> tmp = new Array<>();
            tmp.add(atlas.findRegion("bardock_dead"));
            // A one-frame loop, so the dead pose is a still image shown through the Animation
            // type.
            postac_dead = new Animation(0.2f,tmp, Animation.PlayMode.LOOP);

            tmp = atlas.findRegions("bardock_idle");
            // LOOP_PINGPONG plays the idle frames forward and then backward, so with three frames
            // the order is 1, 2, 3, 2, 1 and so on, without a jump back to the start.
            postac_st = new Animation(0.25f,tmp, Animation.PlayMode.LOOP_PINGPONG);

            Array<AtlasRegion> tmp_a = new Array<>();
            tmp_a.add(atlas.findRegion("bardock_attack_basic"));
            postac_sta = new Animation(0.25f,tmp_a, Animation.PlayMode.LOOP);

            tmp = atlas.findRegions("bardock_idle");
            // Same idle regions as postac_st, but at 1.0 s per frame in a plain loop, so the down
            // pose cycles much more slowly.
            postac_dn = new Animation(1.0f,tmp, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_a1 = new Array<>();
            tmp_a1.add(atlas.findRegion("bardock_attack_basic"));
            postac_dna = new Animation(0.25f,tmp_a1, Animation.PlayMode.LOOP);

            tmp = atlas.findRegions("bardock_fly");
            // Upward movement uses the fly regions at 1.0 s per frame.
            postac_up = new Animation(1.0f,tmp, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_a2 = new Array<>();
            tmp_a2.add(atlas.findRegion("bardock_attack_basic"));
            postac_upa = new Animation(0.25f,tmp_a2, Animation.PlayMode.LOOP);

            //ssj

            tmp = atlas.findRegions("ssj_idle");
            // Same layout and timings as the normal form above, taken from regions with the ssj_
            // prefix.
            postac_st_ssj = new Animation(0.25f,tmp, Animation.PlayMode.LOOP_PINGPONG);

            Array<AtlasRegion> tmp_a3 = new Array<>();
            tmp_a3.add(atlas.findRegion("ssj_attack_basic"));
            postac_sta_ssj = new Animation(0.25f,tmp_a3, Animation.PlayMode.LOOP);

            tmp = atlas.findRegions("ssj_idle");
            postac_dn_ssj = new Animation(1.0f,tmp, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_a4 = new Array<>();
            tmp_a4.add(atlas.findRegion("ssj_attack_basic"));
            postac_dna_ssj = new Animation(0.25f,tmp_a4, Animation.PlayMode.LOOP);

            tmp = atlas.findRegions("ssj_fly");
            postac_up_ssj = new Animation(1.0f,tmp, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_a5 = new Array<>();
            tmp_a5.add(atlas.findRegion("ssj_attack_basic"));
            postac_upa_ssj = new Animation(0.25f,tmp_a5, Animation.PlayMode.LOOP);


        }
    }

    /**
     * Enemy type one: a static idle region, a ping-pong idle loop, a one-shot attack and a stunned
     * loop.
     */
    public class AssetEnemyOne{

        public final TextureAtlas.AtlasRegion postac;
        public final Animation postac_st;
        public final Animation postac_attack;
        public final Animation postac_stunned;

        public AssetEnemyOne(TextureAtlas atlas) {
            postac = atlas.findRegion("enemy1_idle",1);

            Array<AtlasRegion> tmp = atlas.findRegions("enemy1_idle");
            postac_st = new Animation(0.25f,tmp, Animation.PlayMode.LOOP_PINGPONG);
            Array<AtlasRegion> attack_array = new Array<>();
            attack_array.add(atlas.findRegion("enemy1_attack"));
            // One frame at 0.85 s in NORMAL mode gives an animation lasting 0.85 s, so
            // isAnimationFinished turns true after that long and can time the attack pose.
            postac_attack = new Animation(0.85f,attack_array, Animation.PlayMode.NORMAL);

            attack_array = atlas.findRegions("enemy1_blinded");
            // The local array is reused for the blinded regions, which loop at 0.25 s per frame
            // while the enemy is stunned.
            postac_stunned = new Animation(0.25f,attack_array, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Same structure and timings as AssetEnemyOne, using regions with the enemy2 prefix.
     */
    public class AssetEnemyTwo{

        public final TextureAtlas.AtlasRegion postac;
        public final Animation postac_st;
        public final Animation postac_attack;
        public final Animation postac_stunned;

        public AssetEnemyTwo(TextureAtlas atlas) {
            postac = atlas.findRegion("enemy2_idle",1);

            Array<AtlasRegion> tmp = atlas.findRegions("enemy2_idle");
            postac_st = new Animation(0.25f,tmp, Animation.PlayMode.LOOP_PINGPONG);
            Array<AtlasRegion> attack_array = new Array<>();
            attack_array.add(atlas.findRegion("enemy2_attack"));
            postac_attack = new Animation(0.85f,attack_array, Animation.PlayMode.NORMAL);

            attack_array = atlas.findRegions("enemy2_blinded");
            postac_stunned = new Animation(0.25f,attack_array, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Same structure and timings as AssetEnemyOne, using regions with the enemy3 prefix.
     */
    public class AssetEnemyThree{

        public final TextureAtlas.AtlasRegion postac;
        public final Animation postac_st;
        public final Animation postac_attack;
        public final Animation postac_stunned;

        public AssetEnemyThree(TextureAtlas atlas) {
            postac = atlas.findRegion("enemy3_idle",1);

            Array<AtlasRegion> tmp = atlas.findRegions("enemy3_idle");
            postac_st = new Animation(0.25f,tmp, Animation.PlayMode.LOOP_PINGPONG);
            Array<AtlasRegion> attack_array = new Array<>();
            attack_array.add(atlas.findRegion("enemy3_attack"));
            postac_attack = new Animation(0.85f,attack_array, Animation.PlayMode.NORMAL);

            attack_array = atlas.findRegions("enemy3_blinded");
            postac_stunned = new Animation(0.25f,attack_array, Animation.PlayMode.LOOP);
        }
    }

    /**
     * The boss on foot and in the ship: attack graphics, idle, attack and stunned poses, and ship
     * poses in intact and two damaged states.
     */
    public class AssetFreezer{

        public final TextureAtlas.AtlasRegion attack_dead_ball;
        public final Animation attack_laser_fire;
        public final Animation attack_laser_loading;
        public final Animation postac_st;
        public final Animation postac_attackA;
        public final Animation postac_attackB;
        public final Animation postac_stunned;
        public final Animation postac_statek;
        public final Animation postac_statek_attack;
        public final Animation postac_statek_uszkodzony_a;
        public final Animation postac_statek_uszkodzony_b;
        public final Animation postac_statek_attack_uA;
        public final Animation postac_statek_attack_uB;

        public AssetFreezer(TextureAtlas atlas) {
            attack_dead_ball = atlas.findRegion("attack_frieza_deathball");
            Array<AtlasRegion> tmp_a = new Array<>();
            tmp_a.add(atlas.findRegion("attack_frieza_laserbeam_full"));
            attack_laser_fire = new Animation(0.8f, tmp_a, Animation.PlayMode.LOOP);
            // All laser-charge regions are loaded, then region 1 is appended once more, so the
            // one-shot NORMAL animation ends on that region. With three charge regions, for
            // example, it lasts 4 × 0.18 s = 0.72 s.
            tmp_a = atlas.findRegions("attack_frieza_laser_charge");
            tmp_a.add(atlas.findRegion("attack_frieza_laser_charge",1));
            attack_laser_loading = new Animation(0.18f, tmp_a, Animation.PlayMode.NORMAL);
            Array<AtlasRegion> tmp = new Array<>();
            tmp.add(atlas.findRegion("frieza_idle"));
            postac_st = new Animation(0.2f,tmp, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_a1A = new Array<>();
            tmp_a1A.add(atlas.findRegion("frieza_attack_a"));
            postac_attackA = new Animation(0.25f,tmp_a1A, Animation.PlayMode.LOOP);
            Array<AtlasRegion> tmp_a1B = new Array<>();
            tmp_a1B.add(atlas.findRegion("frieza_attack_b"));
            postac_attackB = new Animation(0.25f, tmp_a1B, Animation.PlayMode.LOOP);

            tmp_a1B = atlas.findRegions("frieza_blinded");
            postac_stunned = new Animation(0.25f, tmp_a1B, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_s = new Array<>();
            tmp_s.add(atlas.findRegion("frieza_ship"));
            // The same ship region backs both postac_statek and postac_statek_attack; only the
            // frame time differs, at 0.2 s and 0.5 s.
            postac_statek = new Animation(0.2f,tmp_s, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_sA = new Array<>();
            tmp_sA.add(atlas.findRegion("frieza_ship"));
            postac_statek_attack = new Animation(0.5f,tmp_sA, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_sUA = new Array<>();
            // Damaged states are chosen by region index, 1 for state a and 2 for state b.
            tmp_sUA.add(atlas.findRegion("frieza_ship_damaged",1));
            postac_statek_uszkodzony_a = new Animation(0.5f,tmp_sUA, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_sUB = new Array<>();
            tmp_sUB.add(atlas.findRegion("frieza_ship_damaged",2));
            postac_statek_uszkodzony_b = new Animation(0.5f,tmp_sUB, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_fA = new Array<>();
            // The attack versions of the damaged ship reuse the same indexed regions as the
            // non-attack versions above.
            tmp_fA.add(atlas.findRegion("frieza_ship_damaged",1));
            postac_statek_attack_uA = new Animation(0.5f,tmp_fA, Animation.PlayMode.LOOP);

            Array<AtlasRegion> tmp_fB = new Array<>();
            tmp_fB.add(atlas.findRegion("frieza_ship_damaged",2));
            postac_statek_attack_uB = new Animation(0.5f,tmp_fB, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Disposing the manager unloads every asset it loaded, so all sound, music, font and region
     * handles held by the groups become unusable afterwards.
     */
    @Override
    public void dispose() {
        assetManager.dispose();
    }

    /**
     * The manager calls this for each asset that fails to load. Because a listener is set, the
     * failure is logged here instead of being thrown, so it surfaces later when get is asked for
     * that asset.
     */
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Gdx.app.error(TAG,"Couldn't load asset '" + asset.fileName + "'",throwable);
    }
}

/*
 * A projectile that starts at a given point with a damage value and travels along y at its
 * constructor's speed, 3 or 2. It can sway sideways on a sine wave, and it raises outOfRange when
 * it leaves the vertical range. After setFreezerDyskAnimation stops it, updateMotionX repeatedly
 * re-aims it at the Bardock given to setCel through moveTo. It does this once per cycle of about
 * one second, while movingPoints stays below dyskTime+6. setBrakCelu jumps movingPoints to 7,
 * which ends re-aiming whenever dyskTime is 0 or 1.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.Constants;

public class Dysk extends AbstractGameObject
{
    private TextureRegion reg = null;
    /**
     * Set from this object's own identity hash when it is constructed.
     */
    public int enemyHashCode = hashCode();

    public int dmg;

    /**
     * Starts empty and is only exposed here; this class never reads or fills it.
     */
    public Array<Integer> arrayEnemyOneHashCode;

    private Animation anim_Dysk;
    private Animation anim_Freezer;

    public boolean isDestroyed, outOfRange;
    private boolean czySin = false;
    private boolean czyDwa = false;
    private float czySinFloat = 0;

    private Bardock bardock;
    private int movingPoints = 0;
    public int dyskTime = 0;
    private boolean czyTraced = false;
    private float czyTracedTime = 0;

    public float specialSpeed = 0;

    private float freezerHelpTime = 0;

    /**
     * This one-argument-pair constructor alone uses damage 1 and the faster upward speed of 3.
     */
    public Dysk(float x, float y){
        position.set(x, y);
        velocity.y = 3f;
        dmg = 1;
        init();
    }

    public Dysk(float x, float y, int dmg){
        this.dmg = dmg;
        position.set(x, y);
        velocity.y = 2f;
        init();
    }

    /**
     * czySin and czyDwa each add the same kind of sine offset to x but with opposite sign.
     */
    public Dysk(float x, float y, int dmg, boolean czySin, boolean czyDwa){
        this.dmg = dmg;
        this.czySin = czySin;
        this.czyDwa = czyDwa;
        position.set(x, y);
        velocity.y = 2f;
        init();
    }

    public int getMovingPoints(){ return movingPoints; }

    private void init(){
        dimension.set(0.5f,0.25f);
        terminalVelocity.set(5,5);
        // Collision box is 0.3 by 0.15, smaller than the 0.5 by 0.25 drawn size.
        bounds.set(0,0,dimension.x-0.2f, dimension.y-0.1f);

        // init boolean

        outOfRange = false;

        // animacje

        anim_Dysk = Assets.instance.middleAttack.dysk;
        anim_Freezer = Assets.instance.middleAttack.freezerDysk;

        setAnimation(anim_Dysk);

        // zainicjuj tablice

        arrayEnemyOneHashCode = new Array<Integer>();

    }

    public void setFreezerDyskAnimation(){
        setAnimation(anim_Freezer);
        // Zeroing velocity hands movement over to the re-aiming in updateMotionX.
        velocity.set(0,0);
    }

    /**
     * moveTo reads bardock.position, so this must be called before re-aiming can run.
     */
    public void setCel(Bardock bardock){ this.bardock = bardock; }
    public void setBrakCelu(){ movingPoints = 7; }

    /**
     * The axis with the larger distance gets the full speed and the other is scaled by the
     * distance ratio. From (1,1) toward a target at (2,3), x=1 and y=2, so d=(-0.75,-1.5). The
     * sign factors of -1 and -1 turn that into velocity (0.75,1.5). Equal distances, including
     * zero, take the last branch, which avoids dividing by zero.
     */
    public void moveTo(){
        Vector2 d = new Vector2(0,0);
        float x1 = position.x;
        float x2 = bardock.position.x;
        float y1 = position.y;
        float y2 = bardock.position.y;
        float kierunekX, kierunekY;
        if(x1<x2) kierunekX = -1;
        else kierunekX = 1;
        if(y2>y1) kierunekY = -1;
        else kierunekY = 1;
        // Negative by design; the kierunek factors of -1 or 1 flip each component toward the
        // target.
        float speed = -1.5f+-specialSpeed;
        float x = Math.abs(x1-x2);
        float y = Math.abs(y1-y2);
        if(x<y) d.set(x/y*speed,speed);
        else if(x>y) d.set(speed,y/x*speed);
        else d.set(0,speed);
        velocity.set(d.x*kierunekX, d.y*kierunekY);
    }

    @Override
    public void update(float deltaTime)
    {
        super.update(deltaTime);
        if(position.y >= Constants.VIEWPORT_HEIGHT+dimension.y) outOfRange = true;
        // The bottom limit sits one unit plus the height below zero, e.g. -1.25 for the default
        // height.
        if(position.y <= -1-dimension.y) outOfRange = true;
    }

    @Override
    protected void updateMotionX(float deltaTime)
    {
        super.updateMotionX(deltaTime);
        if(czySin){
            // The offset is sin(t*7)/20, halved, so x moves by at most 0.025 per update.
            float liczba = MathUtils.sin(czySinFloat*7)/20;
            czySinFloat += deltaTime;
            position.x += liczba/2;
        }
        if(czyDwa){
            float liczba = MathUtils.sin(czySinFloat*7)/20;
            czySinFloat += deltaTime;
            position.x -= liczba/2;
        }
        // This timer runs from creation, not from the freezer switch, so the 0.2 s delay may
        // already be over when the switch happens.
        freezerHelpTime+=deltaTime;
        if(animation == anim_Freezer && freezerHelpTime > 0.2f){
            // Each cycle aims once, then waits about one second of czyTracedTime before counting a
            // point. Past the limit, the else branch keeps counting while the last aimed velocity
            // stays.
            if(!czyTraced && movingPoints < dyskTime+6){
                moveTo();
                czyTraced = true;
            }
            else{
                if(czyTracedTime < 1) czyTracedTime += deltaTime;
                else{
                    czyTraced = false;
                    czyTracedTime = 0;
                    movingPoints++;
                }
            }
        }
    }

    @Override
    protected void updateMotionY(float deltaTime) {
        super.updateMotionY(deltaTime);
    }

    @Override
    public void render(SpriteBatch batch)
    {

        // Same centred, looping draw as the other objects; the frame depends on whichever
        // animation is current.
        reg = animation.getKeyFrame(stateTime,true);
        batch.draw(reg.getTexture(), position.x -  dimension.x/2 , position.y - dimension.y/2, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
                reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
    }

}

/*
 * An enemy that falls at speed 1 and, when czySkreca is set, switches to a cubic Bezier path once
 * it reaches VIEWPORT_HEIGHT. At that point it stops its velocity and takes its current position
 * as the curve's start. Each update then sets position directly from getNextX and getNextY while
 * posT falls from 1 to below 0, after which it falls at speed 1 again. Stun, visibility, attack
 * and hit timing work as in EnemyOne, but attacks are rarer off the curve and limited to its early
 * part on it.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;

public class EnemyThree extends AbstractGameObject{

    private TextureRegion reg;
    private int life;
    // ai movement
    private float gotoX;
    private boolean toLeft, toRight;
    // animations

    private Animation anim_stay;
    public Animation anim_attack;
    private Animation anim_stunned;

    public boolean isDestroyed = false;
    public boolean isVisible = false;
    public boolean flagaAttack = false;
    private float flagaAttackTime = 0;
    public boolean getHit = false;
    public  float getHitTime = 0;

    public int expForKill = 10;
    public boolean expGiven = false;

    public int dmg = 2;

    private boolean isCanMove = true;
    private float isCanMoveTime = 0;

    private boolean goToFlaga = false;

    /**
     * The first point is overwritten with the entry position and the fourth point (2.4,3) is where
     * the curve ends; the second point's x stays 0 unless the enemy enters right of 2.4.
     */
    private float BEZIER_X_1 = 0, BEZIER_X_2 = 0, BEZIER_X_3 = 2.4f, BEZIER_X_4 = 2.4f;
    private float BEZIER_Y_1 = 7, BEZIER_Y_2 = 0, BEZIER_Y_3 = 7, BEZIER_Y_4 = 3;

    /**
     * Counts down from 1 to 0; posT 1 yields the first control point and 0 the fourth.
     */
    private float posT = 1;
    public boolean czySkreca = false;
    private boolean bezierStart = false;

    public EnemyThree()
    {
        init();
    }

    private void init()
    {
        dimension.set(0.7f,0.7f);

        bounds.set(0,0,dimension.x-0.3f, dimension.y-0.3f);
        // Silent because isVisible is still false during init, as the hit sound in setLife needs
        // visibility.
        setLife(6);

        velocity.set(0.0f, -1.0f);
        terminalVelocity.set(5.0f,5.0f);

        anim_stay = Assets.instance.enemyThree.postac_st;
        anim_attack = Assets.instance.enemyThree.postac_attack;
        anim_stunned = Assets.instance.enemyThree.postac_stunned;

        setAnimation(anim_stay);
    }

    /**
     * Cubic Bernstein weights with posT as the parameter. At posT 0.5 the weights are 0.125,
     * 0.375, 0.375 and 0.125, so the initial y values give 0.875+0+2.625+0.375=3.875.
     */
    public float getNextY(){
        float y = BEZIER_Y_1*(posT*posT*posT) +
                BEZIER_Y_2*3*(posT*posT)*(1-posT) +
                BEZIER_Y_3*3*posT*((1-posT)*(1-posT)) +
                BEZIER_Y_4*((1-posT)*(1-posT)*(1-posT));
        return y;
    }

    public float getNextX(){
        float x = BEZIER_X_1*(posT*posT*posT) +
                BEZIER_X_2*3*(posT*posT)*(1-posT) +
                BEZIER_X_3*3*posT*((1-posT)*(1-posT)) +
                BEZIER_X_4*((1-posT)*(1-posT)*(1-posT));
        return x;
    }

    public boolean isCanMove()
    {
        return isCanMove;
    }

    public void setCanMove(boolean isCanMove)
    {
        this.isCanMove = isCanMove;
        isCanMoveTime = 0;
    }

    public int getLife()
    {
        return life;
    }

    public void setLife( int life)
    {
        this.life = life;
        if(isVisible) AudioManager.instance.play(Assets.instance.sounds.normalHit, 0.4f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if(position.y <= Constants.VIEWPORT_HEIGHT && czySkreca){
            // With velocity zeroed, the inherited motion adds nothing on top of the positions set
            // from the curve.
            velocity.set(0,0);
            bezierStart = true;
            czySkreca = false;
            BEZIER_X_1 = position.x;
            BEZIER_Y_1 = position.y;
            // Entering right of 2.4 makes the second control point's x equal the entry x,
            // otherwise it stays 0.
            if(position.x > 2.4f) BEZIER_X_2 = position.x;
        }

        // The curve only advances while not stunned, so a stun freezes the enemy at its current
        // curve point.
        if(bezierStart && isCanMove){
            position.set(getNextX(), getNextY());
            // posT moves slowly near both ends and faster in the middle: 0.2 takes 1.6 s, then 0.6
            // takes 1.8 s, then the last 0.2 takes 1.6 s, about 5 s in all.
            if(posT>=0.8)posT -= deltaTime/8;
            else if(posT>=0.2) posT -= deltaTime/3;
            else posT -= deltaTime/8;
            // The final position is the last one computed before posT went negative; from then on,
            // ordinary falling resumes.
            if(posT < 0){
                bezierStart = false;
                velocity.set(0,-1);
            }
        }

        // jak spadl w dol to koniec

        if(!isDestroyed && position.y < -1) isDestroyed = true;

        // sprawdz czy może się ruszać

        if(!isCanMove) {
            velocity.set(0,0);
            isCanMoveTime+=deltaTime;

            if(animation != anim_stunned)
            {
                setAnimation(anim_stunned);
            }
        }
        if (velocity.y == 0 && isCanMoveTime > 4) {
            // During the curve, recovery from a stun leaves velocity at zero so that the curve
            // keeps driving position.
            if(!bezierStart) velocity.y = -1.0f;
            isCanMoveTime = 0;
            setCanMove(true);
            if(animation != anim_stay)
            {
                setAnimation(anim_stay);
            }
        }

        // zbadz życie

        if(getLife() <=0)
        {
            isDestroyed = true;
        }

        // sprawdz czy widoczny

        if (position.y < 8.4f && position.y > -1f && !isVisible && !isDestroyed)
        {
            isVisible = true;
        }

        // sprawdz atak

        if(animation == anim_attack)
        {
            if(!isDestroyed && animation.isAnimationFinished(stateTime)){
                setAnimation(anim_stay);
            }
        }

        if (isVisible && position.y > 4f && !isDestroyed && isCanMove)
        {
            float r = MathUtils.random();
            // On the curve, attacks can start only while posT is at least 0.7, at 0.5% per update;
            // off the curve the chance is 0.25%.
            if(bezierStart){
                if(posT >= 0.7f && r < 0.005f) setAnimation(anim_attack);
            }
            else{
                if(r < 0.0025f) setAnimation(anim_attack);
            }
            // animacja w atak
            if(animation == anim_attack){
                flagaAttackTime+=deltaTime;
                if(flagaAttackTime >= 0.5f && !flagaAttack) {
                    flagaAttackTime = 0;
                    flagaAttack = true;
                }
            }
        }

        // sprawdz czy get hit

        if(getHit && !isDestroyed)
        {
            getHitTime += deltaTime;

            if(getHitTime >= 0.1f)
            {
                getHit = false;
                getHitTime = 0;
            }
        }
    }

    @Override
    protected void updateMotionX(float deltaTime) {
        super.updateMotionX(deltaTime);
    }

    @Override
    protected void updateMotionY(float deltaTime) {
        super.updateMotionY(deltaTime);
    }

    @Override
    public void render(SpriteBatch batch) {
        reg = animation.getKeyFrame(stateTime,true);

        // Draws the current animation frame looped and centred on position, including while it
        // follows the curve.
        batch.draw(reg.getTexture(), position.x -  dimension.x/2 , position.y - dimension.y/2, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
                reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
    }
}

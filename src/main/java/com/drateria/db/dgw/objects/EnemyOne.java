/*
 * An enemy that falls at speed 1 and becomes visible once inside the y range from -1 to 8.4. It is
 * flagged destroyed when its life drops to zero or it falls below -1. While visible, movable and
 * above y 4, each update may start the attack animation; after 0.5 s spent in it, flagaAttack is
 * raised, and nothing in this class clears it. setCanMove(false) stuns it until more than 4 s have
 * accumulated. goToX shifts it one unit sideways, and getHit clears itself 0.1 s after being set.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;

public class EnemyOne extends AbstractGameObject{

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

    public int expForKill = 5;
    public boolean expGiven = false;

    public int dmg = 1;

    private boolean isCanMove = true;
    private float isCanMoveTime = 0;

    private boolean goToFlaga = false;


    public EnemyOne(){
        init();

        // Position is set after init, so it overrides nothing that init depends on.
        position.set(2.4f,5.4f);
    }

    public EnemyOne(float x, float y)
    {
        init();
        position.set(x,y);
    }

    /**
     * x is drawn from 0.4 to 4.4 and y is 9+range; for example, range 2 gives y 11, above the 8.4
     * visibility line, so the enemy enters from off-screen.
     */
    public void setRandomPosition(float range) //range to roznica pozycji spawnu
    {
        float posX = MathUtils.random(0.4f,4.4f);
        float posY = 9+range;
        position.set(posX,posY);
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

    /**
     * The hit sound plays only when visible, so the setLife(3) call inside init stays silent
     * because isVisible is still false then.
     */
    public void setLife( int life)
    {
        this.life = life;
        if(isVisible) AudioManager.instance.play(Assets.instance.sounds.normalHit, 0.4f);
    }

    private void init()
    {
        dimension.set(0.7f,0.7f);

        bounds.set(0,0,dimension.x-0.2f, dimension.y-0.1f);
        setLife(3);

        velocity.set(0.0f, -1.0f);
        terminalVelocity.set(5.0f,5.0f);

        anim_stay = Assets.instance.enemyOne.postac_st;
        anim_attack = Assets.instance.enemyOne.postac_attack;
        anim_stunned = Assets.instance.enemyOne.postac_stunned;

        setAnimation(anim_stay);
    }

    public boolean isCanMove()
    {
        return isCanMove;
    }

    @Override
    public void update(float deltaTime)
    {
        super.update(deltaTime);

        // jak spadl w dol to koniec

        if(!isDestroyed && position.y < -1) isDestroyed = true;

        // sprawdz czy może się ruszać

        if(!isCanMove) {
            // Velocity is zeroed every update while stunned, and the stun timer only grows here.
            velocity.set(0,0);
            isCanMoveTime+=deltaTime;

            if(animation != anim_stunned)
            {
                setAnimation(anim_stunned);
            }
        }
        // Recovery tests the zero vertical speed and the timer, not isCanMove. x speed stays 0
        // afterwards, and setCanMove(true) resets the timer.
        if (velocity.y == 0 && isCanMoveTime > 4) {
            velocity.y = -1.0f;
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
            // A finished attack animation falls back to the idle one unless the enemy is already
            // destroyed.
            if(!isDestroyed && animation.isAnimationFinished(stateTime)){
                setAnimation(anim_stay);
            }
        }

        if (isVisible && position.y > 4f && !isDestroyed && isCanMove)
        {
            // At 60 updates per second, a 0.5% roll per update starts an attack about 26% of the
            // time each second.
            if(MathUtils.random() < 0.005f)
            {
                setAnimation(anim_attack);
            }
            // animacja w atak

            if(animation == anim_attack)
            {
                // The timer is not reset when an attack ends, so time from several attacks adds up
                // to the 0.5 s threshold.
                flagaAttackTime+=deltaTime;
                if(flagaAttackTime >= 0.5f && !flagaAttack)
                {
                    flagaAttackTime = 0;
                    flagaAttack = true;
                }
            }
        }

        // sprawdz czy get hit

        if(getHit && !isDestroyed)
        {
            getHitTime += deltaTime;

            // getHit stays true for 0.1 s of updates and then resets along with its timer.
            if(getHitTime >= 0.1f)
            {
                getHit = false;
                getHitTime = 0;
            }
        }

        // sprawdz pozycje

        if(goToFlaga)
        {
            // Movement stops once x passes the stop point in the travel direction; both direction
            // flags and goToFlaga reset.
            if(toLeft && position.x - gotoX < 0)
            {
                velocity.x = 0;
                toLeft = false;
                toRight = false;
                goToFlaga = false;
            }
            if(toRight && position.x - gotoX > 0)
            {
                velocity.x = 0;
                toLeft = false;
                toRight = false;
                goToFlaga = false;
            }
        }
    }

    /**
     * The argument only picks the direction: gotoX is replaced by the current x plus or minus 1.
     * For example, from x 2, goToX(4) moves right at speed 1 and stops past x 3. An argument equal
     * to the current x moves left.
     */
    public void goToX(float x)
    {
        goToFlaga = true;
        gotoX = x;
        if(position.x - gotoX < 0){ velocity.x = 1; toLeft = false; toRight = true; gotoX = position.x +1; }
        else{ velocity.x = -1; toLeft = true; toRight = false; gotoX = position.x -1; }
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
    public void render(SpriteBatch batch)
    {
        // Draws the current animation frame looped and centred on position.
        reg = animation.getKeyFrame(stateTime,true);

        batch.draw(reg.getTexture(), position.x -  dimension.x/2 , position.y - dimension.y/2, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
                reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
    }
}

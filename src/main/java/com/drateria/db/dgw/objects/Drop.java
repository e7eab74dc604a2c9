/*
 * A pickup that drifts downward at a fixed speed and takes its looping animation from its DROP
 * kind when built. It flags itself destroyed once it leaves the vertical play range. After
 * setEndStarAnimation it is also destroyed when the end animation finishes. Other code reads the
 * public isDestroyed, isVisible and isCollected flags. Calling setEndStarAnimation both marks the
 * pickup collected and enlarges it to show the end animation.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.Constants;

public class Drop extends AbstractGameObject{

    // rodzaj dropu
    public static enum DROP{
        BEAN, KI, ARMOR
    };

    private TextureRegion reg = null;

    // animacje

    private Animation anim_armor;
    private Animation anim_bean;
    private Animation anim_star;
    private Animation anim_star_end;

    public boolean isDestroyed;
    public boolean isVisible;
    public boolean isCollected = false;

    public DROP rodzaj;

    public Drop(float x, float y, DROP rodzaj)
    {
        this.rodzaj = rodzaj;
        position.set(x,y);
        init();
    }

    private void init()
    {
        // The drawn size is 0.25 square; the collision box below is 0.1 smaller on each axis, so
        // 0.15 by 0.15.
        dimension.set(0.25f,0.25f);
        // A constant downward drift of 0.5 along y; nothing in this class changes it afterwards.
        velocity.set(0.0f, -0.5f);

        bounds.set(0,0,dimension.x-0.1f, dimension.y-0.1f);

        // Rotation and scaling in render pivot on the centre of the drawn square.
        origin.set(dimension.x/2, dimension.y/2);

        anim_armor = Assets.instance.decorator.animArmor;
        anim_bean = Assets.instance.decorator.animBean;
        anim_star = Assets.instance.decorator.animStar;
        anim_star_end = Assets.instance.decorator.animStarEnd;

        isDestroyed = false;
        isVisible = true;

        // Bean is the default, so a null kind, which matches none of the checks below, still gets
        // an animation to render.
        setAnimation(anim_bean);
        if(rodzaj == DROP.BEAN) setAnimation(anim_bean);
        if(rodzaj == DROP.ARMOR) setAnimation(anim_armor);
        if(rodzaj == DROP.KI) setAnimation(anim_star);
    }

    public void setEndStarAnimation()
    {
        isCollected = true;
        // Enlarged from 0.25 to 0.8 so the end animation draws bigger than the falling pickup.
        dimension.set(0.8f, 0.8f);
        setAnimation(anim_star_end);
    }

    @Override
    public void update(float deltaTime)
    {
        super.update(deltaTime);
        // The top limit grows with the current size, so after setEndStarAnimation a pickup must
        // climb 0.8 past the viewport top before it is removed.
        if(position.y >= Constants.VIEWPORT_HEIGHT+dimension.y) isDestroyed = true;
        if(position.y < -1) isDestroyed = true;

        // Checked by reference, so only a pickup switched by setEndStarAnimation ends this way.
        if(animation == anim_star_end)
        {
            // sprawdz czy animacja zkonczona

            if(animation.isAnimationFinished(stateTime))
            {
                isDestroyed = true;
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
    public void render(SpriteBatch batch)
    {
        // The frame comes from the inherited stateTime with looping on; the draw call then centres
        // the frame on position.
        reg = animation.getKeyFrame(stateTime,true);

        batch.draw(reg.getTexture(), position.x -  dimension.x/2 , position.y - dimension.y/2, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
                reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
    }
}

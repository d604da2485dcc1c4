/*
 * A hopping variant of Turkey with two sprites, with walking animation and range checks turned
 * off. Each landing flips the sprite frame and jumps again at the same speed. It turns around once
 * x passes a quarter of the scene size on either side.
 */
package com.allarix.wp.gl;

public class Lep extends Turkey {
    public Lep(Scene scene, TreeTrunk trunk, boolean isBig, boolean isEasy) {
        super(scene, trunk, isBig, isEasy);
        x = 0;
    }

    @Override
    protected SpriteSheet.Sprite[] getSprites() {
        return new SpriteSheet.Sprite[] {SpriteSheet.Sprite.lep1, SpriteSheet.Sprite.lep2};
    }

    @Override
    protected void updateWalkingAnim(float elapsed) {
    }

    @Override
    protected void checkRange() {
    }

    @Override
    protected void setPhysics() {
        gravity = 0.2f;
        mSpeedYJump = 4.5f;
        mRange = mScene.mSize * 0.25f;
        jump();
    }

    @Override
    protected void onLanding(float changeTime) {
        setAnimIndex((mAnimIndex + 1)%2);
        mSpeedY = mSpeedYJump;
        if (x < -mRange) {
            mDir = 1;
            refreshSantaWidth();
        }

        if (x > mRange) {
            mDir = -1;
            refreshSantaWidth();
        }
    }
}

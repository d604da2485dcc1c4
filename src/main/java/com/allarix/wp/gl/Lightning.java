/*
 * Draws a lightning bolt sprite 1.2 times the gap from the hills bottom to the base cloud line,
 * with its top edge at the cloud line. resetBolt moves it to a random or fixed x and mirrors it at
 * random.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.SceneBase;

public class Lightning extends TexturedQuad {
    public Lightning(SceneBase scene) {
        super(scene, -551);
        mTextureResId = SpriteSheet.Sprite.lightning;
    }

    @Override
    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();
        float height = (mScene.baseCloudY - mScene.hillsBottomY) * 1.2f;
        sx = height / (((float)mTextureResId.height) / mTextureResId.width);
        sy = height;
        y = -(sy * 0.5f - mScene.baseCloudY);
    }

    public void resetBolt(boolean randomX) {
        if (randomX) {
            x = rand.nextFloat()*mScene.mWidth - mScene.mWidth*0.5f;
        } else {
            x = mScene.mWidth*.25f;
        }
        sx *= rand.nextBoolean() ? 1 : -1;
    }
}

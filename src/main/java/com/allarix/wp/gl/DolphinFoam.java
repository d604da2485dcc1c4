/*
 * Draws a faint foam sprite on the water layer that tracks a Dolphin. Each resize sizes it from
 * the dolphin's width and puts it at the scene's dolphin y. Each update moves it to the dolphin's
 * blocker x, with a fifth of the dolphin's foam alpha.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.shader.ShaderManager;

public class DolphinFoam extends TexturedQuad {
    private Dolphin mDolphin;
    protected float mTextureScale = 1f;

    public DolphinFoam(Scene scene, Dolphin dolphin) {
        super(scene, -1);
        mDolphin = dolphin;
        mScrolls = true;
        layer = Model.Layer.Water;
        mTextureResId = SpriteSheet.Sprite.foam;
        mTextureScale = 1f;
        mShaderType = ShaderManager.PaperlandShaderType.Lighted;
    }

    @Override
    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();
        float spritew = mDolphin.sx;
        float ratio = PaperlandModel.getSpriteRatio(mTextureResId);

        sy = spritew / ratio;
        // The height keeps the sprite's aspect ratio for the full dolphin width, and only then is
        // the width halved, so the foam looks squeezed sideways.
        sx = spritew * 0.5f;

        y = mScene.dolphinY;
    }

    @Override
    public void onUpdate(float elapsed) {
        super.onUpdate(elapsed);
        x = mDolphin.mBlockerX;
        setAlpha(mDolphin.mFoamAlpha * .2f);
    }
}

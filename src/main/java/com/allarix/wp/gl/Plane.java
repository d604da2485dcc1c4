/*
 * Square model of side size centered on the origin in the z = 0 plane, drawn as two triangles. Its
 * position data is built before base initialization.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.SceneBase;

abstract class Plane extends PaperlandModel {

    float size;
    float halfSize;

    protected float[] mPosData = null;

    public Plane(SceneBase scene, float size) {
        super(scene);
        this.size = size;
        halfSize = this.size * .5f;
    }

    @Override
    protected void initialize() {
        // Filled first so getPositionData returns data instead of null during super.initialize.
        genPositionData();
        super.initialize();
    }

    @Override
    public float[] getPositionData() {
        return mPosData;
    }

    protected void genPositionData() {

        // Example: size 2 gives corners at ±1, with triangles top-left, bottom-left, top-right and
        // bottom-left, bottom-right, top-right.
        mPosData = new float[] {
                -halfSize,  halfSize, 0.0f,
                -halfSize, -halfSize, 0.0f,
                halfSize,  halfSize, 0.0f,

                -halfSize, -halfSize, 0.0f,
                halfSize, -halfSize, 0.0f,
                halfSize,  halfSize, 0.0f
        };
    }
}

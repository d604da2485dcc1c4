/*
 * Mountain model that rests its base on the scene's mountain line after each resize.
 */
package com.allarix.wp.gl;

import com.allarix.wp.settings.MyPrefEnums;

public class Mountain extends TwoColorModel {

    public Mountain(Scene scene, MyPrefEnums.PrefEnum prefEnum1,
            MyPrefEnums.PrefEnum prefEnum2) {
        super(scene, prefEnum1, prefEnum2);
    }

    public Mountain(Scene scene, int colorIndex1, int colorIndex2) {
        super(scene, colorIndex1, colorIndex2);
    }

    /**
     * For example, with sy = 100, y sits 40 above mScene.mountainBottomY.
     */
    @Override
    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();

        // needs to be called after sx/y set
        y = mScene.mountainBottomY + sy * .4f;
    }
}

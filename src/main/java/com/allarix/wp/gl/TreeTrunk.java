/*
 * Tree trunk whose vertical position comes from its depth fraction within one of the scene's tree
 * bands.
 */
package com.allarix.wp.gl;

import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.shader.ShaderManager;

/**
 * Description
 * - tree trunks
 */
public class TreeTrunk extends TwoColorModel {
	public float mTrunkHeight;
	private float mPerc;
	private Scene.RangeType mTreeRange;
	private float mOffY;
	
	float mBaseline;

	public TreeTrunk(Scene scene, float trunkHeight, float perc, Scene.RangeType rangeType) {
		super(scene, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_TREE_TRUNK, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_TREE_DEC_TRUNK_NIGHT);
		mShaderType = ShaderManager.PaperlandShaderType.Lighted;
		mTrunkHeight = trunkHeight;
		mPerc = perc;
		mTreeRange = rangeType;
		
		// Offset from the baseline to the trunk center: 0.425 of the height with objTrunkHw,
		// otherwise 0.27.
		mOffY = (mParams.objTrunkHw) ? -mTrunkHeight * 0.075f : -mTrunkHeight * 0.23f;
		mOffY += (mTrunkHeight * 0.5f);
		
		snowyAdj = 0.1f;
	}
	
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();

		Scene s = mScene;
		// The baseline stays 0 for any range type not listed below; Turkey stands on this
		// baseline.
		mBaseline = 0;
		if (mTreeRange == Scene.RangeType.Full) {
			mBaseline = s.treeTopY - (mPerc * s.treeRange);
		}			
		else if (mTreeRange == Scene.RangeType.Top) {
			mBaseline = s.treeTopY - (mPerc * s.treeRangeTop);
		}
		else if (mTreeRange == Scene.RangeType.Bottom) {
			mBaseline = s.treeBottomY - (mPerc * s.treeRangeBottom);
		}

		y = mBaseline + mOffY;
	}
	
	

}

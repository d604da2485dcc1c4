/*
 * Named sets of colours that models pick from while a scene is built. Each member follows the
 * time of day: update blends it from its night shade (half brightness, the 0xFF808080 night tint
 * that Basket and Flower use) at scaler 0 to its own colour at scaler 1, into finalColor.
 */
package com.allarix.wp.color;

import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.lib.gl.Util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Random;

public class ColorManager {

	private static final float NIGHT_BRIGHTNESS = 0.5f;

	public enum ColorSet {
		Basket, Egg, FlowerLight, FlowerDark, FlowerLight2, FlowerDark2, Roof, PoliceCar, FireEngine, White, Bird
	}

	public static class ColorObj {
		private final float[] mDayColor;
		/** RGBA for the current time of day. */
		public final float[] finalColor;

		ColorObj(float[] dayColor) {
			mDayColor = dayColor;
			finalColor = dayColor.clone();
		}

		void update(float timeOfDayScaler) {
			float brightness = Util.lerp(NIGHT_BRIGHTNESS, 1f, timeOfDayScaler);
			for (int i = 0; i < 3; i++) {
				finalColor[i] = mDayColor[i] * brightness;
			}
			finalColor[3] = mDayColor[3];
		}
	}

	private final EnumMap<ColorSet, ArrayList<ColorObj>> mSets = new EnumMap<ColorSet, ArrayList<ColorObj>>(ColorSet.class);
	private final Random mRand = new Random();
	private float mTimeOfDayScaler = 1f;

	public void clear() {
		mSets.clear();
	}

	public void addToColorSet(ColorSet set, int color) {
		add(set, new ColorScale(color).toFloats());
	}

	public void addToColorSet(ColorSet set, ColorScale color) {
		add(set, color.toFloats());
	}

	private void add(ColorSet set, float[] rgba) {
		ArrayList<ColorObj> list = mSets.get(set);
		if (list == null) {
			list = new ArrayList<ColorObj>();
			mSets.put(set, list);
		}
		ColorObj obj = new ColorObj(rgba);
		obj.update(mTimeOfDayScaler);
		list.add(obj);
	}

	public ColorObj getFromSet(ColorSet set) {
		return getFromSet(set, getRandomIndex(set));
	}

	public ColorObj getFromSet(ColorSet set, int index) {
		return mSets.get(set).get(index);
	}

	/** A random member other than the one at index, unless the set has only that one. */
	public ColorObj getFromSetNot(ColorSet set, int index) {
		int size = mSets.get(set).size();
		if (size < 2) {
			return getFromSet(set, index);
		}
		int i = mRand.nextInt(size - 1);
		return getFromSet(set, i >= index ? i + 1 : i);
	}

	public int getRandomIndex(ColorSet set) {
		return mRand.nextInt(mSets.get(set).size());
	}

	/** @param timeOfDayScaler 0 at night to 1 by day */
	public void update(float timeOfDayScaler) {
		mTimeOfDayScaler = timeOfDayScaler;
		for (ArrayList<ColorObj> list : mSets.values()) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).update(timeOfDayScaler);
			}
		}
	}
}

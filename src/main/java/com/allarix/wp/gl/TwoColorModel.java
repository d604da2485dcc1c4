/*
 * Blends a day and a night RGBA color into mColor by a time-of-day scaler on every update, and can
 * shift both colors toward duller "dreary" or paler "snowy" variants derived in HSB space. Each
 * constructor turns its ColorScale inputs into float arrays and keeps the packed ints for deriving
 * those variants. initWeatherColors captures the clear, dreary and snowy base colors and must run
 * before setWeatherColors. setWeatherColors then writes weather-blended colors into mColorDay and
 * mColorNight and repaints mColor using the scaler from the latest doUpdate.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.lib.gl.ColorUtil;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.MyPrefEnums;

public abstract class TwoColorModel extends TimedModel {

	/**
	 * RGBA channels in 0..1. setWeatherColors overwrites these in place, while the *Clear arrays
	 * keep the unweathered base.
	 */
	protected float[] mColorDay;
	protected float[] mColorNight;
	/**
	 * Scaler from the most recent doUpdate, which updateColors() reuses. It starts at -1.
	 */
	protected float mLastTimeScaler = -1;

	/**
	 * Packed ARGB ints kept beside the float arrays because getDreary and getSnowy work from an
	 * int through ColorUtil's HSB conversion.
	 */
	private int mColorDayInt;
	private int mColorNightInt;
	
	// these are resulting colors that represent this model modified for the different weather conditions
	private float[] mColorDayClear = new float[4];
	private float[] mColorDayDreary = new float[4];
	private float[] mColorDaySnowy = new float[4];
	private float[] mColorNightClear = new float[4];
	private float[] mColorNightDreary = new float[4];
	private float[] mColorNightSnowy = new float[4];
	
	// will be set by the subclass, and indicates how much the weather will effect this sky
	protected float drearyAdj = 1;
	protected float snowyAdj = 1;

	public TwoColorModel(Scene scene, int color) {
		super(scene, color);
		init(new ColorScale(color), new ColorScale(color));
	}

	public TwoColorModel(Scene scene, int colorDay, int colorNight) {
		super(scene);
		init(new ColorScale(colorDay), new ColorScale(colorNight));
	}

	public TwoColorModel(Scene scene, MyPrefEnums.PrefEnum prefDay, MyPrefEnums.PrefEnum prefNight) {
		super(scene);
		init(mParams.getColorScale(prefDay), mParams.getColorScale(prefNight));
	}
	
	public TwoColorModel(Scene scene, float size, int color) {
		super(scene);
		init(new ColorScale(color), new ColorScale(color));
	}

	private void init(ColorScale day, ColorScale night) {
		mColorDay = toFloats(day);
		mColorNight = toFloats(night);
		mColorDayInt = day.intColor;
		mColorNightInt = night.intColor;
	}

	@Override
	protected void initialize() {
		// Texture coordinate data is generated before the base initialization runs.
		genTexCoordsCrinkleData();
		genTexCoordsAtlasData();
		super.initialize();
	}

	protected float[] toFloats(ColorScale day) {
		return new float[] { day.r, day.g, day.b, day.a };
	}

	@Override
	public void doUpdate(float elapsedSec) {
		super.doUpdate(elapsedSec);

		// Until the color arrays and mTm exist, no time-of-day blend is attempted.
		if (mColorDay == null || mColorNight == null || mTm == null) {
			// not yet initialized
			return;
		}
		float scaler = getTimeOfDayScaler();
		updateColors(scaler);
		// Stored so setWeatherColors can recolor through updateColors() without reading the time
		// again.
		mLastTimeScaler = scaler;
	}
	
	protected void updateColors() {
		updateColors(mLastTimeScaler);
	}
	
	protected void updateColors(float scaler) {
		// Exact 0 and 1 copy all four channels, alpha included. Any other scaler blends only RGB
		// and forces alpha to 1. For example, with scaler .25 each channel lies a quarter of the
		// way from night toward day.
		if (scaler == 0) {
			fillColor(mColor, mColorNight);
		} else if (scaler == 1) {
			fillColor(mColor, mColorDay);
		} else {
			for (int i = 0; i < 3; ++i) {
				mColor[i] = Util.lerp(mColorNight[i], mColorDay[i], scaler);
			}
			mColor[3] = 1;
		}
	}
	
	protected void fillColor(float[] dst, float[] src) {
		dst[0] = src[0];
		dst[1] = src[1];
		dst[2] = src[2];
		dst[3] = src[3];
	}

	/**
	 * The clear copies take whatever mColorDay and mColorNight hold at this moment, so this must
	 * run before setWeatherColors writes weathered values into them.
	 */
	public void initWeatherColors(float dreary, float snowy) {
		fillColor(mColorDayClear, mColorDay);
		fillColor(mColorDayDreary, getDreary(mColorDayInt));
		fillColor(mColorDaySnowy, getSnowy(mColorDayInt, true));
		fillColor(mColorNightClear, mColorNight);
		fillColor(mColorNightDreary, getDreary(mColorNightInt));
		fillColor(mColorNightSnowy, getSnowy(mColorNightInt, false));
		setWeatherColors(dreary, snowy);
	}

	public void setWeatherColors(float dreary, float snowy) {
		// Example: dreary .8 with drearyAdj .5 gives an effective .4.
		dreary = dreary * drearyAdj;
		snowy = snowy * snowyAdj;
		lerpWeatherColors(mColorDay, mColorDayClear, mColorDayDreary, dreary, mColorDaySnowy, snowy);
		lerpWeatherColors(mColorNight, mColorNightClear, mColorNightDreary, dreary, mColorNightSnowy, snowy);
		updateColors();
	}
	
	private void lerpWeatherColors(float[] cTarget, float[] cClear, float[] cDreary, float dreary, float[] cSnowy, float snowy) {
		// Blends in two stages, first clear toward dreary and then that result toward snowy. Snowy
		// 1 therefore gives the pure snowy color whatever dreary is, and dreary .5 with snowy 0
		// lands halfway to dreary.
		for (int i = 0; i < 4; ++i) {
			cTarget[i] = Util.lerp(cClear[i], cDreary[i], dreary);
			cTarget[i] = Util.lerp(cTarget[i], cSnowy[i], snowy);
		}
	}

	private float[] getDreary(int colorInt) {
		float[] hsv = new float[3];
		ColorUtil.colorToHsb(colorInt, hsv);
		// Cuts saturation to 40% and the third HSB value to 70%. Neither can exceed 1, so no cap
		// is needed.
		colorInt = ColorUtil.HSBtoColor(hsv[0], hsv[1] * .4f, hsv[2] * .7f);
		return toFloats(new ColorScale(colorInt));
	}

	private float[] getSnowy(int colorInt, boolean day) {
		float[] hsv = new float[3];
		ColorUtil.colorToHsb(colorInt, hsv);
		hsv[1] *= (day ? .5f : .3f);
		// Day case: 0.4 becomes (0.6 + .8) * .5 = 0.7, so dark colors rise toward .4+ and bright
		// ones stay high. Night case: 0.9 becomes 1.08, which the cap below brings back to 1.
		hsv[2] = day ? (hsv[2] * 1.5f + .8f) * .5f : hsv[2] * 1.2f;
		if (hsv[2] > 1) {
			hsv[2] = 1;
		}
		colorInt = ColorUtil.HSBtoColor(hsv[0], hsv[1], hsv[2]);
		return toFloats(new ColorScale(colorInt));
	}

}

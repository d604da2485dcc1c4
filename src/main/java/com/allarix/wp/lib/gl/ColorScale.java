/*
 * Holds a color as an ARGB int, a "#AARRGGBB" hex string and float channels in 0..1. A leading "-"
 * on the hex string marks the color disabled. The int and string constructors keep all three forms
 * in step. The float constructors and lerp set only the channels, leaving intColor 0 and hexColor
 * null.
 */
package com.allarix.wp.lib.gl;

import android.graphics.Color;

public class ColorScale {
	public float a, r, g, b;
	public int intColor = 0;
	public boolean enabled = true;
	public String hexColor;

	public ColorScale() {
	}

	public ColorScale(int color) {
		init(color, true);
	}

	public ColorScale(int color, boolean enabled) {
		init(color, enabled);
	}

	public ColorScale(String color) {
		// A leading "-" is stripped before parsing and only sets enabled to false.
		if (color.substring(0, 1).equals("-")){
			color = color.substring(1);
			enabled = false;
		}
		hexColor = color;
		
		try {
			// If parsing fails, the exception is printed and a fixed fallback int is used, so
			// construction still succeeds.
			intColor = Color.parseColor(color);
		} catch (Exception ex) {
			ex.printStackTrace();
			// TODO What's the best thing to do here? Default to white?
			intColor = 0xFFFF00FF;
		}
		refreshColorsFromInt();
	}

	public ColorScale(float r, float g, float b) {
		this(1, r, g, b);
	}

	public ColorScale(float a, float r, float g, float b) {
		this.a = a;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public void init(int color, boolean enabled) {
		intColor = color;
		this.enabled = enabled;
		
		// Example: 0xFF336699 gives "#FF336699", or "-#FF336699" when disabled.
		hexColor = String.format("#%08X", intColor);
		if (!enabled) {
			hexColor = "-" + hexColor;
		}
		refreshColorsFromInt();
	}

	private void refreshColorsFromInt() {
		r = Color.red(intColor) / 255f;
		g = Color.green(intColor) / 255f;
		b = Color.blue(intColor) / 255f;
		a = Color.alpha(intColor) / 255f;
	}

	public float[] toFloats() {
		// Channel order here is r, g, b, a, unlike the a, r, g, b order of the constructor.
		return new float[] { r, g, b, a };
	}

	public static ColorScale lerp(ColorScale a, ColorScale b, float k) {
		// Goes through the float constructor, so the result has intColor 0 and no hex string.
		return new ColorScale(Util.lerp(a.a, b.a, k), Util.lerp(a.r, b.r, k), Util.lerp(a.g, b.g, k), Util.lerp(a.b, b.b, k));
	}

}

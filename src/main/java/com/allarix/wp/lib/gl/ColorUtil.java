/*
 * Static conversions between packed RGB ints and hue/saturation/third-value triples, all in 0..1.
 * The third value is the midpoint of the largest and smallest channel. HSBtoColor converts through
 * the float array and packs the result with full alpha.
 */
package com.allarix.wp.lib.gl;

public class ColorUtil {

	/**
	 * This method gets a colour for a specified set of H,S,B values.
	 * 
	 * The H value should be in the range 0-1, whilst S and B should be 0.0-1.0
	 */
	public static float[] HSBtoColorAsArray(float hue, float sat, float bright) {
		// Mapping hue 1 to 0 keeps the sector below for hues in 0..1 within 0..5.
		if (hue == 1f) // Hue = 1 ~ Hue = 0
			hue = 0f;

		float max;
		if (bright <= .5f) {
			max = (sat + 1f) * bright;
		} else {
			max = bright + sat - sat * bright;
		}

		float r, g, b;
		if (max > 0f) {
			// min is the mirror of max around the third value. Example: hue .5, sat 1, bright .5
			// gives max 1 and min 0. Sextant 3 then selects sector 3, so r 0, g 1, b 1.
			float min = bright + bright - max;
			float sextant = hue * 6f;
			int sector = (int) sextant;
			// For max above 0, the division and multiplication by max cancel, leaving (max - min)
			// times the fraction within the sector.
			float delta = (max - min) / max * max * (sextant - sector);
			float rising = min + delta;
			float falling = max - delta;

			// pick the channel order for the hue sector
			switch (sector) {
			case 0:
				r = max;
				g = rising;
				b = min;
				break;
			case 1:
				r = falling;
				g = max;
				b = min;
				break;
			case 2:
				r = min;
				g = max;
				b = rising;
				break;
			case 3:
				r = min;
				g = falling;
				b = max;
				break;
			case 4:
				r = rising;
				g = min;
				b = max;
				break;
			case 5:
				r = max;
				g = min;
				b = falling;
				break;
			default:
				r = bright;
				g = bright;
				b = bright;
				break;
			}
		} else {
			// When max is 0, all channels equal bright.
			r = bright;
			g = bright;
			b = bright;
		}

		return new float[] { r, g, b, 1f };
	}
	
	/**
	 * Return the HSB values for the given color
	 * 
	 * TODO Not 100% sure about this
	 */
	public static void colorToHsb(int rgb, float[] hsb) {
	    // Only the low 24 bits are read, so alpha is ignored.
	    float r = ((rgb >> 16) & 0xFF) / 255f;
	    float g = ((rgb >> 8) & 0xFF) / 255f;
	    float b = (rgb & 0xFF) / 255f;
	    float max = Math.max(Math.max(r,  g), b);
	    float min = Math.min(Math.min(r,  g), b);

	    float h, s, bb;
	    bb = ((max + min) / 2);

	    if (max <= 0) {
	    	hsb[0] = 0;
	    	hsb[1] = 0;
	    	hsb[2] = bb;
	        return;
	    }

	    float d = max - min;
	    if (d > 0) {
	        s = d / (bb <= .5 ? (max + min) : (2 - max - min));
	    } else {
	    	// Gray input with equal channels has no hue: hue and saturation are 0.
	    	hsb[0] = 0;
	    	hsb[1] = d;
	    	hsb[2] = bb;
	        return;
	    }

	    float cr = (max - r) / d;
	    float cg = (max - g) / d;
	    float cb = (max - b) / d;
	    // Example, pure red: r is max and g is min, so h = (5 + cb) / 6 = 6 / 6 = 1, which the
	    // next line wraps to 0.
	    h = (r == max ? (g == min ? 5 + cb : 1 - cg) : 
	    		(g == max ? (b == min ? 1 + cr : 3 - cb) : 
	    		(r == min ? 3 + cg : 5 - cr)))/6;
	    h = h == 1 ? 0 : h;
	    
	    hsb[0] = h;
	    hsb[1] = s;
	    hsb[2] = bb;
	}

	public static float[] HSBtoColorAsArray(float[] hsv) {
		return HSBtoColorAsArray(hsv[0], hsv[1], hsv[2]);
	}

	public static int HSBtoColor(float[] hsv) {
		return HSBtoColor(hsv[0], hsv[1], hsv[2]);
	}

	public static int HSBtoColor(float h, float s, float v) {
		float[] a = HSBtoColorAsArray(h, s, v);
		// Truncates rather than rounds, so a channel of .999 becomes 254.
		return android.graphics.Color.argb(0xFF, (int)(a[0] * 255), (int)(a[1] * 255), (int)(a[2] * 255));
	}
}

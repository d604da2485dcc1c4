package com.allarix.wp.weather;

/**
 * Weather shown by the scene (names are stored in prefs). rainPerc: share of rain drops shown
 * (above 0 counts as precipitation); cloudPerc: share of moving clouds shown, 1 = overcast (the
 * unmoving clouds show too); drearyPerc/snowyPerc: how far colours move towards dreary/snowy;
 * snow: drops fall as snow; thunderstorm: lightning.
 */
public enum WeatherCondition {
	//           display          rain  cloud dreary snowy snow   thunder
	Clear       ("Clear",          0,    0,    0,     0,    false, false),
	PartlyCloudy("Partly cloudy",  0,    .4,   0,     0,    false, false),
	MostlyCloudy("Mostly cloudy",  0,    .75,  .2,    0,    false, false),
	Cloudy      ("Cloudy",         0,    1,    .4,    0,    false, false),
	Fog         ("Fog",            0,    1,    .7,    0,    false, false),
	Drizzle     ("Drizzle",        .25,  1,    .5,    0,    false, false),
	Rain        ("Rain",           .6,   1,    .7,    0,    false, false),
	Thunderstorm("Thunderstorm",   1,    1,    1,     0,    false, true),
	Flurries    ("Flurries",       .25,  .75,  .1,    .4,   true,  false),
	Snow        ("Snow",           .6,   1,    .2,    .8,   true,  false);

	private final String displayName;
	public final double rainPerc;
	public final double cloudPerc;
	public final double drearyPerc;
	public final double snowyPerc;
	public final boolean snow;
	public final boolean thunderstorm;

	WeatherCondition(String displayName, double rainPerc, double cloudPerc, double drearyPerc,
			double snowyPerc, boolean snow, boolean thunderstorm) {
		this.displayName = displayName;
		this.rainPerc = rainPerc;
		this.cloudPerc = cloudPerc;
		this.drearyPerc = drearyPerc;
		this.snowyPerc = snowyPerc;
		this.snow = snow;
		this.thunderstorm = thunderstorm;
	}

	public String getDisplayName() {
		return displayName;
	}
}

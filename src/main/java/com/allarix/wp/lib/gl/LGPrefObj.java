/*
 * One parsed preference value tagged with its JokoEnum source, with int, string and boolean slots.
 */
package com.allarix.wp.lib.gl;

public class LGPrefObj {

	public JokoEnum source;
	public int valInt;
	public String valString;
	public boolean valBool;
	
	LGPrefObj(JokoEnum source_, int val_, String val2_, boolean val3_) {
		source = source_;
		valInt = val_;
		valString = val2_;
		valBool = val3_;
	}
	
}

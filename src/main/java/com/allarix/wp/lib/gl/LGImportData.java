/*
 * Holder for one import: raw and split preference strings, display text, a success flag and the
 * parsed LGPrefObj list.
 */
package com.allarix.wp.lib.gl;

import java.util.ArrayList;

public class LGImportData {

	public int mImportVersion = -1;
	public String dataString = null;
	public String dataPrefs = null;
	public String dataIcons = null;
	public String[] dataPrefsParts = null;
	public String displayString = null;
	public boolean success = false;
    ArrayList<LGPrefObj> prefList = new ArrayList<LGPrefObj>();

}

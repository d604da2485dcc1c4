/*
 * Stand-in for Google Play services under Robolectric: none is installed on the test host, and the
 * library's availability check throws on its own thread, as the manifest carries no
 * com.google.android.gms.version meta-data. This shadow answers that the services are missing, so
 * the location client fails its connection the way it does on a phone without them. Use with
 * @Config(shadows = PlayServicesStub.class, instrumentedPackages = "com.google.android.gms.common").
 */
package com.allarix.wp.stubs;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class PlayServicesStub {

	@Implementation
	public static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
		return ConnectionResult.SERVICE_MISSING;
	}
}

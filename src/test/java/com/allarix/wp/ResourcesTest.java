package com.allarix.wp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.allarix.paperlandpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

	@Test
	public void packagedResourcesAnswerTheCommittedIds() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getPackageName(), context.getString(R.string.ProPackageName));
		assertEquals(context.getString(com.allarix.wp.lib.gl.R.string.title), context.getString(R.string.title));
	}
}

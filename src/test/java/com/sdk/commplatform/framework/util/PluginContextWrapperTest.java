/*
 * Checks that PluginContextWrapper.constructContextWrapper answers getResources and getClassLoader
 * with the plugin's objects. It checks the resources both on the wrapper and on its base context.
 */
package com.sdk.commplatform.framework.util;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginContextWrapperTest {

	@Test
	public void wrapperServesPluginResourcesAndClassLoader() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Resources base = activity.getResources();
		// A separate Resources built over the activity's assets, so that assertSame can tell it
		// apart from the activity's own.
		Resources plugin = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
		// An empty URLClassLoader is enough here, because only its identity is checked.
		ClassLoader loader = new URLClassLoader(new URL[0]);

		Context wrapper = PluginContextWrapper.constructContextWrapper(activity, plugin, loader, "plugin.apk");

		assertSame(plugin, wrapper.getResources());
		assertSame(loader, wrapper.getClassLoader());
		assertSame(plugin, ((ContextWrapper) wrapper).getBaseContext().getResources());
	}
}

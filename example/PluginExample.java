import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.framework.util.PluginContextWrapper;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays a loader of the SDK plugin under Robolectric: picks the SDK apk with SdkUtils, then wraps the
 * activity in a PluginContextWrapper whose class loader reads that apk, and prints one "label: value"
 * line each.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		SdkUtils.init(activity, System.getProperty("sdk", "tvsdk"));
		System.out.println("static version: " + SdkUtils.getCurrentStaticVersion(activity));
		String path = SdkUtils.getSdkLoadPath();
		System.out.println("load path: " + path);

		ClassLoader loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() });
		Context wrapper = PluginContextWrapper.constructContextWrapper(activity, activity.getResources(), loader, path);
		URL[] urls = ((URLClassLoader) wrapper.getClassLoader()).getURLs();
		System.out.println("wrapper class loader reads: " + new File(urls[0].toURI()).getPath());
	}
}

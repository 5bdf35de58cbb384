import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evnoto.putaoane.PutaoExtension;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the AIR runtime's part under Robolectric: loads the extension, then runs a calls file, one
 * call a line, "name|arg|arg", and prints each status event as "code level".
 * A line "activityResult|requestCode|resultCode" hands that result of the host activity on.
 */
@RunWith(RobolectricTestRunner.class)
public class PutaoExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		wrapper.setActivity(activity);

		PutaoExtension extension = new PutaoExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setStatusEventListener((code, level) -> System.out.println(code + " " + level));
		Map<String, FREFunction> functions = context.getFunctions();

		String callsFile = System.getProperty("calls", "example/calls.txt");
		for (String line : Files.readAllLines(Paths.get(callsFile), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] parts = line.split("\\|");
			if (parts[0].equals("activityResult")) {
				wrapper.onActivityResult(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), null);
				continue;
			}
			FREObject[] args = Arrays.stream(parts, 1, parts.length).map(FREObject::newObject)
					.toArray(FREObject[]::new);
			functions.get(parts[0]).call(context, args);
		}

		context.dispose();
		extension.dispose();
	}
}

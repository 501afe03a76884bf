/*
 * Tests UtilResources and AppProperties directly: finding a raw resource id by name with logging
 * when it is absent, clearing backgrounds and images through a nested view tree, and reading debug
 * mode from the application's debuggable flag.
 */
package net.draratro.baby.animals.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.draratro.baby.animals.gui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilResourcesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void getResIdFindsAnIdByNameAndLogsAMissingOne() {
		// The id is found by name among the fields of R.raw; a name with no raw resource gives -1
		// and one log entry under the tag UtilResources.
		assertEquals(R.raw.say_lion, UtilResources.getResId("say_lion", app, R.raw.class));
		assertEquals(-1, UtilResources.getResId("girafe", app, R.raw.class));
		assertEquals(1, ShadowLog.getLogsForTag("UtilResources").size());
	}

	@Test
	public void removeImageViewRecursivelyClearsANestedTree() {
		FrameLayout root = new FrameLayout(app);
		LinearLayout inner = new LinearLayout(app);
		ImageView image = new ImageView(app);
		// Backgrounds and an image sit at two levels under a plain LinearLayout, so the clearing
		// must pass through a non-image group to reach the ImageView.
		root.setBackgroundResource(R.drawable.fond);
		image.setBackgroundResource(R.drawable.fond_mer);
		image.setImageResource(R.drawable.lion);
		inner.addView(image);
		root.addView(inner);

		UtilResources.removeImageViewRecursively(root);

		assertNull(root.getBackground());
		assertNull(image.getBackground());
		assertNull(image.getDrawable());
	}

	@Test
	public void debugModeFollowsTheDebuggableFlag() {
		// Sets and then clears the flag on the application info, checking both results; the flag
		// is left cleared afterward.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(AppProperties.isCheckModeDebugActivate(app));
		app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		assertFalse(AppProperties.isCheckModeDebugActivate(app));
	}
}

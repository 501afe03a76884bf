/*
 * Checks that the package's launch intent opens ActivityHome, that its title and three category
 * buttons carry the expected text, and that each button starts ActivityPlay with the matching
 * category. Each test launches its own activity through launch(), reads the views by id, and
 * inspects the started intents through Robolectric's shadow of the activity.
 */
package net.draratro.baby.animals.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import net.draratro.baby.animals.manager.Data.Category;
import net.draratro.baby.animals.util.AppProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher opens the home screen, and its buttons open the play screen of their category.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

	/**
	 * Resolves the launch intent from the package manager, as a home screen tap would, and fails
	 * early if it does not target ActivityHome; setup() then drives the activity through create,
	 * start and resume before it is returned.
	 */
	private ActivityHome launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ActivityHome.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityHome.class, launcher).setup().get();
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	private static String text(ActivityHome home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherShowsTitleWordedButtonsAndStoresScreenSize() {
		ActivityHome home = launch();

		assertEquals(home.getString(R.string.app_title), text(home, R.id.home_title));
		System.out.println("Home screen: " + text(home, R.id.home_title) + " | "
				+ text(home, R.id.home_button_sauvage) + " | " + text(home, R.id.home_button_ferme)
				+ " | " + text(home, R.id.home_button_mer));
		assertEquals("Sauvage", text(home, R.id.home_button_sauvage));
		assertEquals("Ferme", text(home, R.id.home_button_ferme));
		assertEquals("Mer", text(home, R.id.home_button_mer));
		// Launching the home screen must leave AppProperties holding the display's width and
		// height, so the stored size matches the display metrics.
		assertEquals(home.getResources().getDisplayMetrics().widthPixels, AppProperties.getScreenWidth());
		assertEquals(home.getResources().getDisplayMetrics().heightPixels, AppProperties.getScreenHeight());
	}

	@Test
	public void eachButtonStartsPlayWithItsCategory() {
		ActivityHome home = launch();
		// The two arrays are paired by index, so button i must start category i and their orders
		// must stay matched.
		int[] buttons = { R.id.home_button_sauvage, R.id.home_button_ferme, R.id.home_button_mer };
		Category[] categories = { Category.SAUVAGE, Category.FERME, Category.MER };

		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent from its own click; a click that started nothing yields null and fails on the
			// next line.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(ActivityPlay.class.getName(), started.getComponent().getClassName());
			// The extra key must match the one ActivityPlay reads for its category.
			assertEquals(categories[i], started.getSerializableExtra("PARAM_CATEGORY"));
		}
	}
}

/*
 * Drives ActivityPlay through its category intent and checks the shown animal, the background, and
 * the order of the sounds it plays, by recording every media player created. Its static helpers,
 * intent, idle, tap and assertShows, are shared with ActivityPlayAllTest, and idle advances the
 * main looper clock so that delayed sounds and the tap gate can be tested in exact milliseconds.
 */
package net.draratro.baby.animals.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.draratro.baby.animals.manager.Data.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {

	/** Every sound the activity plays, in order */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		// Every sound lasts 500 ms with no preparation delay, which fixes when the next sound
		// starts.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(500, 0));
		// Records each player's shadow as it is created, so players.get(i) is the i-th sound
		// started during the test.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * A null category leaves the extra out, which tests the activity's default category.
	 */
	static Intent intent(Class<? extends Activity> activity, Category category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
		if (category != null) {
			intent.putExtra("PARAM_CATEGORY", category);
		}
		return intent;
	}

	/**
	 * Advances the main looper's clock by millis and runs every task that falls due, including
	 * sound completions.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tap(Activity activity) {
		activity.findViewById(R.id.play_image).performClick();
	}

	/**
	 * Passes only if both the image's drawable resource and the title text are named after the
	 * animal; a name with no string resource makes getIdentifier return 0, and then getString
	 * throws.
	 */
	static void assertShows(Activity activity, String animal) {
		ImageView image = activity.findViewById(R.id.play_image);
		assertEquals(animal, activity.getResources().getResourceEntryName(
				shadowOf(image.getDrawable()).getCreatedFromResId()));
		String name = activity.getString(activity.getResources().getIdentifier(animal, "string", activity.getPackageName()));
		assertEquals(name, ((TextView) activity.findViewById(R.id.play_title)).getText().toString());
	}

	/**
	 * Returns the resource name of the background drawable on the view with id play_bg.
	 */
	static String background(Activity activity) {
		View bg = activity.findViewById(R.id.play_bg);
		return activity.getResources().getResourceEntryName(shadowOf(bg.getBackground()).getCreatedFromResId());
	}

	/**
	 * Returns the raw resource name that the index-th recorded player was created from.
	 */
	private String played(int index) {
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(players.get(index).getSourceResId());
	}

	@Test
	public void farmShowsFirstAnimalSaysItsNameThenPlaysItsCry() {
		ActivityPlay play = Robolectric.buildActivity(ActivityPlay.class, intent(ActivityPlay.class, Category.FERME)).setup().get();

		assertShows(play, "vache");
		assertEquals("fond", background(play));
		// At start only the spoken name plays; after its 500 ms the cry becomes the second player.
		assertEquals(1, players.size());
		assertEquals("say_vache", played(0));
		idle(500);
		assertEquals(2, players.size());
		assertEquals("vache", played(1));
	}

	@Test
	public void tapsAreGatedForTwoSecondsAndTheLastAnimalWrapsToTheFirst() {
		ActivityPlay play = Robolectric.buildActivity(ActivityPlay.class, intent(ActivityPlay.class, Category.FERME)).setup().get();

		// A tap right after start is ignored; after 2000 ms the next tap moves to index 1, ane.
		tap(play);
		assertShows(play, "vache");
		idle(2000);
		tap(play);
		assertShows(play, "ane");
		// Nine more accepted taps take index 1 to 10, and vache shows again only if the farm list
		// has ten animals, so that index 10 wraps to 0.
		for (int i = 0; i < 9; i++) {
			idle(2000);
			tap(play);
		}
		assertShows(play, "vache");
	}

	@Test
	public void animalWithoutCryOnlySaysItsName() {
		ActivityPlay play = Robolectric.buildActivity(ActivityPlay.class, intent(ActivityPlay.class, Category.FERME)).setup().get();
		// lapin is the seventh farm animal
		for (int i = 0; i < 6; i++) {
			// Six accepted taps move from index 0 to index 6.
			idle(2000);
			tap(play);
		}
		assertShows(play, "lapin");
		// The last sound is the name; after a further 2000 ms no new player has been created, so
		// no cry followed.
		int count = players.size();
		assertEquals("say_lapin", played(count - 1));
		idle(2000);
		assertEquals(count, players.size());
	}

	@Test
	public void noCategoryPlaysWildAnimalsOnTheirOwnBackground() {
		// With no category the wild list and its fond_sauvage background are used.
		ActivityPlay play = Robolectric.buildActivity(ActivityPlay.class, intent(ActivityPlay.class, null)).setup().get();

		assertShows(play, "elephant");
		assertEquals("fond_sauvage", background(play));
	}

	@Test
	public void configurationChangeKeepsTheAnimalAndPauseReopensTaps() {
		ActivityController<ActivityPlay> controller =
				Robolectric.buildActivity(ActivityPlay.class, intent(ActivityPlay.class, Category.MER)).setup();
		// The first tap after the two-second gate moves from the first sea animal to dauphin.
		idle(2000);
		tap(controller.get());
		assertShows(controller.get(), "dauphin");

		controller.recreate();
		assertShows(controller.get(), "dauphin");

		// After pause and resume the last player has been released (END), and a tap is accepted at
		// once, without idling, moving to requin.
		controller.pause().resume();
		assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
		tap(controller.get());
		assertShows(controller.get(), "requin");
	}
}

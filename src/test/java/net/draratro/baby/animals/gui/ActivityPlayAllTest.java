/*
 * Runs ActivityPlayAll on the wild animals and checks when the animal's name is spoken by
 * text-to-speech, with and without French available, reusing the intent, idle, tap and assertShows
 * helpers from ActivityPlayTest. The speech engine is started by hand through its init listener,
 * and every sound is given a 500 ms length so idle times can be counted exactly.
 */
package net.draratro.baby.animals.gui;

import static net.draratro.baby.animals.gui.ActivityPlayTest.assertShows;
import static net.draratro.baby.animals.gui.ActivityPlayTest.idle;
import static net.draratro.baby.animals.gui.ActivityPlayTest.intent;
import static net.draratro.baby.animals.gui.ActivityPlayTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import net.draratro.baby.animals.manager.Data.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayAllTest {

	@Before
	public void setUp() {
		// MediaInfo(500, 0) gives every sound a 500 ms duration with no preparation delay, so a
		// cry finishes after idle(500).
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(500, 0));
	}

	/** Starts the wild animals and plays the speech engine's part once it is ready */
	private ActivityController<ActivityPlayAll> start() {
		// setup() creates and resumes the activity, but the shadow speech engine never reports
		// itself ready, so onInit(SUCCESS) is called here to finish its startup.
		ActivityController<ActivityPlayAll> controller =
				Robolectric.buildActivity(ActivityPlayAll.class, intent(ActivityPlayAll.class, Category.SAUVAGE)).setup();
		tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return controller;
	}

	/**
	 * Takes the most recently created engine, so after recreate() it refers to the new activity's
	 * engine.
	 */
	private static ShadowTextToSpeech tts() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	@Test
	public void withFrenchTheCryPlaysThenTheNameIsSpoken() {
		// Must run before start() so that the engine reports French as available when the activity
		// sets it up.
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
		ActivityPlayAll play = start().get();

		assertShows(play, "elephant");
		assertTrue(tts().getSpokenTextList().isEmpty());
		// The elephant's 500 ms cry ends here, and only then is its name spoken.
		idle(500);
		assertEquals(play.getString(R.string.say_elephant), tts().getLastSpokenText());

		// girafe has no cry: its name is spoken at once
		idle(1500);
		// With the earlier idle(500) this tap comes 2000 ms after start.
		tap(play);
		assertShows(play, "girafe");
		assertEquals(play.getString(R.string.say_girafe), tts().getLastSpokenText());
	}

	@Test
	public void withoutFrenchNothingIsSpokenAndTapsReopenAtOnce() {
		ActivityController<ActivityPlayAll> controller = start();

		// Without French, taps advance the animal with no waiting between them, and nothing is
		// ever spoken.
		idle(500);
		tap(controller.get());
		assertShows(controller.get(), "girafe");
		tap(controller.get());
		assertShows(controller.get(), "hippo");
		assertTrue(tts().getSpokenTextList().isEmpty());

		// recreate() destroys and rebuilds the activity; the animal shown before must be restored.
		controller.recreate();
		assertShows(controller.get(), "hippo");
	}
}

package net.draratro.baby.animals.gui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import net.draratro.baby.animals.manager.Data;
import net.draratro.baby.animals.manager.Data.Category;
import net.draratro.baby.animals.util.UtilLog;
import net.draratro.baby.animals.util.UtilResources;

/**
 * Affichage de l'ensemble des objets
 */
public class ActivityPlayAll extends Activity implements OnInitListener {

	private int currentIndex = -1;
	private Category currentCategory = Category.SAUVAGE;
	private String currentObject = "";
	private TextView textview;
	private MediaPlayer mMediaPlayer;
	private CountDownTimer mCountTime;
	private Boolean isOKToNext = true;
	private TextToSpeech mTts;
	/**
	 * True only after TextToSpeech initialised with French available; until then nothing is
	 * spoken.
	 */
	private boolean soundActive = false;
	
	/**
	 * Initialisation de l'activité
	 */
	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		isOKToNext = true;
		// Full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Vue courante
		setContentView(R.layout.activity_playall);

		// Récup du paramètre
		currentCategory = (Category) getIntent().getSerializableExtra(Data.PARAM_CATEGORY);
		// A missing category falls back to SAUVAGE.
		if (currentCategory == null) {
			currentCategory = Category.SAUVAGE;
		}
		// Uses drawable "fond_<category>", or "fond" when that resource is absent.
		findViewById(R.id.play_bg).setBackgroundResource(getBackground());
		textview = findViewById(R.id.play_title);

		// The speech engine calls onInit once ready
		mTts = new TextToSpeech(this, this);
		initCounter();

		findViewById(R.id.play_image).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextObject(v);
			}
		});

		// Récup de la valeur
		final Object obj = getLastNonConfigurationInstance();
		if (obj != null) {
			currentIndex = (Integer) obj;
			currentObject = getObjectByIndex(currentIndex);
			displayImageAndText(findViewById(R.id.play_image));
		} else {
			nextObject(findViewById(R.id.play_image));
		}
	}

	/**
	 * Récupération du background
	 * 
	 * @return id
	 */
	private int getBackground() {
		int id = getBackground(currentCategory.getCategoryName());
		if (id > -1) {
			return id;
		} else {
			return R.drawable.fond;
		}
	}

	/**
	 * Suppression de l'activité
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// -----------------------------------------------
	// Changement d'orientation
	// -----------------------------------------------
	@Override
	public Object onRetainNonConfigurationInstance() {
		// The boxed current index, retained across a configuration change.
		return currentIndex;
	}

	@Override
	public void onInit(final int status) {
		// On failure or missing French data, soundActive stays false and names are never spoken.
		if (status == TextToSpeech.SUCCESS) {
			// Set preferred language to French.
			// Note that a language may not be available, and the result will
			// indicate this.
			int result = mTts.setLanguage(Locale.FRANCE);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Lanuage data is missing or the language is not supported.
				UtilLog.error(getClass(), "Language is not available.");
			} else {
				soundActive = true;
			}
		} else {
			// Initialization failed.
			UtilLog.error(getClass(), "Could not initialize TextToSpeech.");
		}
	}

	/**
	 * Affichage de l'objet suivant
	 */
	private void nextObject(final View imageView) {
		if (isOKToNext) {
			stopSound();
			startCounter();
			currentIndex = (currentIndex + 1) % sizeOfObjects();
			currentObject = getObjectByIndex(currentIndex);
			displayImageAndText(imageView);
			playAllSounds();
		}
	}

	/**
	 * Affichage de l'image et du nom de l'objet courant
	 */
	private void displayImageAndText(final View imageView) {
		((ImageView) imageView).setImageResource(getImage(currentObject));
		final int labelID = getLabel(currentObject);
		if (labelID > -1) {
			textview.setText(labelID);
		} else {
			textview.setText("");
		}
	}

	/**
	 * Nombre d'objet
	 * 
	 * @return nombre d'objet
	 */
	private int sizeOfObjects() {
		return Data.ANIMALS.get(currentCategory).length;
	}

	/**
	 * Récupération de l'objet en fonction de l'index
	 * 
	 * @param index
	 *            Index de l'image
	 * @return String
	 */
	private String getObjectByIndex(final int index) {
		return Data.ANIMALS.get(currentCategory)[index];
	}

	/**
	 * Lecture du son de l'objet courant, sinon prononciation de son nom
	 */
	private void playAllSounds() {
		// Lecture du son
		final int soundID = getSound(currentObject);
		// Prefers the recorded raw sound, whose completion then speaks the name. An animal with a
		// sound gets sound then name; one without gets only the name.
		if (soundID > -1) {
			playSound(soundID);
		} else {
			sayObject();
		}
	}

	/**
	 * Prononciation du nom de l'objet courant
	 */
	private void sayObject() {
		// Without speech the next-object gate is reopened immediately instead of waiting.
		if (soundActive) {
			final int labelID = getLabelToSay(currentObject);
			if (labelID > -1) {
				// QUEUE_FLUSH discards any utterance still queued. The text comes from a "say_"
				// string resource, not a raw one as in ActivityPlay.
				mTts.speak(getResources().getString(labelID),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			isOKToNext = true;
		}
	}

	/**
	 * Lecture du son
	 * 
	 * @param resID
	 *            id du son
	 */
	private void playSound(final int resID) {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(this, resID);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			mMediaPlayer.start();
		} catch (Exception e) {
			UtilLog.error(getClass(), "Erreur lors de la récupération du son", e);
		}
	}

	/**
	 * Mise en pause de l'activité : arrêt du son et du compteur
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopSound();
		desactiveCounter();
	}

	/**
	 * Arréte le son
	 */
	private void stopSound() {
		// Both output paths are stopped: speech and the media player.
		if (mTts != null) {
			mTts.stop();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}

	// -----------------------------------------------
	// Récupération des ressources
	// -----------------------------------------------
	/**
	 * Récupération du son associé à une réponse
	 * 
	 * @param resID
	 * @return
	 */
	private int getSound(final String resID) {
		return UtilResources.getResId(resID.toLowerCase(), this, R.raw.class);
	}

	/**
	 * Récupération du texte associé à une réponse
	 * 
	 * @param resID
	 * @return
	 */
	private int getLabel(final String resID) {
		return UtilResources.getResId(resID.toLowerCase(), this, R.string.class);
	}

	/**
	 * Récupération du label à dire associé à une réponse
	 * 
	 * @param resID
	 * @return
	 */
	private int getLabelToSay(final String resID) {
		// The "say_" prefix here looks up a string for speech synthesis.
		return UtilResources.getResId(Data.PREFIX_LABEL_TO_SAY + resID.toLowerCase(), this, R.string.class);
	}

	/**
	 * Récuperation de l'image associé à une réponse
	 * 
	 * @param resID
	 * @return
	 */
	private int getImage(final String resID) {
		return UtilResources.getResId(resID.toLowerCase(), this, R.drawable.class);
	}

	/**
	 * Récuperation du fond associé à une catégorie
	 * 
	 * @param resID
	 * @return
	 */
	private int getBackground(final String resID) {
		return UtilResources.getResId(Data.PREFIX_BG + resID.toLowerCase(), this, R.drawable.class);
	}

	/**
	 * Listener de fin du son : prononce ensuite le nom de l'objet
	 */
	private OnCompletionListener onCompletionListener = new OnCompletionListener() {
		public void onCompletion(final MediaPlayer pMp) {
			pMp.release();
			// Speaks the name after the recorded sound ends.
			sayObject();
		}
	};

	/**
	 * Initialisation du contrôleur de temps
	 */
	private void initCounter() {
		// Init timer
		mCountTime = new CountDownTimer(2000, 1000) {
			// 2000 ms total with 1000 ms ticks; only onFinish matters.
			public void onTick(final long pMillisUntilFinished) {
			}

			/**
			 * Fin du délai : autorise le passage à l'objet suivant
			 */
			public void onFinish() {
				synchronized (isOKToNext) {
					isOKToNext = true;
				}
			}
		};
	}

	/**
	 * Relance le counter
	 */
	private void startCounter() {
		// Cleared before starting so taps are blocked immediately.
		isOKToNext = false;
		mCountTime.start();
	}

	/**
	 * Désactive le counter
	 */
	private void desactiveCounter() {
		isOKToNext = true;
		if (mCountTime != null) {
			mCountTime.cancel();
		}
	}
}

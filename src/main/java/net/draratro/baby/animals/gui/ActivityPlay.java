package net.draratro.baby.animals.gui;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.draratro.baby.animals.manager.Data;
import net.draratro.baby.animals.manager.Data.Category;
import net.draratro.baby.animals.util.UtilLog;
import net.draratro.baby.animals.util.UtilResources;

/**
 * Affichage d'un exercice
 */
public class ActivityPlay extends Activity {

	/**
	 * Starts at -1 so the first advance gives (-1 + 1) % size = 0, the first animal.
	 */
	private int currentIndex = -1;
	private Category currentCategory = Category.SAUVAGE;
	private String currentObject = "";
	private TextView textview;
	private MediaPlayer mMediaPlayer;
	private CountDownTimer mCountTime;
	/**
	 * Gate for taps: false during the 2 s after each advance, true otherwise.
	 */
	private Boolean isOKToNext = true;
	
	/**
	 * Initialisation de l'activité
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		isOKToNext = true;
		// Full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before setContentView, as on the home screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Vue courante
		setContentView(R.layout.activity_play);

		// Récup du paramètre
		currentCategory = (Category) getIntent().getSerializableExtra(Data.PARAM_CATEGORY);
		// A missing category falls back to SAUVAGE.
		if (currentCategory == null) {
			currentCategory = Category.SAUVAGE;
		}
		// Uses drawable "fond_<category>" and falls back to the generic "fond" background when
		// that resource is absent.
		findViewById(R.id.play_bg).setBackgroundResource(getBackground());

		Typeface typeFace = Typeface.createFromAsset(getAssets(), UtilResources.SCOLAIRE_FONT);
		textview = findViewById(R.id.play_title);
		textview.setTypeface(typeFace);
		
		// The timer must exist before the first nextObject call, which starts it.
		initCounter();

		findViewById(R.id.play_image).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextObject(v);
			}
		});

		// Récup de la valeur
		final Object obj = getLastNonConfigurationInstance();
		// After a configuration change, shows the retained animal again without advancing,
		// replaying sound or blocking taps.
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
		// The boxed index read back in onCreate through getLastNonConfigurationInstance.
		return currentIndex;
	}

	/**
	 * Affichage de l'objet suivant
	 */
	private void nextObject(View imageView) {
		// Taps arriving before the timer finishes are ignored.
		if (isOKToNext) {
			stopSound();
			// The index then wraps: with 5 animals, index 4 becomes 0.
			startCounter();
			// Mise à jour de l'index courant
			currentIndex = (currentIndex + 1) % sizeOfObjects();
			currentObject = getObjectByIndex(currentIndex);

			// Changement d'image et de texte
			displayImageAndText(imageView);
			// Lecture du son
			sayObject();
		}
	}

	/**
	 * Nombre d'objet
	 * 
	 * @return nombre d'objet
	 */
	private int sizeOfObjects() {
		// An empty array here would make the modulo in nextObject throw ArithmeticException.
		return Data.ANIMALS.get(currentCategory).length;
	}

	/**
	 * Récupération de l'objet en fonction de l'index
	 * 
	 * @param index
	 *            Index de l'image
	 * @return String
	 */
	private String getObjectByIndex(int index) {
		return Data.ANIMALS.get(currentCategory)[index];
	}

	/**
	 * Affichage de l'image et du texte supplémentaire
	 * 
	 * @param imageView
	 *            ImageView
	 */
	private void displayImageAndText(View imageView) {
		((ImageView) imageView).setImageResource(getImage(currentObject));
		// Without a matching string resource the title is cleared.
		final int labelID = getLabel(currentObject);
		if (labelID > -1) {
			textview.setText(labelID);
		} else {
			textview.setText("");
		}
	}

	/**
	 * Lecture du son de l'objet courant
	 */
	private void playSound() {
		final int soundID = getSound(currentObject);
		if (soundID > -1) {
			playSound(soundID);
		}
	}

	/**
	 * Lecture du nom de l'objet courant
	 */
	private void sayObject() {
		// The recorded name plays first and its completion then plays the animal sound. If the
		// "say_" resource is missing, neither plays.
		final int soundToSay = getSoundToSay(currentObject);
		if (soundToSay > -1) {
			playSoundToSay(soundToSay);
		}
	}

	/**
	 * Lecture du son
	 * 
	 * @param resID
	 *            id du son
	 */
	private void playSound(int resID) {
		// Any previous player is released first. An exception, including a null player from
		// MediaPlayer.create, is only logged.
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(this, resID);
			mMediaPlayer.setOnCompletionListener(onCompletionListenerSound);
			mMediaPlayer.start();
		} catch (Exception e) {
			UtilLog.error(getClass(), "Erreur lors de la récupération du son", e);
		}
	}

	/**
	 * Lecture du son
	 * 
	 * @param resID
	 *            id du son
	 */
	private void playSoundToSay(int resID) {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(this, resID);
			mMediaPlayer.setOnCompletionListener(onCompletionListenerSoundToSay);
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
		// Cancelling the timer also reopens the tap gate for when the activity resumes.
		stopSound();
		desactiveCounter();
	}

	/**
	 * Arréte le son
	 */
	private void stopSound() {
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
	private int getSound(String resID) {
		// Resource names are the lowercased object name; raw, string and drawable resources share
		// that name.
		return UtilResources.getResId(resID.toLowerCase(), this, R.raw.class);
	}

	/**
	 * Récupération du texte associé à une réponse
	 * 
	 * @param resID
	 * @return
	 */
	private int getLabel(String resID) {
		return UtilResources.getResId(resID.toLowerCase(), this, R.string.class);
	}

	/**
	 * Récupération du son à dire associé à une réponse
	 * 
	 * @param resID
	 * @return
	 */
	private int getSoundToSay(String resID) {
		// Spoken names are raw resources prefixed "say_", so "Lion" maps to say_lion.
		return UtilResources.getResId(Data.PREFIX_LABEL_TO_SAY + resID.toLowerCase(), this, R.raw.class);
	}

	/**
	 * Récuperation de l'image associé à une réponse
	 * 
	 * @param resID
	 * @return
	 */
	private int getImage(String resID) {
		return UtilResources.getResId(resID.toLowerCase(), this, R.drawable.class);
	}

	/**
	 * Récuperation du fond associé à une catégorie
	 * 
	 * @param resID
	 * @return
	 */
	private int getBackground(String resID) {
		return UtilResources.getResId(Data.PREFIX_BG + resID.toLowerCase(), this, R.drawable.class);
	}

	/**
	 * Listener de fin du son de l'objet
	 */
	private OnCompletionListener onCompletionListenerSound = new OnCompletionListener() {
		public void onCompletion(MediaPlayer pMp) {
			pMp.release();
		}
	};
	/**
	 * Listener de fin du nom prononcé : lance le son de l'objet
	 */
	private OnCompletionListener onCompletionListenerSoundToSay = new OnCompletionListener() {
		public void onCompletion(MediaPlayer pMp) {
			pMp.release();
			// Plays the animal's own sound once its name has been said.
			playSound();
		}
	};

	/**
	 * Initialisation du contrôleur de temps
	 */
	private void initCounter() {
		//Init timer
		mCountTime = new CountDownTimer(2000, 1000) {
			// 2000 ms total with 1000 ms ticks; only onFinish matters.
			public void onTick(long pMillisUntilFinished) {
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
		if (mCountTime!=null) {
			mCountTime.cancel();
		}
	}
	
}

/*
 * Shows the home menu in full screen, saves the display size in AppProperties, and turns a tap on
 * one of three buttons into a start of ActivityPlay for the matching Data.Category. onCreate sets
 * the window features, inflates the layout, wires the buttons and then stores the screen size.
 * Each click goes through launchAction to displayGame, which puts the category into the intent
 * extras.
 */
package net.draratro.baby.animals.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.draratro.baby.animals.manager.Data;
import net.draratro.baby.animals.util.AppProperties;
import net.draratro.baby.animals.util.UtilLog;
import net.draratro.baby.animals.util.UtilResources;

/**
 * Activité principale
 */
public class ActivityHome extends Activity {

	/**
	 * Initialisation de l'activité
	 */
	@Override
    public void onCreate(final Bundle pSaveInstanceState) {
       // The title feature must be requested before setContentView below, because Android throws
       // once content has been added to the window.
       super.onCreate(pSaveInstanceState);
        
       // Full screen
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		   						WindowManager.LayoutParams.FLAG_FULLSCREEN);
       
       // Vue courante
       setContentView(R.layout.activity_home);        
       // Init components
       initComponents();
       // Init application properties
       initAppProperties();
	}
	
	/**
	 * Initialisation des paramètres de l'application
	 */
	@SuppressWarnings("deprecation")
	private void initAppProperties() {
		// Dimension de l'écran
		AppProperties.setScreenWidth(getWindowManager().getDefaultDisplay().getWidth());
		// The size is read once, on each onCreate, through the deprecated Display getters, in
		// pixels.
		AppProperties.setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());
	}
	
	/**
	 * Initialisation des différents composants
	 */
	private void initComponents() {
		// createFromAsset throws if no font exists at this assets path, so a renamed font file
		// makes the home screen crash.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), UtilResources.SCOLAIRE_FONT);

		// Titre
		TextView titleTextView = findViewById(R.id.home_title);
		titleTextView.setTypeface(typeFace);
		titleTextView.setText(R.string.app_title);
		
		// Cliquables
		findViewById(R.id.home_button_ferme).setOnClickListener(mListenerButtons);
		// All three buttons share one listener, and launchAction tells them apart by view id.
		findViewById(R.id.home_button_sauvage).setOnClickListener(mListenerButtons);
		findViewById(R.id.home_button_mer).setOnClickListener(mListenerButtons);
	}
	
	/**
	 * Listener sur les bouttons
	 */
	private OnClickListener mListenerButtons = new OnClickListener() {
		@Override
		public void onClick(View pButton) {
			launchAction(pButton.getId());
		}
	};

	/**
	 * Lancement de l'action correspondante
	 * @param pId
	 */
	private void launchAction(final int pId) {
		// An id that matches no case falls through and does nothing.
		switch (pId) {
			case R.id.home_button_sauvage:
				displayGame(Data.Category.SAUVAGE);
				break;
			case R.id.home_button_ferme:
				displayGame(Data.Category.FERME);
				break;
			case R.id.home_button_mer:
				displayGame(Data.Category.MER);
				break;
		}
	}
	
	/**
	 * Lancement use-case
	 */
	private void displayGame(Data.Category category) {
		UtilLog.debug(getClass(), "Start game action");
		
		Intent activityPlayIntent = new Intent(ActivityHome.this, ActivityPlay.class);
		// Ajout des paramètres
		Bundle b = new Bundle();
		// The enum travels as a Serializable extra, read back by ActivityPlay and ActivityPlayAll.
		b.putSerializable(Data.PARAM_CATEGORY, category);
		// ActivityPlay falls back to SAUVAGE when this extra is absent.
		activityPlayIntent.putExtras(b);
		// Lancement
		startActivity(activityPlayIntent);
	}
}

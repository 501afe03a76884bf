/*
 * Exposes fixed build flags and a licence duration through static getters, and keeps the screen
 * size in mutable static fields. Width and height start at -1 and keep that value until their
 * setters are called, so readers must set them first or handle -1. isCheckModeDebugActivate reads
 * the debuggable flag of the installed application at run time instead of the IS_MODE_DEBUG
 * constant, so the two can disagree.
 */
package net.draratro.baby.animals.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public abstract class AppProperties {
	
	/**
	 * The licence validity length in months, returned by getNombreDeMoisLicenseValable.
	 */
	private static final int NOMBRE_DE_MOIS_LICENSE_VALABLE = 6;
	public static final Integer NOMBRE_MAX_LEVELS_VERSION_LIGHT = 6;
	
	private static final boolean IS_MODE_DEBUG = true;
	private static final boolean IS_LIGHT_VERSION = false;
	private static final boolean MUST_CHECK_LICENCE = true;
	private static final boolean IS_ADVERT_ACTIVE = false;

	
	
	// variable not constant
	private static int sScreenWidth = -1;
	private static int sScreenHeight = -1;
	
	private AppProperties() {
		// none here
	}

	
	public static boolean isModeDebug() {
		return IS_MODE_DEBUG;
	}
		
	public static boolean isAdvertActive() {
		return IS_ADVERT_ACTIVE;
	}

	public static boolean isLightVersion() {
		return IS_LIGHT_VERSION;
	}
	
	public static boolean mustCheckLicense() {
		return MUST_CHECK_LICENCE;
	}

	public static int getScreenWidth() {
		return sScreenWidth;
	}

	/**
	 * Stores any value without checks, including negatives or -1.
	 */
	public static void setScreenWidth(int pScreenWidth) {
		sScreenWidth = pScreenWidth;
	}

	/**
	 * Stays -1 until setScreenHeight has been called.
	 */
	public static int getScreenHeight() {
		return sScreenHeight;
	}

	public static void setScreenHeight(int pScreenHeight) {
		sScreenHeight = pScreenHeight;
	}

	public static int getNombreDeMoisLicenseValable() {
		return NOMBRE_DE_MOIS_LICENSE_VALABLE;
	}
	
	/**
	 * Check if debug mode is activated
	 * @param pApplication application to check
	 * @return true if it's on debug mode, false otherwise
	 */
	public static boolean isCheckModeDebugActivate(Application pApplication) {
        // The AND keeps only the FLAG_DEBUGGABLE bit of the flags; any nonzero result means the
        // bit is set.
        return 0 != (pApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

}

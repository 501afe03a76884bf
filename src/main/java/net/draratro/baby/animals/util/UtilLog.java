/*
 * Wraps android.util.Log so each message is tagged with the simple name of the given class. Every
 * call does nothing unless DEV_MODE is true.
 */
package net.draratro.baby.animals.util;

import android.util.Log;

public abstract class UtilLog {

	/**
	 * Read once from AppProperties.isModeDebug when the class loads, and it does not change
	 * afterward.
	 */
	public static final Boolean DEV_MODE = AppProperties.isModeDebug();

	/**
	 * static utils
	 */
	private UtilLog() {
		// empty here
	}
	
	public static void debug(Class<?> pMyClass, String pMess) {
		if(DEV_MODE) {
			Log.d(pMyClass.getSimpleName(), pMess);
		}
	}
	
	public static void info(Class<?> pMyClass, String pMess) {
		if(DEV_MODE) {
			Log.i(pMyClass.getSimpleName(), pMess);
		}
	}
	
	public static void warn(Class<?> pMyClass, String pMess) {
		if(DEV_MODE) {
			Log.w(pMyClass.getSimpleName(), pMess);
		}
	}
	
	public static void error(Class<?> pMyClass, String pMess) {
		if(DEV_MODE) {
			Log.e(pMyClass.getSimpleName(), pMess);
		}
	}
	/**
	 * Passes the throwable on to Log.e so that its stack trace is logged with the message.
	 */
	public static void error(Class<?> pMyClass, String pMess, Throwable pTh) {
		if(DEV_MODE) {
			Log.e(pMyClass.getSimpleName(), pMess, pTh);
		}
	}

}

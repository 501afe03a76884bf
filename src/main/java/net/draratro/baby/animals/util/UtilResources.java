package net.draratro.baby.animals.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public abstract class UtilResources {

	
	public static final Class<UtilResources> TAG = UtilResources.class;
	public static final String DIGITAL_FONT = "fonts/Crysta.ttf";
	public static final String DIGITAL_FONT2 = "fonts/Digit.ttf";
	public static final String DEFAULT_FONT = "fonts/mishmash.ttf";
	public static final String SCOLAIRE_FONT = "fonts/Cursif.ttf";
	
	private UtilResources() {
		// nothing here
	}
	
	/**
	 * Looks up a resource id by its field name in the given R class
	 * @param pVariableName name of the resource field
	 * @param pContext context
	 * @param pClazz R class holding the field
	 * @return id of the resource desired, -1 if not found
	 */
	public static int getResId(final String pVariableName, final Context pContext, final Class<?> pClazz) {
	    try {
	        Field idField = pClazz.getDeclaredField(pVariableName);
	        // The field is static, so the object passed to getInt is ignored.
	        return idField.getInt(idField);
	    } catch (Exception e) {
	    	UtilLog.warn(TAG, "Impossible to find resource " + pVariableName + " in " + pClazz.getSimpleName());
	        return -1;
	    } 
	}
	
	
	/**
	 * Remove all image of the view, allow view to be GC properly
	 * @param pView view to reset
	 */
	public static <T extends View> void removeImageViewRecursively(View pView) {

		// A null view is ignored, which also covers null children.
		if(pView != null) {
			
			pView.setBackgroundDrawable(null);
			pView.clearAnimation();

			// Containers are walked recursively. Only non-container ImageViews lose their image
			// drawable.
			if(pView instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) pView;
				// The count is read once, so children must not be added or removed while the loop
				// runs.
				int size = viewGroup.getChildCount();
				for (int i=0; i<size; i++) {
					View child = viewGroup.getChildAt(i);
					removeImageViewRecursively(child);
				}
			} else if(pView instanceof ImageView) {
				((ImageView) pView).setImageDrawable(null);
			}
		}
	}

	private static <T extends View> void clearImageInView(T pView) {
		if(pView != null) {
			pView.setBackgroundDrawable(null);
			if(pView instanceof ImageView) {
				ImageView imageView = (ImageView) pView;
				imageView.setImageDrawable(null);
			}
		}
	}
}

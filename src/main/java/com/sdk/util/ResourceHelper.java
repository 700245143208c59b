/*
 * Resolves resource ids by name at runtime from a context stored by init. Every lookup returns 0,
 * or null, until init has received a non-null context. Ids come from getIdentifier, which returns
 * 0 for unknown names. Styleable values are read by reflection from the R$styleable class in the
 * context's package.
 */
package com.sdk.util;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {

	private static Context appContext;

	/**
	 * A null context is ignored, so the last non-null context is kept.
	 */
	public static void init(Context context) {
		if (context != null) {
			appContext = context;
		}
	}

	public static int getLayoutId(String layoutId) {
		if (appContext == null)
			return 0;
		return appContext.getResources().getIdentifier(layoutId, "layout", appContext.getPackageName());
	}

	public static int getStringId(String stringId) {
		if (appContext == null)
			return 0;
		return appContext.getResources().getIdentifier(stringId, "string", appContext.getPackageName());
	}
	
	public static String getString(String stringId) {
		if (appContext == null)
			return null;
		// An unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
		return appContext.getString(getStringId(stringId));
	}

	public static int getDrawableId(String drawId) {
		if (appContext == null)
			return 0;
		return appContext.getResources().getIdentifier(drawId, "drawable", appContext.getPackageName());
	}
	
	public static int getStyleId(String styleId) {
		if (appContext == null)
			return 0;
		return appContext.getResources().getIdentifier(styleId, "style", appContext.getPackageName());
	}
	
	public static int getViewId(String viewId) {
		if (appContext == null)
			return 0;
		return appContext.getResources().getIdentifier(viewId, "id", appContext.getPackageName());
	}
	
	public static int getColorId(String colorId) {
		if (appContext == null)
			return 0;
		return appContext.getResources().getIdentifier(colorId, "color", appContext.getPackageName());
	}

	public static int getDimenId(String dimenId) {
		if (appContext == null)
			return 0;
		return appContext.getResources().getIdentifier(dimenId, "dimen", appContext.getPackageName());
	}

	public static final int[] getStyleableArray(String resName) {
		int[] value = null;
		try {
			if (appContext == null)
				return value;
			// Any failure here, such as a missing class or field, or a field of the wrong type, is
			// swallowed and null is returned.
			Field field = Class.forName(appContext.getPackageName()+".R$styleable").getDeclaredField(resName);
			value = (int[])field.get(null);
		} catch (Throwable t) {
		}
		return value;
	}
	
	public static final int getStyleableInt(String resName) {
		int value = 0;
		try {
			if (appContext == null)
				return value;
			Field field = Class.forName(appContext.getPackageName()+".R$styleable").getDeclaredField(resName);
			// The field must hold an Integer; otherwise the cast fails and 0 is returned.
			value = (Integer)field.get(null);
		} catch (Throwable t) {
		}
		return value;
	}
}

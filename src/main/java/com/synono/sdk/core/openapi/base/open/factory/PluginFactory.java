/*
 * Builds objects by reflection from a class name. It first looks for a constructor that takes an
 * Activity or a Context and falls back to the no-argument constructor. It can reach non-public
 * constructors, and it reports every failure by returning null.
 */
package com.synono.sdk.core.openapi.base.open.factory;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Constructor;

public class PluginFactory {
	/**
	 * Needs a non-null activity to try the Activity constructor. With a null activity it returns
	 * null without trying the no-argument one.
	 */
	public static Object newPlugin(String className, Activity activity) {
		try {
			Class<?> pluginClass = Class.forName(className);
			if (activity != null) {
				Constructor<?> constructor = pluginClass
						.getDeclaredConstructor(new Class[] { Activity.class });
				// Lets a private or package-private constructor be called too.
				constructor.setAccessible(true);
				return constructor
						.newInstance(new Object[] { activity });
			}
		} catch (Exception e) {
			// fall back to the no-argument constructor
			if (className == null) {
				return null;
			}
			// Any other failure, such as a missing class, no Activity constructor or a constructor
			// that throws, is retried through the no-argument path.
			return newPlugin(className);
		}
		return null;
	}

	public static Object newPluginContext(String className,
			Context context) {
		try {
			Class<?> pluginClass = Class.forName(className);
			if (context != null) {
				Constructor<?> constructor = pluginClass
						.getDeclaredConstructor(new Class[] { Context.class });
				constructor.setAccessible(true);
				return constructor
						.newInstance(new Object[] { context });
			}
		} catch (Exception e) {
			// fall back to the no-argument constructor
			if (className == null) {
				return null;
			}
			// Falls back to the no-argument constructor just as the Activity version does.
			return newPlugin(className);
		}
		return null;
	}

	public static Object newPlugin(String className) {
		// Every exception is swallowed, so null means the class could not be loaded or built.
		try {
			Class<?> pluginClass = Class.forName(className);
			Constructor<?> constructor = pluginClass
					.getDeclaredConstructor(new Class[0]);
			constructor.setAccessible(true);
			return constructor.newInstance(new Object[0]);
		} catch (Exception e) {
		}
		return null;
	}
}

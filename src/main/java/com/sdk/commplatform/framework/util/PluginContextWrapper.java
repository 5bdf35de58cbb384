/*
 * Wraps an Android context so that resource, asset and class-loader lookups go to supplied plugin
 * objects, and falls back to the base context when none is set. The static factory unwraps the
 * caller's context down to its innermost base and builds a fresh android.app.ContextImpl from it
 * by reflection. It then puts the plugin Resources into that impl, wraps the impl, and sets the
 * wrapper as the impl's outer context. If any reflection step throws, the stack trace is printed
 * and the factory returns null.
 */
package com.sdk.commplatform.framework.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Context wrapper that serves plugin resources and an optional class loader.
 */
public class PluginContextWrapper extends ContextWrapper {
	/**
	 * Plugin resources; when null, both resources and assets come from the base context.
	 */
	private Resources mResource;
	/**
	 * Optional loader, also settable later; when null, the base context's class loader is used.
	 */
	private ClassLoader mClassLoader;

	public PluginContextWrapper(Context base, Resources r) {
		super(base);
		mResource = r;
	}

	public PluginContextWrapper(Context base, Resources r, ClassLoader classLoader) {
		super(base);
		mResource = r;
		mClassLoader = classLoader;
	}

	@Override
	public AssetManager getAssets() {
		// Assets are taken from the plugin Resources, so assets and resources come from the same
		// source.
		return mResource == null ? super.getAssets() : mResource.getAssets();
	}

	@Override
	public Resources getResources() {
		return mResource == null ? super.getResources() : mResource;
	}

	@Override
	public ClassLoader getClassLoader() {
		return mClassLoader != null ? mClassLoader : super.getClassLoader();
	}

	public void setClassLoader(ClassLoader mClassLoader) {
		this.mClassLoader = mClassLoader;
	}

	// unwraps nested ContextWrappers down to the innermost base context
	private static Object getImpl(Context context) {
		while (context instanceof ContextWrapper) {
			Context baseContext = ((ContextWrapper) context).getBaseContext();
			// A wrapper whose base is null ends the walk and is itself returned.
			if (baseContext != null) {
				context = baseContext;
				continue;
			}
			break;
		}
		return context;
	}

	public static Context constructContextWrapper(Context context, Resources res, ClassLoader classLoader, String resPath) {
		try {
			try {
				Class<?> contextImplClass = Class.forName("android.app.ContextImpl");

				Field resourcesField = contextImplClass.getDeclaredField("mResources");
				resourcesField.setAccessible(true);

				Object contextImpl = getImpl(context);

				Object newContext = null;

				// copy constructor where available, otherwise createAppContext
				try {

					Constructor<?> newContextImpl = contextImplClass.getConstructor(contextImplClass);
					newContext = newContextImpl.newInstance(contextImpl);

				} catch (NoSuchMethodException e) {

					// createAppContext needs the source impl's main thread and package info, which
					// are read from its private fields.
					Class[] param1 = new Class[] { Class.forName("android.app.ActivityThread"), Class.forName("android.app.LoadedApk") };
					Method createContext = contextImplClass.getDeclaredMethod("createAppContext", param1);
					Field mPackageInfoField = contextImplClass.getDeclaredField("mPackageInfo");
					Field mMainThreadField = contextImplClass.getDeclaredField("mMainThread");

					mPackageInfoField.setAccessible(true);
					mMainThreadField.setAccessible(true);
					createContext.setAccessible(true);

					// createAppContext is static, so Method.invoke ignores the target argument
					// passed here.
					newContext = createContext.invoke(contextImplClass, new Object[] { mMainThreadField.get(contextImpl), mPackageInfoField.get(contextImpl) });
				}

				// Sets the resources on the impl itself, so lookups that reach the impl directly,
				// and not only through the wrapper, also see the plugin Resources.
				resourcesField.set(newContext, res);

				PluginContextWrapper wrapper = new PluginContextWrapper((Context) newContext, res);

				if (classLoader != null) {
					wrapper.setClassLoader(classLoader);
				} else {
					if (context != null) {
						wrapper.setClassLoader(classLoader);
					}
				}

				// Makes the impl report the wrapper as its outer context, so code that holds the
				// impl is led back to the wrapper and its overrides.
				Method setOuterContext = contextImplClass.getDeclaredMethod("setOuterContext", Context.class);
				setOuterContext.setAccessible(true);
				setOuterContext.invoke(newContext, wrapper);

				return wrapper;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when a reflection step has thrown.
		return null;
	}
}

/*
 * Holds a target object and reflected Method handles. Each call invokes its handle only when the
 * handle is non-null, and prints any exception. dispatchTouch forwards a MotionEvent, and
 * isEnabled reports false when no answer is obtained.
 */
package com.jalbemex.input;

import android.view.MotionEvent;

import java.lang.reflect.Method;

/**
 * Forwards calls to a target object through the Java Reflection API.
 */
public final class TouchProxy
{
	private Object target;
	private Method enabledMethod;
	private Method queryMethod;
	private Method touchMethod;

	public final void dispatchTouch(MotionEvent event)
	{
		if (touchMethod != null)
		{
			try
			{
				touchMethod.invoke(target, event);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public final boolean isEnabled()
	{
		boolean result = false;
		if (enabledMethod != null)
		{
			try
			{
				// A null return fails on unboxing and is caught, leaving result false.
				result = (Boolean)enabledMethod.invoke(target);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
}

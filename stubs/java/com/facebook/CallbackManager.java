package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the Facebook SDK's callback manager: hands each activity result to the callback
// registered for its request code and ignores the others.
public class CallbackManager
{
	public interface Callback
	{
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

	public void registerCallback(int requestCode, Callback callback)
	{
		callbacks.put(requestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Callback callback = callbacks.get(requestCode);
		if (callback == null)
			return false;
		callback.onActivityResult(resultCode, data);
		return true;
	}

	public static class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager();
		}
	}
}

package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for the Unity engine's player: prints each message sent to Unity and keeps them in order.
public class UnityPlayer
{
	/** The text of each message sent to Unity, in order (the code and its threads all send). */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String obj, String method, String msg)
	{
		// Unity invokes method on obj; this only keeps msg.
		messages.add(msg);
		System.out.println("Unity <- " + obj + "." + method + ": " + msg);
	}
}

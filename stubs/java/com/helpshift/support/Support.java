package com.helpshift.support;

import android.app.Activity;
import android.content.Intent;

// Stand-in for Helpshift's support screens: starts an intent nothing resolves, so a run sees which
// screen was asked for.
public class Support
{
	public static final String ACTION_FAQS = "com.helpshift.stub.FAQS";
	public static final String ACTION_CONVERSATION = "com.helpshift.stub.CONVERSATION";

	public static void showFAQs(Activity activity)
	{
		activity.startActivity(new Intent(ACTION_FAQS));
	}

	public static void showConversation(Activity activity)
	{
		activity.startActivity(new Intent(ACTION_CONVERSATION));
	}
}

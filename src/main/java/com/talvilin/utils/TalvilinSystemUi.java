/*
 * Keeps the activity in immersive full screen. It listens for system UI visibility changes on the
 * decor view and reapplies TalvilinUtils.setFullScreen whenever the fullscreen flag is cleared.
 */
package com.talvilin.utils;

import android.view.View;

import com.talvilin.activity.TalvilinActivity;

public class TalvilinSystemUi
{
	private static TalvilinSystemUi instance = null;

	public static TalvilinSystemUi getInstance()
	{
		if (instance == null)
		{
			instance = new TalvilinSystemUi();
		}
		return instance;
	}

	// 系统栏显示出来时再次隐藏，保持全屏
	@SuppressWarnings("deprecation")
	public void registUiChangeListen()
	{
		final View decorView = TalvilinActivity.getInstance().getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility)
			{
				// Only the fullscreen bit is tested, so the change that setFullScreen itself
				// triggers, with the bit set again, does nothing further.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
				{
					TalvilinUtils.getInstance().setFullScreen();
				}
			}
		});
	}
}

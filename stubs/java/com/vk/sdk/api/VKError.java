package com.vk.sdk.api;

// Stand-in for the VK SDK's error: the login screen's result code.
public class VKError
{
	public final int resultCode;

	public VKError(int resultCode)
	{
		this.resultCode = resultCode;
	}

	@Override
	public String toString()
	{
		return "VKError resultCode " + resultCode;
	}
}

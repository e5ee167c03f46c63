package com.google.android.gms.common.api;

// Stand-in for a Google Play services pending result: the stand-in's results are ready at once.
public class PendingResult<R>
{
	private final R result;

	public PendingResult(R result)
	{
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback)
	{
		callback.onResult(result);
	}
}

package com.google.android.gms.common.api;

// Stand-in for a Google Play services API token, added to a GoogleApiClient with its options.
public final class Api<O>
{
}

package com.google.android.gms.common;

// Stand-in for Google Play services' connection result (the stand-in's client never fails to connect).
public class ConnectionResult
{
}

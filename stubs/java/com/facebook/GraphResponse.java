package com.facebook;

// Stand-in for a Facebook Graph API response (the stand-in's answer is the JSON object passed with it).
public class GraphResponse
{
	GraphResponse()
	{
	}
}

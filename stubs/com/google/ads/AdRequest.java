/*
 * Stand-in for the ad service's AdRequest: the ad service is not served by any registry here and
 * is not rebuilt. It carries nothing.
 */
package com.google.ads;

public class AdRequest
{

	public AdRequest()
	{
	}

}

/*
 * Stand-in for the ad service's AdView: the ad service is not served by any registry here and is
 * not rebuilt. It is a plain empty View; loadAd contacts nothing and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}

}

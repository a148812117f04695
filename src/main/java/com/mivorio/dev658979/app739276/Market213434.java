/*
 * Opens a store page for the sub-link held in a string resource, choosing the link format by which
 * store the app targets and falling back to the Play store scheme.
 */
package com.mivorio.dev658979.app739276;

import android.content.Context;
import android.widget.Toast;

public class Market213434
{
	public void runIntent(Context context)
	{
		String subLink = context.getApplicationContext().getResources().getString(R.string.Market213434_sublink);

		boolean run = false;
		// For the Amazon store, an empty asset id shows a toast instead; in both that branch and
		// the alternate-store branch, setting run skips the Play fallback even if nothing opened.
		if (LinkUtils.isAmazonAppstore())
		{
			String assetId = LinkUtils.getAmazonAssetId(subLink);
			if (assetId.length() > 0)
			{
				LinkUtils.openUri(context,
						"amzn://apps/" + assetId,
						"http://www.amazon.com/gp/mas/dl/" + assetId);
				run = true;
			}
			else
			{
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
				run = true;
			}
		}
		else if (LinkUtils.isAlternateAppstore())
		{
			String uri = LinkUtils.getAlternateStoreUri(context, subLink);
			if (uri != null && !uri.equals(""))
			{
				LinkUtils.openUri(context, uri, uri);
			}
			run = true;
		}
		if (!run)
		{
			//kick off the Android market
			String marketUriString = "market://" + subLink;
			String webUriString = "http://play.google.com/store/";
			if (subLink.startsWith("details?") || subLink.startsWith("developer?"))
				webUriString += "apps/";
			else if (subLink.startsWith("dev?"))
				webUriString = "https://play.google.com/store/apps/";
			webUriString += subLink;
			LinkUtils.openUri(context, marketUriString, webUriString);
		}
	}
}

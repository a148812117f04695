/*
 * Base for interstitial ad helpers. A subclass supplies loading, readiness, display and an ad
 * state, and this class decides when the caller's pending action runs relative to the ad. show
 * stores the action and runs it before the ad, on display, or in place of the ad. onDismissed and
 * onCompleted run it on close or completion, and each path reports back to AdManager.
 */
package com.mivorio.dev658979.app739276;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	boolean adsEnabled = true;
	private Runnable pendingAction;
	
	static AudioItem currentAudio;
	//set while waiting for playing audio to pause; the paused item is then kept in currentAudio
	static boolean audioWasPlaying;
	
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent == null ? null : intent.getAction();
 			
			if ((intent == null) || !"".equals(action))
			{
			    // not an audio state broadcast
			    return;
			}

			String stateName = intent.getStringExtra("");
			PlaybackStates.PlaybackState state = PlaybackStates.PlaybackState.valueOf(stateName);
						
			switch (state)
			{
				// Only the Paused state acts, and only while audioWasPlaying is set: the item from
				// the broadcast goes into currentAudio and the flag is cleared.
				case Paused:
					//is there a pending break waiting on the audio to stop?
					if (audioWasPlaying)
					{
						currentAudio = intent.getParcelableExtra("");
						audioWasPlaying = false;
					}
					break;
				default:
					break;
			}
		}
	}
	
	static AudioServiceReceiver audioReceiver;

    static Context appContext;

    /**
     * Clears the action after running it, so each action runs at most once even when several paths
     * call this, for example RUN_BEFORE_AD followed by a failed showAd.
     */
    private void runPendingAction()
    {
        if (pendingAction != null)
        {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();
    protected abstract boolean canShowOn(Activity activity);

    public final boolean show(Runnable action)
    {
        this.pendingAction = action;
        if (getAdState() == AdState.RUN_BEFORE_AD)
        {
            runPendingAction();
        }
        boolean shown = showAd();
        // A failed show runs the action right away, so the caller does not wait for an ad that
        // will never close.
        if (!shown || getAdState() == AdState.RUN_ON_SHOW)
        {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        return shown;
    }

    protected abstract boolean isReady();
    protected abstract boolean showAd();
    protected abstract void load();

    protected void onHidden()
    {

    }

    protected final void onDismissed()
    {
        if (getAdState() == AdState.RUN_ON_CLOSE || getAdState() == AdState.RUN_ON_COMPLETE)
        {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    protected final void onCompleted()
    {
        if (getAdState() == AdState.RUN_ON_COMPLETE)
        {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }
}

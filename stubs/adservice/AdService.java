package adservice;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not rebuilt here: its banner is a plain placeholder, and
 * it never fills an interstitial.
 */
public final class AdService {

	private AdService() {}

	public static TextView createBanner(Context context, String placement) {
		TextView banner = new TextView(context);
		banner.setText("Ad (" + placement + ")");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
		banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		return banner;
	}

	public static void loadInterstitial() {
		Log.i("AdService", "interstitial requested");
	}

	public static boolean hasInterstitial() {
		return false;
	}

	public static boolean showInterstitial() {
		return false;
	}
}

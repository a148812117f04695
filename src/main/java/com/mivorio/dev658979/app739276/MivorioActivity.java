/*
 * Shared base for the app's screens. Subclasses override the hooks, whose defaults give no
 * toolbar, no detail theme, no parent and an empty analytics type. The parent, found by loading
 * the class names from getParentClassNamesArray, decides three things: whether Up shows, what Up
 * starts, and whether finishing this screen ends the analytics session.
 */
package com.mivorio.dev658979.app739276;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Subclasses answer the hooks below; onCreate lays the detail theme
 * overlay, sets the content view, shows the bar with Up when a parent is reachable and logs the
 * page view.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overlay must reach the theme before super.onCreate and setContentView; otherwise
		// views inflated from the layout would not see it.
		if (isDetailActivity())
			getTheme().applyStyle(getDetailOverridesResId(), true);
		super.onCreate(savedInstanceState);
		// Because the action bar is read only after this call, a subclass can install its own
		// toolbar here first.
		setContentView();

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			if (isToolbarEnabled())
				bar.show();
			else
				bar.hide();
			bar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
		AnalyticsTracker.logPageView(getActivityTypeForAnalytics());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The app's root screen has no reachable parent; when it finishes, the app is left.
		if (isFinishing() && !isParentReachable())
			AnalyticsTracker.endSession();
	}

	/**
	 * Up starts the reachable parent screen, reusing it when it is in the back stack.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			Intent parent = new Intent(this, NavigationHelper.getParentClass(this));
			// CLEAR_TOP with SINGLE_TOP hands the intent to a parent already in the task instead
			// of creating a new one. finish then drops this screen even when the parent was not
			// below it.
			parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(parent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setContentView() {
	}

	protected void setToolbarTitle(int resId) {
		setTitle(resId);
	}

	protected String getActivityTypeForAnalytics() {
		return "";
	}

	protected String getActivityTitleForAnalytics() {
		return String.valueOf(getTitle());
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	protected boolean isToolbarEnabled() {
		return false;
	}

	protected boolean isDetailActivity() {
		return false;
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected boolean isParentReachable() {
		return false;
	}

	public String[] getParentClassNamesArray() {
		return new String[0];
	}

	public static class NavigationHelper {

		/**
		 * A parent is reachable when a class named in the activity's parent array loads and is
		 * not the activity's own class.
		 */
		public boolean isParentReachable(MivorioActivity activity, String style) {
			return getParentClass(activity) != null;
		}

		/**
		 * The first listed name that loads and is not this activity's own class wins. Names that
		 * fail to load are skipped, and null means none qualified, as with an empty array.
		 */
		static Class<?> getParentClass(MivorioActivity activity) {
			for (String name : activity.getParentClassNamesArray()) {
				try {
					Class<?> parent = Class.forName(name);
					if (parent != activity.getClass())
						return parent;
				} catch (ClassNotFoundException e) {
				}
			}
			return null;
		}
	}
}

/*
 * A ViewPager with only the constructor that layout inflation calls; the viewer builds it from its
 * layout.
 */
package com.mivorio.dev658979.app739276;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager, inflated from R.layout.photo_main.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * Set by Gallery126760_Content on each page change; the pager reads nothing from it.
	 */
	Object e;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

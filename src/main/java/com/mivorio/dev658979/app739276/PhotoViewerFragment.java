/*
 * Builds one viewer page from its argument Bundle. newInstance stores the path, title, caption and
 * caption visibility there and hands over an ImageLoader. onCreateView reads them back and starts
 * the photo load, and setCaptionsVisible updates both the stored flag and the live panel.
 */
package com.mivorio.dev658979.app739276;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, with its title and caption in a panel that can be hidden.
 * The values live in the arguments, so a page that the system restores shows the same.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	/**
	 * Held only in memory, not in the arguments, so it is lost when the system recreates the page.
	 */
	private ImageLoader imageLoader;
	/**
	 * Null until onCreateView runs.
	 */
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ImageLoader imageLoader) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

		ImageView photo = view.findViewById(R.id.photo);
		// A page that the system restored was handed no loader.
		if (imageLoader == null)
			imageLoader = ImageLoader.create(getActivity());
		String path = args.getString(ARG_PATH);
		// The tag is set before the load so that ThumbnailTask can match it when the bitmap
		// arrives later. A cache hit is set right away below instead.
		photo.setTag(path);
		BitmapDrawable drawable = imageLoader.loadImage(path, new ThumbnailTask(photo, path));
		if (drawable != null)
			photo.setImageDrawable(drawable);
		// A long-press on the photo reaches the activity's context menu.
		registerForContextMenu(photo);
		return view;
	}

	/**
	 * Shows or hides the caption panel; with animate, the panel fades in or out.
	 */
	public void setCaptionsVisible(boolean visible, boolean animate) {
		// Stored first so that a view created later, or after a restore, shows the latest choice
		// even when there is no panel yet.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (captionPanel == null)
			return;
		// Visibility is set before the fade so the panel keeps its end state once the animation is
		// over. The fade is posted to the panel rather than started here.
		captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		if (animate) {
			Animation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionPanel.post(new AnimationStarter(captionPanel, fade));
		}
	}
}

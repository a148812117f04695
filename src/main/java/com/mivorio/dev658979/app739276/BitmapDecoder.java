/*
 * Turns an image stream into a bitmap through BitmapFactory with no sampling or options. The
 * caller still owns and closes the stream.
 */
package com.mivorio.dev658979.app739276;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {

	private BitmapDecoder() {}

	/**
	 * Returns null when the stream holds no image that can be decoded.
	 */
	static Bitmap decode(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}
}

package com.pribevan.view.photoview;

import android.widget.ImageView;

/**
 * Coordinates are passed through as given by the caller of onPhotoTap.
 */
public interface OnPhotoTapListener{

	/**
	 * Called when the user taps on the photo shown in {@code view} at {@code x}, {@code y}.
	 */
	void onPhotoTap(final ImageView view, final float x, final float y);
}

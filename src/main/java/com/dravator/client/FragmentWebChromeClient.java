/*
 * Passes X5 WebView chrome events to fields and listeners on AbsBaseFragment. Geolocation and
 * file-chooser requests are either answered at once or stored on the fragment while runtime
 * permissions are requested, with codes 7 and 6. Fullscreen custom views are added to and removed
 * from the fragment's fullscreenContainer, and customView being non-null marks that one is
 * showing. Progress and title changes go to the fragment's optional listeners.
 */
package com.dravator.client;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dravator.client.ui.fragment.AbsBaseFragment;

public class FragmentWebChromeClient extends WebChromeClient {

    public final AbsBaseFragment fragment;

    public FragmentWebChromeClient(AbsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // When useSystemGeolocationPrompt is set, the X5 default handling runs and nothing is
        // stored on the fragment.
        if (fragment.useSystemGeolocationPrompt) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        // The origin and callback are stored before the permission check, so they are available if
        // the request has to wait for the permission result.
        fragment.geolocationOrigin = origin;
        fragment.geolocationCallback = callback;
        if (fragment.hasLocationPermission()) {
            // Grants this origin; the final false means the grant is not retained.
            callback.invoke(origin, true, false);
        } else if (!fragment.hasLocationPermission()) {
            // Request code 7 tells this request apart from the file-chooser permission request
            // (6).
            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    7);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Does nothing unless a view shown through onShowCustomView is present. An exception from
        // the callback is only printed, so the view is still removed and the slot cleared.
        if (fragment.customView != null && fragment.fullscreenContainer != null) {
            try {
                if (fragment.customViewCallback != null) {
                    fragment.customViewCallback.onCustomViewHidden();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.fullscreenContainer.removeView(fragment.customView);
            fragment.customView = null;
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        if (fragment.progressListener != null) {
            fragment.progressListener.onProgress(progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (fragment.titleListener != null) {
            fragment.titleListener.onReceiveTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Without a container there is nowhere to show the view, so the request is dropped without
        // calling the callback.
        if (fragment.fullscreenContainer == null) {
            return;
        }
        // Only one custom view at a time: a second request is refused by reporting it hidden
        // immediately.
        if (fragment.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        fragment.customView = view;
        fragment.customViewCallback = customViewCallback;
        view.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.fullscreenContainer.addView(fragment.customView, layoutParams);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Below API 21 the default X5 handling runs instead.
        if (Build.VERSION.SDK_INT >= 21) {
            // mode 1: multiple files may be chosen
            AbsBaseFragment.setAllowMultiple(fragment, fileChooserParams.getMode() == 1);
            // A pending callback is answered with null before being replaced, so the earlier
            // chooser request ends with no files.
            if (fragment.filePathCallback != null) {
                fragment.filePathCallback.onReceiveValue(null);
            }
            fragment.filePathCallback = valueCallback;
            // Camera and storage must both be granted. If either is missing, both are requested
            // with code 6 and the chooser does not open here.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(fragment.requireContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        6);
            } else {
                fragment.openFileChooser(fragment.allowMultiple);
            }
            // Returning true tells the WebView the request is taken and valueCallback will be
            // answered later.
            return true;
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }
}

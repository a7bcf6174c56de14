/*
 * Hosts an X5 WebView in a FrameLayout that also serves as the fullscreen container, and loads the
 * URL passed under URL_KEY. FragmentWebViewClient and FragmentWebChromeClient are built with this
 * fragment. The public fields hold pending geolocation, fullscreen-view, listener and file-chooser
 * state, which the result handlers below complete. Each pending callback is answered once and then
 * nulled, so a second result for the same request is ignored. A request for the client font is
 * served from a local file.
 */
package com.dravator.client.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dravator.client.ClientUtils;
import com.dravator.client.FragmentWebChromeClient;
import com.dravator.client.FragmentWebViewClient;
import com.dravator.client.ProgressListener;
import com.pribevan.utils.FontSwitcher;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 客户端网页Fragment：X5网页放在全屏容器中，页面的定位、全屏视频、进度、标题和选文件由两个客户端回调到这里
 */
public class AbsBaseFragment extends Fragment {
    /**
     * Read in onCreateView; AbsClientActivity stores the intent's data string under this key.
     */
    public static final String URL_KEY = "url";
    /** 选择文件的请求码；6、7为选文件与定位的权限请求码 */
    public static final int FILE_CHOOSER_REQUEST = 5;

    public interface TitleListener {
        void onReceiveTitle(String title);
    }

    /**
     * Set in onAttach.
     */
    public Context context;
    public WebView webView;
    public boolean useSystemGeolocationPrompt;
    public String geolocationOrigin;
    public GeolocationPermissionsCallback geolocationCallback;
    public View customView;
    public ViewGroup fullscreenContainer;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public ProgressListener progressListener;
    public TitleListener titleListener;
    /**
     * Answered exactly once, by onActivityResult or by a denied permission request 6, and then
     * cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Read when permission request 6 is granted, to open the chooser again in the same mode.
     */
    public boolean allowMultiple;

    public static void setAllowMultiple(AbsBaseFragment fragment, boolean allowMultiple) {
        fragment.allowMultiple = allowMultiple;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(requireContext());
        webView = new WebView(requireContext());
        // JavaScript is needed by the page and by the "client" interface AbsClientFragment adds.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FragmentWebViewClient(this));
        webView.setWebChromeClient(new FragmentWebChromeClient(this));
        layout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fullscreen container is the same layout that holds the WebView.
        fullscreenContainer = layout;
        String url = getArguments() == null ? null : getArguments().getString(URL_KEY);
        // With no arguments or no URL, nothing is loaded.
        if (url != null) webView.loadUrl(url);
        return layout;
    }

    public boolean hasLocationPermission() {
        // Either fine or coarse location is enough.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void openFileChooser(boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Lets pickers return several items through ClipData, which onActivityResult reads first.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        // A null title gives the system's default chooser title.
        startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
    }

    /**
     * 页面加载完成，子类可继承
     */
    public void onPageFinished(String url) {
    }

    /**
     * 页面请求客户端字体时返回自定义字体文件，其余请求原样返回
     */
    public WebResourceResponse shouldInterceptWebViewRequest(WebView webView, String url, WebResourceResponse response) {
        FontSwitcher fontSwitcher = FontSwitcher.getInstance(requireContext().getApplicationContext());
        // Requires both a URL ending in CLIENT_FONT_URL and a custom font. The font pair's second
        // value is used as the file path.
        if (url != null && url.endsWith(ClientUtils.CLIENT_FONT_URL) && fontSwitcher.getCustomFont() != null) {
            try {
                // If the font file is missing, the exception is swallowed and the original
                // response is returned.
                return new WebResourceResponse(ClientUtils.CLIENT_FONT_MIME_TYPE, ClientUtils.CLIENT_FONT_ENCODING,
                        new FileInputStream(new File(fontSwitcher.getCustomFont().second)));
            } catch (FileNotFoundException ignore) {
            }
        }
        return response;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results with no pending callback, are ignored.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) return;
        // Stays null on cancel or an empty result; delivering null tells the page no file was
        // chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Multi-select results come in ClipData and single ones in getData; ClipData is
            // checked first.
            if (data.getClipData() != null) {
                results = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < results.length; i++) results[i] = data.getClipData().getItemAt(i).getUri();
            } else if (data.getData() != null) {
                results = new Uri[]{data.getData()};
            }
        }
        // Always answered, even on cancel, so the page's file input gets exactly one reply; then
        // cleared.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from a cancelled request, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 6) {
            if (granted) {
                // The file callback stays pending until onActivityResult answers it.
                openFileChooser(allowMultiple);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        } else if (requestCode == 7 && geolocationCallback != null) {
            // The final false means the decision is not retained for later requests from this
            // origin.
            geolocationCallback.invoke(geolocationOrigin, granted, false);
            geolocationCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super. The field still points at the destroyed view until the next
        // onCreateView.
        if (webView != null) webView.destroy();
        super.onDestroyView();
    }
}

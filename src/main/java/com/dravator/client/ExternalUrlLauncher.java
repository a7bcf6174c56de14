/*
 * Decides whether a URL stays with the caller's web view or becomes an Android intent started from
 * the held activity. handleUrl is the only entry point. The activity given to the constructor must
 * be non-null, because it is used for resolving and starting intents.
 */
package com.dravator.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Launches non-web URIs as intents. When no activity resolves the intent, the store page of its package is opened.
 */
public class ExternalUrlLauncher {
    public Activity activity = null;

    public ExternalUrlLauncher(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Matches the web and in-page schemes http, https, ftp, file, inline, data, about and
     * javascript, plus any string with a colon before an "@".
     */
    public static final Pattern URL_PATTERN = Pattern.compile(
            "(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    /**
     * Returns false for web-like URLs; otherwise returns true if something was launched,
     * else the given fallback value.
     */
    public boolean handleUrl(String uri, boolean finish) {
        // uri must be non-null.
        String regex_urlStr = uri.toLowerCase();
        Matcher matcher = URL_PATTERN.matcher(regex_urlStr);
        if (matcher.matches() == true) {
            return false;
        }
        Intent intent;
        try {
            // URI_INTENT_SCHEME also parses "intent:" URIs, including any package they name.
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            return finish;
        }
        // Clearing component, selector and flags and adding BROWSABLE restricts the launch to
        // activities that accept browsable links, whatever target the URI named.
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setFlags(0);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                return finish;
            }
        }
        String pkg = intent.getPackage();
        boolean success = false;
        if (pkg != null) {
            Uri packageUri = Uri.parse("market://details?id=" + pkg);
            intent = new Intent(Intent.ACTION_VIEW, packageUri);
            try {
                activity.startActivity(intent);
                success = true;
            } catch (ActivityNotFoundException ex) {
            }
        }

        return success || finish;
    }

}

/*
 * One shared, insertion-ordered map from tab name to fragment. BaseTitleFragment fills it and
 * removes entries from it. Callers get the live map, not a copy.
 */
package com.pribevan.mvp.news_title;

import com.pribevan.mvp.BaseTitleFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 带首页标题栏的tab页面，按tab名登记
 */
public class NewsTitleUtils {
    private static final NewsTitleUtils instance = new NewsTitleUtils();
    private final Map<String, BaseTitleFragment> fragmentMap = new LinkedHashMap<>();

    public static NewsTitleUtils getInstance() {
        return instance;
    }

    public Map<String, BaseTitleFragment> getFragmentMap() {
        return fragmentMap;
    }
}

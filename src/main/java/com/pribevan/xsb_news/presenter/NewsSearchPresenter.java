/*
 * Keeps search history as a JSON array of NewsHotSearchBean under one SP key, rewriting the whole
 * array on every save, and forwards the three search requests to getHttpData.
 */
package com.pribevan.xsb_news.presenter;

import com.alibaba.fastjson.JSON;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;

import java.util.List;

/**
 * 搜索：热词（code 1）、提示词（code 2）、搜索结果（code 3，loadType随结果带回）；搜索历史存在SP中，最近的在前
 */
public class NewsSearchPresenter extends IBasePresenter<Object> {
    static final String HISTORY_KEY = "news_search_history";

    public List<NewsHotSearchBean> getSearchHistory() {
        // Returns an empty list when nothing has been saved, because the fallback is the JSON text
        // [].
        return JSON.parseArray(SPUtil.get().getString(HISTORY_KEY, "[]"), NewsHotSearchBean.class);
    }

    /**
     * 同一个词只留一条，放到最前
     */
    public void saveToHistory(String key) {
        List<NewsHotSearchBean> history = getSearchHistory();
        // Walks backwards so remove(i) never shifts an element not yet visited; every earlier copy
        // of key goes, e.g. [a, b, a] saving a becomes [b] then [a, b]. key must not be null.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (key.equals(history.get(i).content)) history.remove(i);
        }
        NewsHotSearchBean bean = new NewsHotSearchBean();
        bean.content = key;
        history.add(0, bean);
        SPUtil.get().put(HISTORY_KEY, JSON.toJSONString(history));
    }

    public void clearHistory() {
        SPUtil.get().put(HISTORY_KEY, "[]");
    }

    public void getSearchHot() {
        getHttpData(NewsApplication.getApi().getHotWords(), 1);
    }

    public void getKeyWordSearch(String keyword) {
        NewsKeyWordSearchRequest request = new NewsKeyWordSearchRequest();
        request.keyword = keyword;
        getHttpData(NewsApplication.getApi().getSearchSuggestion(request), 2);
    }

    public void getKeyWordSearchResult(NewsKeyWordSearchRequest request, LoadType loadType) {
        getHttpData(NewsApplication.getApi().searchNews(request), loadType, 3);
    }
}

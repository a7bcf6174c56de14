/*
 * Keeps the programme entries in one list of NewsVoiceAlbumProgrammeBean.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;

import java.util.List;

/**
 * 语音专辑节目列表
 */
public class NewsVoiceAlbumProgrammeListResponse {
    public List<NewsVoiceAlbumProgrammeBean> list;
}

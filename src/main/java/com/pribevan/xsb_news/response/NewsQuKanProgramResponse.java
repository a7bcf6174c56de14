/*
 * Holds a list of NewsQuKanProgram entries in the field list.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsQuKanProgram;

import java.util.List;

public class NewsQuKanProgramResponse {
    public List<NewsQuKanProgram> list;
}

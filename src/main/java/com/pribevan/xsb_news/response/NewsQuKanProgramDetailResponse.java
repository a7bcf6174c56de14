/*
 * Wraps one NewsQuKanProgramDetail under the field detail.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsQuKanProgramDetail;

public class NewsQuKanProgramDetailResponse {
    public NewsQuKanProgramDetail detail;
}

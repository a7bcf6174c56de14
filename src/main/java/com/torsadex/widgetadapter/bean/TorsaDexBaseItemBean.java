/*
 * A row whose type is null or unmatched makes the adapter fall back to its default layout.
 */
package com.torsadex.widgetadapter.bean;

import java.util.List;

/**
 * 首页一行：type 决定用哪个布局（TorsaDexBaseAdapter），其余字段按类型取用
 */
public class TorsaDexBaseItemBean {
    public String type;
    public TorsaDexBaseBanner posterBean;
    public List<TorsaDexBaseBanner> bannerData;
    public List<TorsaDexBaseBanner> graphic_navigationData;
    public TorsaDexBaseGridData data;
}

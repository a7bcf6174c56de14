/*
 * Carries the tags a user can choose from when submitting a tip, using the tip bean's tag type.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;

import java.util.List;

/**
 * 爆料可选的栏目标签
 */
public class TagsAndChannelsResponse {
    public List<MineBrokeNewsBean.TagBean> tags;
}

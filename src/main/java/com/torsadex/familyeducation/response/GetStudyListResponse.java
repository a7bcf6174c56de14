package com.torsadex.familyeducation.response;

import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;

/**
 * 发现页的一块，按 type 由 TorsaDexBaseAdapter 显示
 */
public class GetStudyListResponse extends TorsaDexBaseItemBean {
}

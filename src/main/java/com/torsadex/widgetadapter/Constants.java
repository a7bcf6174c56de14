/*
 * Holds the route lookup shared by banner-style rows.
 */
package com.torsadex.widgetadapter;

import android.net.Uri;
import android.text.TextUtils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.torsadex.widgetadapter.bean.TorsaDexBaseBanner;

/**
 * 链接类型对应的路由
 */
public class Constants {

    /**
     * course / classroom 打开对应分类的列表（categoryId 作参数），其他打开 url
     */
    public static String getRouter(TorsaDexBaseBanner.Link link) {
        int route;
        if (TextUtils.equals("course", link.type)) {
            route = R.string.FamilyEducationCourseActivity;
        } else if (TextUtils.equals("classroom", link.type)) {
            route = R.string.FamilyEducationClassActivity;
        } else {
            return link.url;
        }
        // The route string is parsed as a URI so categoryId can be added as a query parameter. For
        // example, a classroom link with categoryId 7 gives the classroom route plus
        // ?categoryId=7, and an empty id adds nothing.
        Uri.Builder builder = Uri.parse(XSBCoreApplication.getInstance().getString(route)).buildUpon();
        if (!TextUtils.isEmpty(link.categoryId)) builder.appendQueryParameter("categoryId", link.categoryId);
        return builder.build().toString();
    }
}

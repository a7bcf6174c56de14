/*
 * Fetches the service page and turns its categories into adapter rows and tab entries. It also
 * keeps a short list of recently used services as JSON in shared preferences under a fixed key.
 * getSearchHistory reads that JSON into a pseudo-category whose id is the key itself, and
 * putUserHistory reads, reorders, trims and writes it back. handleServiceList assigns each row the
 * viewType that ServiceAdapter uses to choose layouts.
 */
package com.pribevan.xsb_service.presenter;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.application.ServiceApplication;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @PackageName: com.pribevan.xsb_service.presenter
 * @Description:  服务页 Presenter，历史使用服务存在 SPUtil
 */
public class ServicePresenter extends IBasePresenter<ServiceFragment> {
    private static final String USE_HISTORY_KEY = "service_use_history";
    /**
     * 历史使用栏最多保留的服务数
     */
    private static final int MAX_HISTORY = 4;

    public void getService() {
        getHttpData(ServiceApplication.getApi().getService(), 0x01);
    }

    /**
     * 历史使用分类；没有使用过任何服务时返回null
     */
    public static ServiceCategoryBean getSearchHistory() {
        // A missing key reads as an empty JSON array, so on first use the list is empty and null
        // is returned.
        List<ServiceBean> history = JSON.parseArray(SPUtil.get().getString(USE_HISTORY_KEY, "[]"), ServiceBean.class);
        if (history == null || history.isEmpty()) return null;
        ServiceCategoryBean category = new ServiceCategoryBean();
        category.category_id = USE_HISTORY_KEY;
        category.category_name = XSBCoreApplication.getInstance().getString(R.string.service_use_history_title);
        category.web_link_list = history;
        return category;
    }

    /**
     * 最近使用的放最前，同一服务只留一条
     */
    public static void putUserHistory(ServiceBean serviceBean) {
        // Reads the stored history on every call, so the value in preferences is the only state
        // kept.
        ServiceCategoryBean category = getSearchHistory();
        List<ServiceBean> history = category == null ? new ArrayList<>() : category.web_link_list;
        // remove relies on ServiceBean.equals by id, so a service used again moves to the front
        // instead of appearing twice. Example: with history A,B,C,D, using C gives C,A,B,D. Using
        // a new service E gives E,A,B,C,D, trimmed to E,A,B,C.
        history.remove(serviceBean);
        history.add(0, serviceBean);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        // The whole trimmed list is written back as JSON, replacing the stored value.
        SPUtil.get().put(USE_HISTORY_KEY, JSON.toJSONString(history));
    }

    /**
     * 分类展开成列表：每个分类一个标题，接着它的服务（历史使用分类为一整行），最后是footer
     */
    public List<ServiceBean> handleServiceList(List<ServiceCategoryBean> categoryList, int spanCount) {
        List<ServiceBean> list = new ArrayList<>();
        if (categoryList == null) return list;
        // Example: category X with services s1 and s2, followed by category Y with a null list,
        // gives the rows title X, s1, s2, title Y, footer.
        for (ServiceCategoryBean category : categoryList) {
            if (category == null) continue;
            ServiceBean title = new ServiceBean();
            title.name = category.category_name;
            title.viewType = ServiceAdapter.TYPE_CATEGORY_TITLE;
            list.add(title);
            if (category.web_link_list == null) continue;
            for (ServiceBean service : category.web_link_list) {
                // viewType is written onto the beans received from the server, so those same
                // objects carry their row type into the adapter.
                service.viewType = service.useHistory != null ? ServiceAdapter.TYPE_USE_HISTORY : ServiceAdapter.TYPE_SERVICE;
                list.add(service);
            }
        }
        ServiceBean footer = new ServiceBean();
        footer.viewType = ServiceAdapter.TYPE_FOOTER;
        list.add(footer);
        return list;
    }

    public List<ServiceTab> handleServiceCategoryList(List<ServiceCategoryBean> categoryList) {
        List<ServiceTab> tabs = new ArrayList<>();
        // Null categories are skipped here just as in handleServiceList, so tabs and title rows
        // stay in the same order.
        for (ServiceCategoryBean category : categoryList) {
            if (category == null) continue;
            ServiceTab tab = new ServiceTab();
            tab.category_id = category.category_id;
            tab.category_name = category.category_name;
            tabs.add(tab);
        }
        return tabs;
    }
}

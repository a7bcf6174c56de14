/*
 * Shows the discovery page as a list whose blocks come from one server request. loadPages sends
 * that request with code 1, and MvpNetResult routes the answer to loadSuccess or loadFail. The
 * request runs once at start and again whenever the profile page returns RESULT_OK.
 */
package com.torsadex.familyeducation.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.request.GetStudyListRequest;
import com.torsadex.familyeducation.response.GetStudyListResponse;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 家庭教育首页（发现页）：按服务器给出的顺序逐块显示
 */
public class FamilyEducationActivity extends BaseActivity<IBasePresenter> {
    TorsaDexBaseAdapter adapter;

    @Override
    public void initView(IBasePresenter presenter) {
        adapter = new TorsaDexBaseAdapter();
        RecyclerView recyclerView = findViewById(R.id.rlv_discovery);
        recyclerView.setAdapter(adapter);
        loadPages();
    }

    private void loadPages() {
        getHttpData(FamilyEducationApplication.getApi().getDiscoveryPages(new GetStudyListRequest()), 1);
    }

    /** 完善资料（请求码10，NormalRecyclerViewViewHolder）保存后重新加载，推荐按关注的分类 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
        if (requestCode == 10 && resultCode == RESULT_OK) loadPages();
    }

    @MvpNetResult(netRequestCode = 1)
    public void loadSuccess(LinkedHashMap<String, GetStudyListResponse> pages) {
        // LinkedHashMap values come out in the order the server sent their keys, so blocks appear
        // on screen in response order; each response serves directly as an adapter item.
        adapter.setData(new ArrayList<TorsaDexBaseItemBean>(pages.values()));
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void loadFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}

/*
 * Shows a paged list of point records. Each request sends the current pageNo through the
 * presenter, and the result arrives in one of the two methods tagged with request code 1. On the
 * first successful result, the success path builds the RecyclerView and adapter. It then appends
 * rows and advances pageNo while the server reports has_next equal to 1. The DataSource must be
 * built in initView before any result arrives, because the adapter wraps it.
 */
package pribevan.com.xsb_vip.activity;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mandy.recyclerview.adapter.DataSource;
import com.mandy.recyclerview.adapter.MultiTypeAdapter;
import com.mandy.recyclerview.bean.MultiTypeItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.xsb.bean.PointDetailBean;
import com.xsb.presenter.PointDetailPresenter;
import com.xsb.reqeustparams.PointDetailParams;
import com.xsb.view.LoadMoreView;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.NetUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.R2;

/**
 * describe: 积分明细
 */
public class PointDetailActivity extends BaseActivity<PointDetailPresenter> {
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    /**
     * Guards the one-time setup of the RecyclerView and adapter in refreshData; it becomes true
     * only after the first successful result.
     */
    private boolean initRecyclerView;
    @BindView(R2.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Page to request next; it starts at 1 and grows only when a response has has_next equal to 1,
     * so a retry after a failure asks for the same page again.
     */
    private int pageNo = 1;
    @Override
    public void initView(PointDetailPresenter presenter) {
        xsb_view_title.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark);
        loadingView.startLoading();
        // Retrying from the error view repeats the request for the current pageNo.
        loadingView.setListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                getPointDetail();
                return true;
            }
        });
        data = new DataSource.AdapterConfig().setLoadMore(true).build();
        getPointDetail();
    }
    private void getPointDetail(){
        // With no presenter attached, no request is sent and no result callback follows.
        if(presenter!=null){
            PointDetailParams params = new PointDetailParams();
            params.pageNo = pageNo;
            presenter.getPointDetail(params);
        }
    }
    @MvpNetResult(isSuccess = false,netRequestCode = 1)
    public void pointDetailDataFail(String msg, int code) {
        Log.e("PointDetail","msg=="+msg+" code=="+code);
        // Picks the error image and text by connectivity: offline shows the no-network page, and
        // any other failure is shown as a timeout; the error view keeps its retry enabled.
        if (!NetUtils.isNetConnected(this))
            loadingView.stopLoadingError(R.mipmap.defaultpage_network, getString(R.string.xsb_core_net_noNet), true);
        else
            loadingView.stopLoadingError(R.mipmap.defaultpage_load, getString(R.string.xsb_core_net_timeOut), true);
    }
    @MvpNetResult(netRequestCode = 1)
    public void pointDetailDataSuccess(PointDetailBean pointDetailBean) {
        Log.e("PointDetail","pointDetailBean=="+pointDetailBean);
        refreshData(pointDetailBean);
    }
    /**
     * Row source shared with the adapter; it is created in initView, so it exists before
     * refreshData hands it to MultiTypeAdapter.
     */
    private DataSource data;
    /**
     * 刷新UI
     */
    private void refreshData(PointDetailBean detailBean){
        loadingView.stopLoading();
        if (!initRecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setFlashEnable(false);
            recyclerView.setLoadMoreEnable(false);
            recyclerView.setAdapter(new MultiTypeAdapter(data) {
                @Override
                protected View createLoadMoreView(RecyclerView parent) {
                    return new LoadMoreView(parent, R.layout.member_item_rv_loadmore);
                }

                @Override
                protected int getPreloadCount() {
                    return 1;
                }

                @Override
                protected void onLoadMore() {
                    super.onLoadMore();
                    // Loads whatever pageNo holds now, which refreshData has already advanced
                    // after the previous page.
                    getPointDetail();
                }

                @Override
                protected void onReload() {
                    super.onReload();
                    getPointDetail();
                }

                @Override
                protected void bindData(ViewHolderForRecyclerView holder, MultiTypeItem data, final int position, final int type) {
                    // The placeholder row carries the string "empty" as its data and binds
                    // nothing.
                    if ("empty".equalsIgnoreCase(data.getData().toString())) {
                        //空数据
                    } else {
                        PointDetailBean.RstBean.DetailBean bean = (PointDetailBean.RstBean.DetailBean) data.getData();
                        holder.setText(R.id.title,bean.task_name);
                        // Positive values get a plus sign, e.g. 5 becomes "+5"; zero and negatives
                        // print as they are, e.g. -3 stays "-3".
                        String points = bean.in_out_point>0 ? "+"+bean.in_out_point :""+bean.in_out_point;
                        holder.setText(R.id.point,points);
                        // The time text is left unset when no presenter is attached.
                        if(presenter!=null){
                            holder.setText(R.id.time,presenter.displayTimeByMS(bean.occur_time));
                        }
                    }
                }
            }, false);
            initRecyclerView = true;
        }
        // A null rst or detail leaves the list untouched; only the loading view is stopped.
        if (detailBean.rst!=null&&detailBean.rst.detail!=null) {
            // An empty detail list is passed through setData as a single placeholder row built
            // from the empty layout, instead of being appended.
            if(detailBean.rst.detail.isEmpty()){
                List<MultiTypeItem> datas = new ArrayList<>(1);
                datas.add(new MultiTypeItem(R.layout.member_item_point_detail_empty, "empty"));
                this.data.setData(datas,false);
            }else{
                List<MultiTypeItem> datas = new ArrayList<>();
                for(PointDetailBean.RstBean.DetailBean item:detailBean.rst.detail){
                    datas.add(new MultiTypeItem(R.layout.member_item_point_detail, item));
                }
                // Non-empty pages are appended after the rows from earlier pages.
                this.data.addData(datas,true);
            }
            //刷新"加载更多"状态,has_next 不为 1 则证明没有更多数据了
            if(detailBean.rst.has_next==1){
                pageNo++;
            }
            boolean hasMore = detailBean.rst.has_next==1 ;
            // When has_next is not 1, a NO_MORE marker is added after the rows and pageNo stays
            // unchanged; this also happens for an empty page.
            if (!hasMore) {
                this.data.addData(DataSource.NO_MORE, true);
            }
        }
    }

}

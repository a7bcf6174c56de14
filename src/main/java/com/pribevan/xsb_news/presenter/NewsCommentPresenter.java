/*
 * Drives the news comment screen: fills the header views from the launching intent, rebuilds the
 * news detail from intent extras, and sends comment list, submit and delete requests. Most network
 * calls go to getHttpData with tag 1, while deletion goes through CreateTaskFactory with tag 6 and
 * liking is delegated to NewsDetailPresenter.commentZan. Deletion is static and is offered only
 * for comments whose own flag is set, after a confirm dialog.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.Utils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentPresenter extends IBasePresenter<IBaseView> {

    /** 初始化标头 **/
    public static Bundle initNewsTitleAndCommentNun(Intent intent, TextView tv_title_tag, TextView tv_title, TextView tv_title_num){
        // Each view may be null and is then skipped; the tag label is hidden when its string
        // resource is empty.
        if(tv_title_tag != null){
            String tag = tv_title_tag.getResources().getString(R.string.news_comment_news_tittle_tag);
            Utils.setVisibility(tv_title_tag,TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE).setText(tag);
        }
        if(tv_title != null){
            tv_title.setText(JumpUtils.getString("STRING_KEY",intent));
        }
        if(tv_title_num != null){
            // The count is always shown as zero here, formatted into the header string's
            // placeholder.
            String b = "0";
            String num = String.format(tv_title_num.getContext().getString(R.string.news_news_detail_comment_header),b);
            tv_title_num.setText(num);
        }
        // intent is dereferenced without a check, so it must be non-null.
        return intent.getExtras();
    }
    /** 获取从查看过来的新闻详情参数 **/
    public NewsDetailBean getNewsDetailBean(Intent intent){
        NewsDetailBean bean = new NewsDetailBean();
        // Each field is read from the intent extras by key; doc_title uses the same STRING_KEY as
        // the header title, so the two match.
        bean.id = JumpUtils.getString("id",intent);
        bean.mlf_id = JumpUtils.getString("mlf_id",intent);
        bean.channel_id = JumpUtils.getString("channel_id",intent);
        bean.channel_name = JumpUtils.getString("channel_name",intent);
        bean.doc_title = JumpUtils.getString("STRING_KEY",intent);
        bean.url = JumpUtils.getString("url",intent);
        return bean;
    }
    /** 评论 **/
    public void submitNewsComment(BaseTask<RT<BaseResponse>> task){
        // Uses tag 1, the same tag as the comment list requests.
        getHttpData(task, 1);
    }
    /** 点赞 **/
    public boolean commentZan(IBaseView view, NewsCommentBean bean, BaseRecyclerAdapter adapter, BaseTask<RT<BaseResponse>> task){
        return NewsDetailPresenter.commentZan(view,bean,adapter,task);
    }

    /** 获取评论列表 **/
    public void getCommentList(GetNewsCommentRequest request, LoadType loadType, int type_sort_mode) {
        // Only the first load shows a progress dialog; FLASH and MORE load without one.
        if (loadType == LoadType.LOAD)
            v.showProgressDialog("正在加载");
        // type_sort_mode 1 requests the hot comment list; any other value, for example 0 or 2,
        // requests the latest list.
        getHttpData(type_sort_mode == 1 ?
                NewsApplication.getApi().getHotCommentList(request)
                :
                NewsApplication.getApi().getLatestCommentList(request)
                , 1);
    }

    /** 社区视频的评论列表 **/
    public void getCommunityCommentList(GetNewsCommentRequest request) {
        // Unlike getCommentList, this always shows the dialog and has no sort choice.
        v.showProgressDialog("正在加载");
        getHttpData(NewsApplication.getApi().getCommunityVideoComments(request), 1);
    }

    /** 长按删除评论 **/
    public static void onLongClick(Activity activity, final IBaseView view, final NewsCommentBean bean) {
        // Comments without the own flag return at once, so no dialog appears.
        if(!bean.own){
            return;
        }
        XSBDialog.createAndShow(activity,"确定删除评论吗?",null,"取消","确定")
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isRight) {
                        // Only the right-hand "确定" button starts the delete request, which passes
                        // the comment bean along with tag 6.
                        if(isRight){
                            CreateTaskFactory.createTask(view,
                                    bean,
                                    NewsApplication.getApi().delNewsComment(new DelNewsCommentRequest(bean.id)),
                                    6);
                        }
                        // Runs for both buttons, so cancelling also closes the dialog.
                        dialog.dismiss();
                    }
                });
    }
}

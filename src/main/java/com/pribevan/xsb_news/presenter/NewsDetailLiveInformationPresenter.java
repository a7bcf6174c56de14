package com.pribevan.xsb_news.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;

public class NewsDetailLiveInformationPresenter extends IBasePresenter<NewsDetailLiveInformationFragment> {
    public void loadData(LoadType loadType, NewsDetailLiveInformationRequest request, int position){
        // Only the first load shows a progress dialog.
        if(loadType == LoadType.LOAD){
            v.showProgressDialog("正在加载");
        }
        // The view is cast to the fragment type, which builds the task from the request; the load
        // type is passed on as the task's tag.
        CreateTaskFactory.createTask((NewsDetailLiveInformationFragment)v,loadType,
                ((NewsDetailLiveInformationFragment)v).getTask(request),0);
    }
}

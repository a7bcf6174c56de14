/*
 * Hosts a news tab whose content comes from an app-level listener. initView asks the listener for
 * a fragment for this tab's path and adds it to the fl_content container, and loadData asks the
 * same listener to fetch data for that path. The path is read from the fragment arguments under
 * args_tab_path.
 */
package com.pribevan.xsb_news.newsOtherSdkFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribevan.application.NewsApplication;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class NewsOtherSdkTabFragment extends NewsTabFragment{
    /**该fragment的path**/
    String path;
    public String getPath(){
        // Returns null when no arguments were set, and the listener then receives a null path.
        Bundle arguments = getArguments();
        if(arguments != null){
            return arguments.getString("args_tab_path");
        }
        return null;
    }

    @Override
    public void loadData(LoadType loadType) {
        if(newsFragment != null){
            newsFragment.initNavTitle(this);
        }
        // Maps the load type to a code: LOAD gives 1, FLASH 2, MORE 3, and any other value, null
        // included, leaves 0.
        int type = 0;
        if(loadType == LoadType.LOAD){
            type = 1;
        }else if(loadType == LoadType.FLASH){
            type = 2;
        }else if(loadType == LoadType.MORE){
            type = 3;
        }
        NewsApplication.getAppListener().requestData(type,getPath());

    }

    @Override
    public void initView(View parent, NewsFragmentPresenter presenter) {
        Fragment fragment = NewsApplication.getAppListener().createFragment(parent,getPath());
        // commitAllowingStateLoss lets the add go through even after the host has saved its state.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_content,fragment)
                .commitAllowingStateLoss();
    }
}

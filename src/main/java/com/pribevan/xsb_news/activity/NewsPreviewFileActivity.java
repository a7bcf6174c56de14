/*
 * Opens an attachment's URL in the shared web screen, with the attachment's name as the title. The
 * Appendix is read from the Intent again on every call.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.xsb_news.adapter.NewsDetailAppendixAdapter;
import com.pribevan.xsb_news.bean.Appendix;

/**
 * 附件预览：以网页打开附件的地址，标题为附件名，不分享
 */
public class NewsPreviewFileActivity extends BaseWebActivity {

    Appendix getAppendix() {
        return getIntent().getParcelableExtra(NewsDetailAppendixAdapter.APPENDIX_KEY);
    }

    @Override
    public String getWebUrl() {
        return getAppendix().url;
    }

    @Override
    public void initView(BaseWebPresenter presenter) {
        // The title bundle goes into the Intent before super.initView runs, so it is already there
        // when the base setup starts.
        getIntent().putExtras(JumpUtils.getToWebBundle(getAppendix().name, "0"));
        super.initView(presenter);
    }
}

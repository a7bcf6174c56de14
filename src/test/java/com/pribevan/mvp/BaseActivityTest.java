package com.pribevan.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pribevan.mvp.presenter.IBasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Named after the layout xsb_view_title_bar, so LayoutAnnInit finds it by the class-name rule.
     */
    public static class XsbViewTitleBar extends BaseActivity<ScreenPresenter> {
        ScreenPresenter initPresenter;

        @Override
        public void initView(ScreenPresenter presenter) {
            initPresenter = presenter;
            titleView.setTitle("积分明细");
        }
    }

    /**
     * Has no layout of its own, so the layout of its superclass is used.
     */
    public static class ChildScreen extends XsbViewTitleBar {
    }

    public static class ScreenPresenter extends IBasePresenter<XsbViewTitleBar> {
    }

    @Test
    public void screenGetsLayoutTitleAndPresenter() {
        XsbViewTitleBar screen = Robolectric.buildActivity(ChildScreen.class).setup().get();

        assertSame(screen.titleView, screen.findViewById(R.id.xsb_view_title));
        assertEquals("积分明细", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertSame(screen.presenter, screen.initPresenter);
        assertSame(screen, screen.presenter.v);

        screen.findViewById(R.id.imb_left_one).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Checks that BaseFragment inflates the layout id a subclass returns, creates a presenter and
 * passes it to initView, and links that presenter back to the fragment. It also checks that a view
 * inside the fragment can be traced back to it.
 */
package com.pribevan.mvp;

import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.mvp.presenter.IBasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class TitleBarFragment extends BaseFragment<FragmentPresenter> {
        FragmentPresenter initPresenter;

        @Override
        public int layoutId() {
            return R.layout.xsb_view_title_bar;
        }

        @Override
        public void initView(View view, FragmentPresenter presenter) {
            initPresenter = presenter;
        }
    }

    public static class FragmentPresenter extends IBasePresenter<TitleBarFragment> {
    }

    @Test
    public void fragmentGetsLayoutTitleAndPresenterAndIsFoundFromItsViews() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TitleBarFragment fragment = new TitleBarFragment();
        // commitNow attaches the fragment at once, so its view exists for the checks below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // With this layout, getTitleView is the same object as the fragment's root view.
        assertSame(fragment.getView(), fragment.getTitleView());
        assertSame(fragment.presenter, fragment.initPresenter);
        assertSame(fragment, fragment.presenter.v);
        // findAttachFragmentByView works from a nested child, tv_title, and not only from the
        // root.
        assertSame(fragment, BaseFragment.findAttachFragmentByView(fragment.getView().findViewById(R.id.tv_title)));
    }
}

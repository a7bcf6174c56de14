/*
 * Offers two hooks for switching units; here isOperateCache reports false and getRightJumpPath
 * does nothing.
 */
package com.pribevan.subordinate.fragment;

import androidx.fragment.app.Fragment;

/**
 * 下属单位频道页：可切换单位
 */
public class SubordinateFragment extends Fragment {
    /**
     * 是否可切换单位
     */
    public boolean isOperateCache() {
        return false;
    }

    /**
     * 切换单位
     */
    public void getRightJumpPath() {
    }
}

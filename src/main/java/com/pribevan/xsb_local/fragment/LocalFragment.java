package com.pribevan.xsb_local.fragment;

import com.pribevan.subordinate.fragment.SubordinateFragment;

/**
 * 本地频道页：可切换城市
 */
public class LocalFragment extends SubordinateFragment {
}

// Stand-in for the UCloud one-click login (UNVS) SDK: back key in the authorization window.
package cn.ucloud.unvs.sdk.listener;

public interface UnvsBackPressListener {
    void onBackPressed();
}

// Stand-in for the UCloud one-click login (UNVS) SDK: privacy check box of the authorization window.
package cn.ucloud.unvs.sdk.listener;

public interface UnvsPrivacyCheckedChangeListener {
    void onCheckedChanged(boolean checked);
}

// Stand-in for the UCloud one-click login (UNVS) SDK: register result.
package cn.ucloud.unvs.sdk.listener;

public interface UnvsRegisterListener {
    void onRegisted(boolean hasRegist, Exception msg);
}

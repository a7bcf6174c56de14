// Stand-in for the UCloud one-click login (UNVS) SDK: the carrier of the SIM.
package cn.ucloud.unvs.sdk.bean;

public class NetworkInfo {
    public final String operatorName;

    public NetworkInfo(String operatorName) {
        this.operatorName = operatorName;
    }
}

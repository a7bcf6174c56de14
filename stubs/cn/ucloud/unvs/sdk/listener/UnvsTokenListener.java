// Stand-in for the UCloud one-click login (UNVS) SDK: token result of the authorization window.
package cn.ucloud.unvs.sdk.listener;

import cn.ucloud.unvs.sdk.bean.TokenBean;

public interface UnvsTokenListener {
    void onGetToken(int time, TokenBean tokenBean);

    void onGetTokenFailed(int time, Exception msg);
}

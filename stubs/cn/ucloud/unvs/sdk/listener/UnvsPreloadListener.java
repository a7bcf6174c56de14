// Stand-in for the UCloud one-click login (UNVS) SDK: preload result.
package cn.ucloud.unvs.sdk.listener;

import cn.ucloud.unvs.sdk.bean.PreloadResultBean;

public interface UnvsPreloadListener {
    void onPreloaded(int time, PreloadResultBean result);

    void onPreloadFailed(int time, Exception msg);
}

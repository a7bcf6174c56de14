// Stand-in for the UCloud one-click login (UNVS) SDK: how the authorization window looks and whom it tells.
package cn.ucloud.unvs.sdk;

import android.view.View;

import cn.ucloud.unvs.sdk.listener.UnvsBackPressListener;
import cn.ucloud.unvs.sdk.listener.UnvsCheckBoxListener;
import cn.ucloud.unvs.sdk.listener.UnvsLoginClickListener;
import cn.ucloud.unvs.sdk.listener.UnvsPrivacyCheckedChangeListener;

public class UnvsAuthThemeConfig {
    View authContentView;
    boolean enableDialogBackButton;
    UnvsPrivacyCheckedChangeListener privacyCheckedChangeListener;
    UnvsLoginClickListener logBtnClickListener;
    UnvsBackPressListener backPressedListener;
    UnvsCheckBoxListener checkBoxListener;

    public static class Builder {
        private final UnvsAuthThemeConfig config = new UnvsAuthThemeConfig();

        public Builder setAuthContentView(View view) {
            config.authContentView = view;
            return this;
        }

        public Builder setEnableDialogBackButton(boolean enable) {
            config.enableDialogBackButton = enable;
            return this;
        }

        public Builder setPrivacyCheckedChangeListener(UnvsPrivacyCheckedChangeListener listener) {
            config.privacyCheckedChangeListener = listener;
            return this;
        }

        public Builder setLogBtnClickListener(UnvsLoginClickListener listener) {
            config.logBtnClickListener = listener;
            return this;
        }

        public Builder setBackPressedListener(UnvsBackPressListener listener) {
            config.backPressedListener = listener;
            return this;
        }

        public Builder setCheckBoxListener(UnvsCheckBoxListener listener) {
            config.checkBoxListener = listener;
            return this;
        }

        public UnvsAuthThemeConfig build() {
            return config;
        }
    }
}

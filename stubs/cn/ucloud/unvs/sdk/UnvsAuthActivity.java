// Stand-in for the UCloud one-click login (UNVS) SDK: the authorization window with the app's content view, the masked number, the privacy box and the login button.
package cn.ucloud.unvs.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class UnvsAuthActivity extends Activity {
    private UnvsManager manager;
    private CheckBox privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = UnvsManager.authorizing;
        if (manager == null) {
            finish();
            return;
        }
        manager.authActivity = this;
        UnvsAuthThemeConfig config = manager.config;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (config.authContentView != null) {
            if (config.authContentView.getParent() != null)
                ((ViewGroup) config.authContentView.getParent()).removeView(config.authContentView);
            layout.addView(config.authContentView);
        }
        TextView number = new TextView(this);
        number.setText(manager.securityPhone());
        layout.addView(number);
        privacy = new CheckBox(this);
        privacy.setText("同意《认证服务条款》");
        privacy.setOnCheckedChangeListener((button, checked) -> {
            if (config.privacyCheckedChangeListener != null)
                config.privacyCheckedChangeListener.onCheckedChanged(checked);
        });
        layout.addView(privacy);
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(this::onLoginClick);
        layout.addView(login);
        setContentView(layout);
    }

    private void onLoginClick(View view) {
        UnvsAuthThemeConfig config = manager.config;
        JSONObject json = new JSONObject();
        try {
            json.put("privacyChecked", privacy.isChecked());
        } catch (JSONException ignore) {
        }
        if (config.checkBoxListener != null) config.checkBoxListener.onLoginClick(this, json);
        if (!privacy.isChecked()) return;
        if (config.logBtnClickListener != null) config.logBtnClickListener.onLoginClickStart(this, json);
        if (config.logBtnClickListener != null) config.logBtnClickListener.onLoginClickComplete(this, json);
        manager.issueToken();
    }

    @Override
    public void onBackPressed() {
        UnvsAuthThemeConfig config = manager.config;
        if (!config.enableDialogBackButton) return;
        if (config.backPressedListener != null) config.backPressedListener.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (manager != null && manager.authActivity == this) {
            manager.authActivity = null;
            UnvsManager.authorizing = null;
        }
        super.onDestroy();
    }
}

// Stand-in base of the camera SDK's screens (a device): what the camera would read is shown or typed above a confirm button; confirming returns RESULT_OK with result(), back returns RESULT_CANCELED.
package camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(content());
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, result());
            finish();
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    /** The view above the confirm button. */
    protected abstract View content();

    /** The data returned with RESULT_OK. */
    protected abstract Intent result();
}

// Stand-in for the camera SDK's OCR collection screen (a device): shows the recognition service's address (api_url) it was given; confirming returns RESULT_OK as a finished collection would.
package camera;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

public class OcrActivity extends CameraActivity {

    @Override
    protected View content() {
        TextView api = new TextView(this);
        api.setText(getIntent().getStringExtra("api_url"));
        return api;
    }

    @Override
    protected Intent result() {
        return null;
    }
}

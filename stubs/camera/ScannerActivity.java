// Stand-in for the camera SDK's QR code scanner screen (a device): the user types the code that the camera would read; confirming hands it back under SCANNER_RESULT_KEY.
package camera;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

public class ScannerActivity extends CameraActivity {
    public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";
    private EditText code;

    @Override
    protected View content() {
        code = new EditText(this);
        code.setHint("二维码内容");
        return code;
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra(SCANNER_RESULT_KEY, code.getText().toString());
    }
}

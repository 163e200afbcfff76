// Stand-in for zxing's CaptureActivity, the camera barcode-scanner screen of the zxing Android client (no registry
// serves it). The app only opens it with an Intent from the scan buttons of the home and category screens; none of
// its members is called.
package com.google.zxing;

import android.app.Activity;

public class CaptureActivity extends Activity {
}

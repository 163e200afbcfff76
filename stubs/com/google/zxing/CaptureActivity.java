// Stand-in for zxing's CaptureActivity, the camera barcode-scanner screen of the zxing Android client (no registry
// serves it; the camera is a device). The app only opens it with an Intent from the scan buttons of the home and
// category screens. There is no camera here: what is in front of it is the system property mall.scan.code. When one
// is set, the screen reads it at once and, as the zxing client does with a link it has read, opens it for viewing
// (ACTION_VIEW), then closes; with none it stays open, showing nothing.
package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	public static final String CODE_PROPERTY = "mall.scan.code";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = System.getProperty(CODE_PROPERTY);
		if (code != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(code)));
			finish();
		}
	}
}

// Stand-in for the mirko datetimepicker library's time picker view
// mirko.android.datetimepicker.time.RadialPickerLayout, handed to the time listener
// (cn.zalravia.mobile.view.dialog.TimeSetListener). Here a frame around Android's own TimePicker.
package mirko.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

	final TimePicker picker;

	public RadialPickerLayout(Context context) {
		super(context);
		picker = new TimePicker(context);
		addView(picker);
	}
}

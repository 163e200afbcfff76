// Stand-in for the time picker dialog of the mirko datetimepicker library
// (mirko.android.datetimepicker.time.TimePickerDialog), under the obfuscated names that
// cn.zalravia.mobile.view.dialog (TimeSetListener, TimePickerOpenListener) writes: the dialog class
// e and its time listener c with a(view, hourOfDay, minute). A dialog fragment showing a
// RadialPickerLayout, reporting the chosen time to its listener when confirmed.
package mirko.android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class e extends DialogFragment {

	/** Told the time the user set */
	public interface c {
		void a(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private c listener;
	private int hourOfDay;
	private int minute;
	private boolean is24HourMode;

	public e() {
	}

	public static e newInstance(c listener, int hourOfDay, int minute, boolean is24HourMode) {
		e picker = new e();
		picker.listener = listener;
		picker.hourOfDay = hourOfDay;
		picker.minute = minute;
		picker.is24HourMode = is24HourMode;
		return picker;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final RadialPickerLayout layout = new RadialPickerLayout(getActivity());
		layout.picker.setIs24HourView(is24HourMode);
		layout.picker.setHour(hourOfDay);
		layout.picker.setMinute(minute);
		return new AlertDialog.Builder(getActivity())
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hourOfDay = layout.picker.getHour();
						minute = layout.picker.getMinute();
						if (listener != null) {
							listener.a(layout, hourOfDay, minute);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}

// Stand-in for the date picker dialog of the mirko datetimepicker library
// (mirko.android.datetimepicker.date.DatePickerDialog), under the obfuscated names that
// cn.zalravia.mobile.view.dialog (DateSetListener, DatePickerOpenListener) writes: the dialog class
// b_2, its date listener b_3 with a(picker, year, month, day), c(month) and a(minYear, maxYear).
// A dialog fragment showing Android's own date picker, reporting the chosen date to its listener.
package mirko.android.datetimepicker.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class b_2 extends DialogFragment {

	/** Told the date the user set; month counts from 0 as in Calendar */
	public interface b_3 {
		void a(b_2 picker, int year, int monthOfYear, int dayOfMonth);
	}

	private b_3 listener;
	private int year;
	private int month;
	private int day;
	private int minYear = 1900;
	private int maxYear = 2100;

	public b_2() {
	}

	public static b_2 newInstance(b_3 listener, int year, int month, int day) {
		b_2 picker = new b_2();
		picker.listener = listener;
		picker.year = year;
		picker.month = month;
		picker.day = day;
		return picker;
	}

	/** The month (0-11, as Calendar.MONTH) the picker opens at */
	public void c(int month) {
		this.month = month;
	}

	/** The years the user may pick from */
	public void a(int minYear, int maxYear) {
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int openYear = Math.min(Math.max(year, minYear), maxYear);
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				year = y;
				month = m;
				day = d;
				if (listener != null) {
					listener.a(b_2.this, y, m, d);
				}
			}
		}, openYear, month, Math.max(day, 1));
		Calendar min = Calendar.getInstance();
		min.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
		Calendar max = Calendar.getInstance();
		max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
		dialog.getDatePicker().setMinDate(min.getTimeInMillis());
		dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
		return dialog;
	}
}

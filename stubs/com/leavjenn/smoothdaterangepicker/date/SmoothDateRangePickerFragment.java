// Stand-in for SmoothDateRangePickerFragment (com.leavjenn.smoothdaterangepicker.date): a dialog
// in which the user picks a start and an end date (two DatePickers; the end cannot be before the
// start, neither after the max date) and that hands both to its OnDateRangeSetListener on OK.
// Months are zero-based, as in Calendar. Written from the app's calls; not the library's source.
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

public class SmoothDateRangePickerFragment extends DialogFragment {

    public interface OnDateRangeSetListener {
        void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart,
                            int yearEnd, int monthEnd, int dayEnd);
    }

    private OnDateRangeSetListener callback;
    private Calendar maxDate;
    private int accentColor;
    private boolean accentColorSet;

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener callback) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.callback = callback;
        return fragment;
    }

    /** Colour of the dialog's buttons and the "From"/"To" titles. */
    public void setAccentColor(int color) {
        this.accentColor = color;
        this.accentColorSet = true;
    }

    public void setMaxDate(Calendar calendar) {
        this.maxDate = calendar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker startPicker = new DatePicker(getActivity());
        final DatePicker endPicker = new DatePicker(getActivity());
        startPicker.setCalendarViewShown(false);
        endPicker.setCalendarViewShown(false);
        if (maxDate != null) {
            startPicker.setMaxDate(maxDate.getTimeInMillis());
            endPicker.setMaxDate(maxDate.getTimeInMillis());
        }
        // Both start on today. The end date follows the start date so that the range never runs
        // backwards.
        Calendar today = Calendar.getInstance();
        endPicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        startPicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                Calendar start = Calendar.getInstance();
                start.set(year, month, day, 0, 0, 0);
                start.set(Calendar.MILLISECOND, 0);
                endPicker.setMinDate(start.getTimeInMillis());
            }
        });

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title("From"));
        layout.addView(startPicker);
        layout.addView(title("To"));
        layout.addView(endPicker);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (callback != null) {
                            callback.onDateRangeSet(SmoothDateRangePickerFragment.this,
                                    startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(),
                                    endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (accentColorSet) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
                }
            });
        }
        return dialog;
    }

    private TextView title(String text) {
        TextView title = new TextView(getActivity());
        title.setText(text);
        title.setTextSize(16);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, 0);
        if (accentColorSet) {
            title.setTextColor(accentColor);
        }
        return title;
    }
}

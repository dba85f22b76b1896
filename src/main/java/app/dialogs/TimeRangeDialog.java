/*
 * Bottom sheet with two 24-hour time pickers for a start and an end time, pre-filled from the
 * auto-night hours and minutes in SettingsSingleton. Pressing the set button reads the four
 * values, posts them as a TimeRangeEvent on the event bus and then tells the optional
 * DialogCallback.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.DisplayUtils;

import app.bottomsheet.SheetFragmentBase;

import app.events.TimeRangeEvent;

import bus.EventBus;

public class TimeRangeDialog extends SheetFragmentBase implements View.OnClickListener {

    /**
     * Told when a range has been set; the event bus carries the range itself.
     */
    public interface DialogCallback {
        void onRangeSet();
    }

    /**
     * Both fields are set only through newInstance and live outside the arguments bundle, so an
     * instance built with the no-argument constructor has a null callback and darkTheme false.
     */
    private DialogCallback callback;
    private boolean darkTheme;

    private void init(DialogCallback callback, boolean darkTheme) {
        this.callback = callback;
        this.darkTheme = darkTheme;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_time_range;
    }

    @Override
    public boolean usesNightTheme() {
        return darkTheme;
    }

    public static TimeRangeDialog newInstance(DialogCallback callback, boolean darkTheme) {
        TimeRangeDialog t = new TimeRangeDialog();
        t.init(callback, darkTheme);
        return t;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TimePicker) requireView().findViewById(R.id.startTimePicker)).setCurrentHour(SettingsSingleton.settings().autoNightStartHour);
        ((TimePicker) requireView().findViewById(R.id.startTimePicker)).setCurrentMinute(SettingsSingleton.settings().autoNightStartMin);
        ((TimePicker) requireView().findViewById(R.id.endTimePicker)).setCurrentHour(SettingsSingleton.settings().autoNightEndHour);
        ((TimePicker) requireView().findViewById(R.id.endTimePicker)).setCurrentMinute(SettingsSingleton.settings().autoNightEndMin);
        ((TimePicker) requireView().findViewById(R.id.startTimePicker)).setIs24HourView(true);
        ((TimePicker) requireView().findViewById(R.id.endTimePicker)).setIs24HourView(true);
        // 20dp on every side, converted to pixels for the current display.
        view.findViewById(R.id.bSetTimeRange).setPadding(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20));
        view.findViewById(R.id.bSetTimeRange).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the set button is handled; other clicks do nothing.
        if (v.getId() == R.id.bSetTimeRange) {
            v3();
            // The pickers are read after the v3 call, and no order is enforced between start and
            // end, so a range such as 22:30 to 06:00 is posted as is.
            int startHour = ((TimePicker) requireView().findViewById(R.id.startTimePicker)).getCurrentHour();
            int startMinute = ((TimePicker) requireView().findViewById(R.id.startTimePicker)).getCurrentMinute();
            int endHour = ((TimePicker) requireView().findViewById(R.id.endTimePicker)).getCurrentHour();
            int endMinute = ((TimePicker) requireView().findViewById(R.id.endTimePicker)).getCurrentMinute();
            EventBus.get().post(new TimeRangeEvent(startHour, startMinute, endHour, endMinute));
            // The callback may be null, as noted for the field.
            if (callback != null) {
                callback.onRangeSet();
            }
        }
    }
}

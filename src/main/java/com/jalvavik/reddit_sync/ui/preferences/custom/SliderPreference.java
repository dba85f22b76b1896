/*
 * Binds a slider to the stored Monet color intensity. Each bind loads the current value into the
 * slider and into sliderValue. Listeners are attached only once per slider view: the change
 * listener tracks the live value, and b persists it, reloads the palette and announces a theme
 * change.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.slider.RangeSlider;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSlider;

import app.ui.MonetColors;

public class SliderPreference extends Preference {

    public static final String TAG = SliderPreference.class.getSimpleName();

    float sliderValue;

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_slider);
        setSelectable(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final MonetSlider slider = holder.itemView.findViewById(R.id.chroma);
        slider.applyTheme();
        slider.setValues(SettingsSingleton.settings().monet_color_intensity);
        // sliderValue starts as the stored value, so b writes that value back unchanged if no
        // change event came in.
        sliderValue = SettingsSingleton.settings().monet_color_intensity;
        // The tag marks a slider that already has listeners; a rebound view returns here, so
        // listeners are never added twice and b never saves more than once per call.
        if (slider.getTag(R.id.chroma) != null) {
            return;
        }
        slider.setTag(R.id.chroma, Boolean.TRUE);
        slider.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
            @Override
            public void a(RangeSlider slider) {

            }

            @Override
            public void b(RangeSlider slider) {
                // Order matters: the value is persisted as a string under monet_color_intensity,
                // copied into the cached settings, then the palette is reloaded and theme
                // listeners are notified.
                SettingsSingleton.getInstance().putString("monet_color_intensity", Float.toString(sliderValue));
                SettingsSingleton.settings().monet_color_intensity = sliderValue;
                MonetColors.reloadPalette();
                MonetThemeReceiver.notifyThemeChanged();
            }
        });
        slider.addOnChangeListener(new RangeSlider.OnChangeListener() {
            @Override
            public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
                // Only records the value; nothing is saved until b runs.
                sliderValue = value;
            }
        });
    }
}

/*
 * Shows a bottom-sheet colour picker in which a hex text field, three red/green/blue sliders and
 * optional preset swatches all edit one shared value, selectedColor. newInstance packs the start
 * colour, button text and swatch flag into arguments, and loadArguments reads them back.
 * onViewCreated inflates the picker, wires the listeners and syncs field, sliders and preview.
 * Slider drags rewrite the hex text, typed text is parsed back into the sliders, and both paths
 * end in updatePreview. The main action gives selectedColor to the registered ColorListener, the
 * secondary action gives it 0, and both then dismiss.
 */
package app.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.preferences.MonetColorView;

import app.debug.ColorUtils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ColorPickerDialog extends AbstractAlertDialogBottomSheet {

    public static final String TAG = ColorPickerDialog.class.getSimpleName();
    private static final String ARG_COLOR = "color";
    private static final String ARG_DEFAULTS = "defaults";
    private static final String ARG_NEUTRAL = "neutral_text";

    protected int selectedColor;
    protected boolean showSwatches;

    protected ColorListener listener;
    protected String neutralText;

    protected View previewView;
    protected TextView colorLabel;
    protected EditText colorInput;
    protected SeekBar redSeekBar;
    protected SeekBar greenSeekBar;
    protected SeekBar blueSeekBar;

    /**
     * The neutral string is stored only when non-empty, so a null or empty value leaves the key
     * absent and loadArguments reads null for it; background is saved under the defaults key and
     * decides whether the swatch row is shown.
     */
    public static ColorPickerDialog newInstance(int color, String neutral, boolean background) {
        ColorPickerDialog fragment = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOR, color);
        if (StringUtils.isNotEmpty(neutral)) {
            args.putString(ARG_NEUTRAL, neutral);
        }
        args.putBoolean(ARG_DEFAULTS, background);
        fragment.setArguments(args);
        return fragment;
    }

    protected void onSwatchClick(View view) {
        // Masking with 0xFFFFFF drops the alpha byte so the field always gets six hex digits, e.g.
        // 0xFF3366CC becomes "3366CC"; setting the text fires the text watcher, which parses it
        // into selectedColor and the sliders.
        String hex = String.format("%06X", 0xFFFFFF & ((MonetColorView) view).getColor());
        colorInput.setText(hex);
        colorInput.setSelection(colorInput.length());
        updatePreview();
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    /**
     * Returning true marks the editor action as handled once the keyboard is hidden.
     */
    private boolean onEditorDone(TextView v, int actionId, KeyEvent event) {
        hideKeyboard();
        return true;
    }

    void onColorInputChanged() {
        try {
            // The text gets a "#" prefix and a fixed-locale upper-casing before parsing: six
            // digits such as "3366cc" give opaque 0xFF3366CC, eight digits are read as alpha plus
            // RGB, and any other length or a non-hex character throws, leaving selectedColor,
            // sliders and preview as they were.
            selectedColor = Color.parseColor("#" + colorInput.getText().toString().toUpperCase(Locale.ENGLISH));

            // No touch is being tracked during these programmatic calls, so the slider listener
            // does not write the text back and no text-slider loop forms.
            redSeekBar.setProgress(Color.red(selectedColor));
            greenSeekBar.setProgress(Color.green(selectedColor));
            blueSeekBar.setProgress(Color.blue(selectedColor));

            updatePreview();
        } catch (IllegalArgumentException e) {
            // Incomplete or invalid input is ignored
        }
    }

    void updateInputFromSliders() {
        // Alpha is forced to 255 and each slider's progress is used directly as a channel, e.g.
        // progress 51, 102 and 204 give 0xFF3366CC and the text "3366CC".
        selectedColor = Color.argb(
                255,
                redSeekBar.getProgress(),
                greenSeekBar.getProgress(),
                blueSeekBar.getProgress()
        );

        String hex = String.format("%06X", 0xFFFFFF & selectedColor);
        // Setting the text re-enters onColorInputChanged through the text watcher, which re-parses
        // the same six digits and so leaves selectedColor as just computed.
        colorInput.setText(hex);
        colorInput.setSelection(colorInput.length());

        updatePreview();
    }

    void updatePreview() {
        previewView.setBackgroundDrawable(new ColorDrawable(selectedColor));
        // Text on the preview turns white when ColorUtils.isLightColorDefault returns true for the
        // colour and black otherwise.
        boolean isLightColor = ColorUtils.isLightColorDefault(selectedColor);
        colorInput.setTextColor(isLightColor ? Color.WHITE : Color.BLACK);
        colorLabel.setTextColor(isLightColor ? Color.WHITE : Color.BLACK);
    }

    @Override
    public String getSubtitle() {
        return "Select";
    }

    @Override
    public void loadArguments() {
        super.loadArguments();
        selectedColor = getArguments().getInt(ARG_COLOR);
        neutralText = getArguments().getString(ARG_NEUTRAL);
        showSwatches = getArguments().getBoolean(ARG_DEFAULTS);
    }

    @Override
    public void onAction() {
        // With no listener set the dialog still dismisses.
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Select color";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create and add the view
        View manualView = View.inflate(getActivity(), R.layout.dialog_fragment_color_manual, null);
        // Index 0 puts the picker above whatever the base sheet already placed in its content
        // container.
        LinearLayout parent = view.findViewById(R.id.abstract_alert_dialog_bottom_sheet_content);
        parent.addView(manualView, 0);

        // Hide swatches if we should
        manualView.findViewById(R.id.dialog_fragment_color_manual_swatches).setVisibility(showSwatches ? View.VISIBLE : View.GONE);

        // Setup swatches
        manualView.findViewById(R.id.swatch_1).setOnClickListener(this::onSwatchClick);
        manualView.findViewById(R.id.swatch_2).setOnClickListener(this::onSwatchClick);
        manualView.findViewById(R.id.swatch_3).setOnClickListener(this::onSwatchClick);
        manualView.findViewById(R.id.swatch_4).setOnClickListener(this::onSwatchClick);
        manualView.findViewById(R.id.swatch_5).setOnClickListener(this::onSwatchClick);
        manualView.findViewById(R.id.swatch_6).setOnClickListener(this::onSwatchClick);
        manualView.findViewById(R.id.swatch_7).setOnClickListener(this::onSwatchClick);
        manualView.findViewById(R.id.swatch_8).setOnClickListener(this::onSwatchClick);

        previewView = manualView.findViewById(R.id.dialog_fragment_color_manual_preview);
        colorLabel = manualView.findViewById(R.id.dialog_fragment_color_manual_color_input_label);
        colorInput = manualView.findViewById(R.id.dialog_fragment_color_manual_color_input);
        redSeekBar = manualView.findViewById(R.id.dialog_fragment_color_manual_red);
        greenSeekBar = manualView.findViewById(R.id.dialog_fragment_color_manual_green);
        blueSeekBar = manualView.findViewById(R.id.dialog_fragment_color_manual_blue);

        // Init data
        redSeekBar.setProgress(Color.red(selectedColor));
        // The sliders are seeded before any listener is attached, so these calls only move the
        // sliders.
        greenSeekBar.setProgress(Color.green(selectedColor));
        blueSeekBar.setProgress(Color.blue(selectedColor));

        // Color listener
        SeekBar.OnSeekBarChangeListener sliderListener = new SeekBar.OnSeekBarChangeListener() {
            // True only between onStartTrackingTouch and onStopTrackingTouch, so progress changes
            // made in code do not rewrite the hex text; one listener instance and one flag are
            // shared by all three sliders.
            boolean dragging = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (dragging) {
                    updateInputFromSliders();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
            }
        };

        redSeekBar.setOnSeekBarChangeListener(sliderListener);
        greenSeekBar.setOnSeekBarChangeListener(sliderListener);
        blueSeekBar.setOnSeekBarChangeListener(sliderListener);

        // Input listener
        colorInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onColorInputChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        colorInput.setOnEditorActionListener(this::onEditorDone);

        // The final sync fills the field and preview from the seeded sliders; as it rebuilds the
        // colour with alpha 255, a translucent start colour comes back opaque, e.g. 0x803366CC
        // becomes 0xFF3366CC.
        updateInputFromSliders();
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }

    @Override
    public String getPositiveText() {
        // Returns the neutral text given to newInstance, or null when none was given.
        return neutralText;
    }

    @Override
    public void onSecondaryAction() {
        if (listener != null) {
            listener.onColorSelected(0);
        }
        dismiss();
    }

    public interface ColorListener {
        void onColorSelected(int color);
    }
}

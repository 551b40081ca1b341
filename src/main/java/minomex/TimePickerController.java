/*
 * Drives the text-entry form of a time picker. It has two chip-and-text combo views for hour and
 * minute and, in one format, an AM/PM toggle, all sharing one TimeModel. Typed text goes through
 * two TextWatchers into the model, and updateTime writes the model back into the fields. Selection
 * type 10 stands for the hour and 12 for the minute, both in model.selection and in the view tags.
 * The constructor wires the views and the presenter, and initialize then attaches the watchers,
 * fills the text and starts the presenter.
 */
package minomex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.TextWatcherAdapter;
import com.google.android.material.timepicker.ChipTextInputComboView;
import com.google.android.material.timepicker.TimePickerView;

import java.lang.reflect.Field;
import java.util.Locale;

public class TimePickerController
        implements TimePickerView.dlioefafw, PickerPresenter {
    public final LinearLayout container;
    public final ChipTextInputComboView hourInput;
    public final ChipTextInputComboView minuteInput;
    public final ClockPresenter presenter;
    public final EditText hourEditText;
    public final EditText minuteEditText;
    public final TimeModel model;
    /**
     * Example: "07" sets hour 7 and an empty field sets hour 0. Text that does not parse is
     * swallowed by the catch and leaves the model unchanged.
     */
    public final TextWatcher hourWatcher =
            new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (TextUtils.isEmpty(s)) {
                            model.setHour(0);
                        } else {
                            int value = Integer.parseInt(s.toString());
                            model.setHour(value);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            };
    /**
     * Same rules as the hour watcher, applied to the minute.
     */
    public final TextWatcher minuteWatcher =
            new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (TextUtils.isEmpty(s)) {
                            model.setMinute(0);
                        } else {
                            int value = Integer.parseInt(s.toString());
                            model.setMinute(value);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            };
    /**
     * Stays null unless the model's format is 0, which is why updateAmPm checks for null.
     */
    public MaterialButtonToggleGroup periodToggle;

    public TimePickerController(LinearLayout timePickerView, final TimeModel timeModel) {
        container = timePickerView;
        model = timeModel;

        final Resources res = timePickerView.getResources();
        minuteInput = timePickerView.findViewById(R.id.material_minute_text_input);
        hourInput = timePickerView.findViewById(R.id.material_hour_text_input);
        TextView minuteLabel = minuteInput.findViewById(R.id.material_label);
        TextView hourLabel = hourInput.findViewById(R.id.material_label);
        minuteLabel.setText(res.getString(R.string.material_timepicker_minute));
        hourLabel.setText(res.getString(R.string.material_timepicker_hour));

        // The click listener reads these tags back, so a tap on either input passes 10 or 12 to
        // efooe.
        minuteInput.setTag(com.google.android.material.R.id.selection_type, 12);
        hourInput.setTag(com.google.android.material.R.id.selection_type, 10);
        if (timeModel.format == 0) {
            initPeriodToggle();
        }
        View.OnClickListener clickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        efooe((Integer) v.getTag(com.google.android.material.R.id.selection_type));
                    }
                };
        hourInput.setOnClickListener(clickListener);
        minuteInput.setOnClickListener(clickListener);
        hourInput.efooe(timeModel.getHourValue());
        minuteInput.efooe(timeModel.getMinuteValue());

        hourEditText = hourInput.isajdi().getEditText();
        minuteEditText = minuteInput.isajdi().getEditText();

        // Only below API 21, the cursors are tinted with the theme's colorPrimary.
        if (Build.VERSION.SDK_INT < 21) {
            int color = MaterialColors.getColor(timePickerView, R.attr.colorPrimary);
            tintCursor(hourEditText, color);
            tintCursor(minuteEditText, color);
        }
        // The presenter must exist before the initialize call below, since initialize starts it.
        presenter = new ClockPresenter(hourInput, minuteInput, timeModel);
        hourInput.setChipDelegate(new ClickActionDelegate(timePickerView.getContext(), R.string.material_hour_selection));
        minuteInput.setChipDelegate(new ClickActionDelegate(timePickerView.getContext(), R.string.material_minute_selection));
        initialize();
    }

    // Tints the cursor drawable through reflection; failures are ignored.
    public static void tintCursor(EditText view, @ColorInt int color) {
        try {
            Context context = view.getContext();
            // Reads the TextView's cursor resource id and its editor, then swaps in a tinted copy
            // of that drawable. The drawable is set twice in the array, so both entries share one
            // tinted instance.
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(view);

            Field fEditor =
                    TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(view);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable drawable = AppCompatResources.getDrawable(context, mCursorDrawableRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, new Drawable[]{drawable, drawable});
        } catch (Throwable ignored) {

        }
    }

    /**
     * Lets outside code read the shared model without holding the field.
     */
    public static TimeModel getModel(TimePickerController controller) {
        return controller.model;
    }

    public final void removeListeners() {
        hourEditText.removeTextChangedListener(hourWatcher);
        minuteEditText.removeTextChangedListener(minuteWatcher);
    }

    @Override
    public void efooe(int selectionType) {
        // Stores the choice in the model and checks exactly the matching input. A value other than
        // 10 or 12 leaves both unchecked.
        model.selection = selectionType;
        minuteInput.setChecked(selectionType == 12);
        hourInput.setChecked(selectionType == 10);
        updateAmPm();
    }

    public void updateDisplay() {
        minuteInput.setChecked(model.selection == 12);
        hourInput.setChecked(model.selection == 10);
    }

    public final void updateTime(TimeModel model) {
        // The watchers come off first so setText does not fire afterTextChanged and write the
        // values back into the model. They go back on right after.
        removeListeners();
        Resources res = container.getResources();
        Locale current = res.getConfiguration().locale;
        // Example: minute 5 is shown as "05" in the configuration locale's digits.
        final String minuteText = String.format(current, "%02d", model.minute);
        final String hourText = String.format(current, "%02d", model.getHour());
        minuteInput.setText(minuteText);
        hourInput.setText(hourText);
        addListeners();
        updateAmPm();
    }

    public final void updateAmPm() {
        if (periodToggle == null) {
            return;
        }
        // Period 0 selects AM, and any other value selects PM.
        int checkedId = model.period == 0
                ? R.id.material_clock_period_am_button
                : R.id.material_clock_period_pm_button;
        periodToggle.check(checkedId);
    }

    public final void addListeners() {
        hourEditText.addTextChangedListener(hourWatcher);
        minuteEditText.addTextChangedListener(minuteWatcher);
    }

    public void uncheckAll() {
        minuteInput.setChecked(false);
        hourInput.setChecked(false);
    }

    @Override
    public void invalidate() {
        updateTime(model);
    }

    @Override
    public void dismiss() {
        // Hide the keyboard of the focused input before hiding the views.
        View focus = container.getFocusedChild();
        // With no focused child there is no keyboard to hide, so the form is just hidden.
        // Otherwise the keyboard is closed using the focused view's window token.
        if (focus == null) {
            container.setVisibility(View.GONE);
            return;
        }
        InputMethodManager imm = ContextCompat.getSystemService(container.getContext(), InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        container.setVisibility(View.GONE);
    }

    public final void initPeriodToggle() {
        periodToggle = container.findViewById(R.id.material_clock_period_toggle);
        periodToggle.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                // Any event from the PM button sets period 1, and an event from any other button
                // sets 0.
                int period = checkedId == R.id.material_clock_period_pm_button
                        ? 1
                        : 0;
                model.setPeriod(period);
            }
        });
        periodToggle.setVisibility(View.VISIBLE);
        // Brings the toggle in line with the model's current period as soon as it is shown.
        updateAmPm();
    }

    public void initialize() {
        // Calling updateTime next removes the watchers before adding them again, so each watcher
        // ends up attached once.
        addListeners();
        updateTime(model);
        presenter.initialize();
    }

    @Override
    public void show() {
        // Only makes the form visible. Call invalidate to refresh the text from the model.
        container.setVisibility(View.VISIBLE);
    }
}

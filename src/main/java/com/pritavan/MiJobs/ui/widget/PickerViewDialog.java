/*
 * Wraps a wheel picker with up to three linked columns of strings in an AlertDialog built from a
 * custom layout, with a title view that starts hidden. The constructor inflates and configures
 * everything and creates the dialog once. Callers then fill the wheels with setData, may preset
 * positions, set a title or bottom placement, call show, and read the chosen items back per wheel
 * using the FIRST_WHEEL, SECOND_WHEEL and THIRD_WHEEL constants. One scroll-state listener is
 * shared by all wheels so that the dialog's cancelable flag follows their motion.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritavan.MiJobs.R;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

public class PickerViewDialog {
    /**
     * Wheel selectors for setSelectedPosition, getSelectedValue and getSelectedPosition; those
     * methods ignore any other value.
     */
    public static final int FIRST_WHEEL = 1;
    public static final int SECOND_WHEEL = 2;
    public static final int THIRD_WHEEL = 3;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Context context;
    private View customLayout;
    private OptionsPickerView<String> optionsPickerView;
    private TextView title;

    public PickerViewDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        customLayout = View.inflate(context, R.layout.picker_view, null);
        builder.setView(customLayout);
        title = customLayout.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        optionsPickerView = customLayout.findViewById(R.id.options_picker);
        optionsPickerView.setLineSpacing(25, true);
        optionsPickerView.setTextSize(24, true);
        optionsPickerView.setVisibleItems(5);
        // The callback reads the dialog field when it fires, not when the listener is built, and
        // that field is assigned at the end of this constructor.
        WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                // Back presses and outside taps cannot dismiss the dialog while a wheel is still
                // moving. All three wheels share this listener, so the last wheel to report a
                // state decides.
                dialog.setCancelable(state == WheelView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onWheelItemChanged(int oldIndex, int newIndex) {

            }

            @Override
            public void onWheelSelected(int index) {

            }

            @Override
            public void onWheelScroll(int scrollOffset) {

            }

        };
        optionsPickerView.getOptionsWv1().setOnWheelChangedListener(listener);
        optionsPickerView.getOptionsWv2().setOnWheelChangedListener(listener);
        optionsPickerView.getOptionsWv3().setOnWheelChangedListener(listener);
        // Created here rather than in show so that setCancelable, setOnCancelListener and
        // setBottom all act on this one dialog before it appears.
        dialog = builder.create();
    }

    /**
     * Passes the lists to the picker unchanged, one list per wheel starting from the first.
     */
    public void setData(ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3) {
        optionsPickerView.setData(data1, data2, data3);
    }

    public void setData(ArrayList<String> data1, ArrayList<String> data2) {
        optionsPickerView.setData(data1, data2);
    }

    public void setData(ArrayList<String> data1) {
        optionsPickerView.setData(data1);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
    }

    /**
     * Negative positions are raised to 0, so a -1 from a failed indexOf selects the first item; an
     * unknown wheel value changes nothing.
     */
    public void setSelectedPosition(int wheel, int position) {
        if (position < 0) position = 0;
        switch (wheel) {
            case FIRST_WHEEL:
                optionsPickerView.setOpt1SelectedPosition(position, true);
                break;
            case SECOND_WHEEL:
                optionsPickerView.setOpt2SelectedPosition(position, true);
                break;
            case THIRD_WHEEL:
                optionsPickerView.setOpt3SelectedPosition(position, true);
                break;
        }
    }

    /**
     * Returns the empty string for an unknown wheel value, otherwise whatever the picker reports
     * for that wheel.
     */
    public String getSelectedValue(int wheel) {
        String value = "";
        switch (wheel) {
            case FIRST_WHEEL:
                value = optionsPickerView.getOpt1SelectedData();
                break;
            case SECOND_WHEEL:
                value = optionsPickerView.getOpt2SelectedData();
                break;
            case THIRD_WHEEL:
                value = optionsPickerView.getOpt3SelectedData();
                break;
        }
        return value;
    }

    /**
     * An unknown wheel value yields 0, which cannot be told apart from the first item of a real
     * wheel.
     */
    public int getSelectedPosition(int wheel) {
        int position = 0;
        switch (wheel) {
            case FIRST_WHEEL:
                position = optionsPickerView.getOpt1SelectedPosition();
                break;
            case SECOND_WHEEL:
                position = optionsPickerView.getOpt2SelectedPosition();
                break;
            case THIRD_WHEEL:
                position = optionsPickerView.getOpt3SelectedPosition();
                break;
        }
        return position;
    }

    /**
     * Null or empty text hides the title view instead of showing a blank line; any other text
     * shows it.
     */
    public void setTitle(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }
    }

    /**
     * Reads the view's text, so after setTitle with empty text this still returns the earlier
     * title while the view is hidden.
     */
    public String getTitle() {
        return title.getText().toString();
    }

    /**
     * Moves the dialog window to the bottom of the screen by changing only its gravity; the dialog
     * was created in the constructor, so its window already exists before show.
     */
    public void setBottom() {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }
}

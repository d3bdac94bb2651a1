/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): what
 * utils/PickerUtils calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

/**
 * Up to three wheels in the builder's layout, shown at the bottom of the decor view or as a
 * dialog. A tap outside the layout dismisses it when the builder allows.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final FrameLayout rootView;
    private final View contentView;
    private final WheelView<T>[] wheels;
    private Dialog dialog;
    private OnDismissListener onDismissListener;
    private boolean showing;

    @SuppressWarnings("unchecked")
    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        rootView = new FrameLayout(builder.context);
        rootView.setBackgroundColor(builder.outSideColor);
        rootView.setOnClickListener(v -> {
            if (builder.outSideCancelable) dismiss();
        });
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, rootView, false);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.BOTTOM;
        contentView.setClickable(true);
        rootView.addView(contentView);
        // The wheels' container is found by the tag "optionspicker", whereas the library looks it
        // up by the id optionspicker inside the layout.
        LinearLayout holder = contentView.findViewWithTag("optionspicker");
        wheels = new WheelView[3];
        for (int i = 0; i < 3; i++) {
            // These are the zyyoona7 wheels, not the library's own wheel, so the multiplier is
            // turned into extra pixels per line: a text size of 40 px and the default 1.6 give 24
            // px; a multiplier below 1 gives negative spacing.
            wheels[i] = new WheelView<>(builder.context);
            wheels[i].setLineSpacing(wheels[i].getTextSize() * (builder.lineSpacingMultiplier - 1), false);
            wheels[i].setDividerColor(builder.dividerColor);
            holder.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (builder.customListener != null) builder.customListener.customLayout(contentView);
    }

    /**
     * Each wheel shows one list; a null list hides its wheel.
     */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            wheels[i].setData((List<T>) lists[i]);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1) {
        wheels[0].setSelectedItemPosition(option1);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        wheels[1].setSelectedItemPosition(option2);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Hands the selected positions to the builder's select listener.
     */
    public void returnData() {
        if (builder.selectListener != null) {
            builder.selectListener.onOptionsSelect(wheels[0].getSelectedItemPosition(),
                    wheels[1].getSelectedItemPosition(), wheels[2].getSelectedItemPosition(), contentView);
        }
    }

    /**
     * Shows and hides at once with no slide animation, where the library animates the picker in
     * from the bottom and removes it only after its exit animation ends.
     */
    public void show() {
        if (showing) return;
        showing = true;
        if (builder.isDialog) {
            dialog = new Dialog(builder.context);
            dialog.setContentView(rootView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(builder.outSideCancelable);
            dialog.setOnCancelListener(d -> dismiss());
            dialog.show();
        } else {
            ViewGroup decor = builder.decorView != null ? builder.decorView
                    : (ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content);
            decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null) {
            dialog.setContentView(new View(builder.context));
            dialog.dismiss();
            dialog = null;
        } else {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }
}

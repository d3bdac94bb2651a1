/*
 * Wraps an options picker from the pickerview library. The constructors chain into one that builds
 * the picker from one or two columns of PickerContent, and the remaining methods forward to that
 * picker. The picker is attached to the given container, or shown as a dialog when the container
 * is null.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.PickerContent;

import java.util.ArrayList;

public class PickerUtils {

    private OptionsPickerView picker;
    private ArrayList<PickerContent> list;
    private ArrayList<PickerContent> list2;

    /**
     * Single-column form with a no-op custom layout listener, so the bottom layout is used
     * unchanged.
     */
    public PickerUtils(Context context, ArrayList<PickerContent> list, OnOptionsSelectListener listener,ViewGroup frameLayout){
        this(context, list, listener, new CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        },frameLayout);
    }


    public PickerUtils(Context context, ArrayList<PickerContent> list, OnOptionsSelectListener listener, CustomListener customListener,ViewGroup frameLayout){
       // Passing null for list2 leaves only one column.
       this(context,list,null,listener,customListener,frameLayout);
    }

    public PickerUtils(Context context, ArrayList<PickerContent> list, ArrayList<PickerContent> list2 ,OnOptionsSelectListener listener,ViewGroup frameLayout){
        this(context, list, list2, listener, new CustomListener() {
            @Override
            public void customLayout(View v) {

            }
        },frameLayout);
    }

    public PickerUtils(Context context, ArrayList<PickerContent> list, ArrayList<PickerContent> list2 ,OnOptionsSelectListener listener, CustomListener customListener,ViewGroup frameLayout){
        this.list = list;
        this.list2=list2;

        // The fully transparent outside and divider colours hide the background mask and the
        // column dividers. A line spacing of 3 spreads the rows apart.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context,listener)
                .setLayoutRes(R.layout.pickerview_bottom,customListener)
                .isDialog(frameLayout == null)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(3)
                .setOutSideColor(0x00000000)
                .setDividerColor(0x00000000);

        // With a container, the picker is drawn inside it through setDecorView. Without one,
        // isDialog(true) above makes it a dialog.
        if (frameLayout != null) {

            builder
                    .setDecorView(frameLayout);
        }

            picker = builder.build();

        // 关闭时回传当前选中的数据
        picker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Outside taps also dismiss the picker (setOutSideCancelable), so this hands back
                // the current selection however the picker closes.
                picker.returnData();
            }
        });

        // Sets independent, unlinked columns, with no third column. This runs after build so the
        // data is in place before show is called.
        picker.setNPicker(this.list, list2, null);
    }

    public OptionsPickerView getPicker() {
        return picker;
    }

    public void show(){
        picker.show();
    }

    /**
     * Indices are zero-based positions in list and list2.
     */
    public void setSelectOptions(int option1) {
        this.picker.setSelectOptions(option1);
    }

    public void setSelectOptions(int option1,int option2) {
        this.picker.setSelectOptions(option1,option2);
    }

    /**
     * Returns the same list object passed to the constructor, so positions reported by the select
     * listener index straight into it.
     */
    public ArrayList<PickerContent> getList() {
        return list;
    }

    public ArrayList<PickerContent> getList2() {
        return list2;
    }

}

/*
 * Wraps an AlertDialog whose content is a two-choice layout and wires each choice to a listener
 * supplied by the caller. show and dismiss only forward to the dialog built once in the
 * constructor.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritavan.MiJobs.R;

public class CameraDialog {

    private Context context;

    private AlertDialog.Builder builder;

    private AlertDialog dialog;

    private TextView first;
    private TextView second;

    public CameraDialog(Context context, View.OnClickListener firstOCL, View.OnClickListener secondOCL){
        this.context= context;

        this.builder = new AlertDialog.Builder(context, R.style.AlertDialog);

        // 两个按钮
        View layout = View.inflate(context, R.layout.camera_choice_view, null);
        builder.setView(layout);

        second = layout.findViewById(R.id.second);
        first = layout.findViewById(R.id.first);

        // Nothing here dismisses the dialog on click, so a listener that should close it must call
        // dismiss itself.
        second.setOnClickListener(secondOCL);
        first.setOnClickListener(firstOCL);

        this.dialog = builder.create();
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }


    public TextView getFirst() {
        return first;
    }

    public TextView getSecond() {
        return second;
    }
}

/*
 * Builds a non-cancellable dialog from a custom layout holding a title, a percentage label that
 * starts at 0% and an update button. The shorter constructors delegate to the four-argument one
 * with an empty title or null listeners, and callers then show the dialog and update the label
 * through getProgress.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritavan.MiJobs.R;

public class UpdateDialog {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View customLayout;
    private TextView progress;
    private TextView title;
    private Context mContext;

    public UpdateDialog(Context context, View.OnClickListener listener) {
        this(context, "", null, listener);
    }
    public UpdateDialog(Context context) {
        this(context,"",null,null);
    }
    public UpdateDialog(Context context,String titleText, View.OnClickListener listener) {
        this(context, titleText, null, listener);
    }

    public UpdateDialog(Context context, String titleText, DialogInterface.OnCancelListener cancelListener,View.OnClickListener clickListener) {
        mContext = context;
        builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        customLayout = View.inflate(context, R.layout.update_dialog, null);
        title = customLayout.findViewById(R.id.title);
        // Null or empty text falls back to the updating string resource.
        if (TextUtils.isEmpty(titleText)) {
            title.setText(context.getString(R.string.updating));
        } else {
            title.setText(titleText);
        }

        progress = customLayout.findViewById(R.id.progress);
        progress.setText("0%");
        builder.setView(customLayout);
        Button update = customLayout.findViewById(R.id.update);
        // With no click listener the button is made non-clickable, so taps on it do nothing.
        if (clickListener != null) {
            update.setOnClickListener(clickListener);
        } else {
            update.setClickable(false);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        // With cancelable false, back presses and outside taps do not cancel the dialog, so the
        // cancel listener runs only if cancel is called on the dialog directly.
        dialog = builder.setCancelable(false).create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Returns the label view itself, so callers can write the current percentage while the dialog
     * is showing.
     */
    public TextView getProgress() {
        return progress;
    }

    public TextView getTitle() {
        return title;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

/*
 * Shows a centered progress dialog with an optional message line. The message is kept in a field,
 * and setContent copies it into the text view, hiding the view when there is no text. The layout,
 * and with it the text view, exists only after onCreate, which runs on the first show. So show
 * stores the message first and lets onCreate apply it, or applies it itself when the view already
 * exists. dismiss acts only while the dialog is showing.
 */
package com.pritavan.MiJobs.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritavan.MiJobs.R;

public class MyProgressDialog extends AlertDialog {
    private static final String TAG = "demo--progressDialog";
    private static final boolean D = true;
    private ProgressBar mProgressWheel;
    private TextView mTvMsg;

    private CharSequence message;

    /**
     * The traditional theme gives the plain, older dialog frame.
     */
    public MyProgressDialog(Context context) {
        super(context, AlertDialog.THEME_TRADITIONAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);

        mTvMsg = findViewById(R.id.progress_dialog_text);
        mProgressWheel = findViewById(R.id.progress_wheel);
        // On the first show, this applies the message that show(CharSequence) stored just before
        // super.show() triggered onCreate.
        setContent();

        // Touching outside the dialog does not close it; the back key is left at the dialog
        // default.
        setCanceledOnTouchOutside(false);
    }


    //带文本的进度框
    public void show(CharSequence message) {
        // A dialog that is already showing is closed first, so the new message starts with a fresh
        // show.
        if (isShowing()) {
            dismiss();
        }
        this.message = message;
        // mTvMsg is null until onCreate has run; in that case onCreate's own setContent call shows
        // the stored message.
        if (mTvMsg != null) {
            setContent();
        }
        Log.i(TAG, "显示进度框：" + message);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    //不带文本的进度框
    @Override
    public void show() {
        show(null);
    }

    private void setContent() {
        // A null or empty message hides the text, leaving only the wheel.
        if (TextUtils.isEmpty(message)) {
            mTvMsg.setVisibility(View.GONE);
        } else {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(message);
        }


    }

    @Override
    public void dismiss() {
        // Without this check, dismissing a dialog that is not showing would still reach
        // super.dismiss.
        if (isShowing()) {
            Log.i(TAG, "取消对话框");
            super.dismiss();
        }
    }

    public void show(int resId) {
        // This resolves the string resource and shows it as the message, the same as
        // show(CharSequence).
        show(getContext().getResources().getString(resId));
    }
}

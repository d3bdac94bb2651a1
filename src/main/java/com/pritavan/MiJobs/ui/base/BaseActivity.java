/*
 * Activity base that gives subclasses a back button hook, toasts that skip empty input, and one
 * lazily created progress dialog. TAG is static, so it is a single value shared by every subclass.
 * It holds "lyy-" plus the class name of whichever activity ran onCreate most recently.
 */
package com.pritavan.MiJobs.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.MyProgressDialog;

public class BaseActivity extends FragmentActivity {
    protected static String TAG = BaseActivity.class.getSimpleName();

    private MyProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = "lyy-" + getClass().getSimpleName();
    }

    /**
     * Call after the layout is set, so findViewById can find btnBack. A layout without that id is
     * left untouched.
     */
    protected void enableReturning() {
        View back = findViewById(R.id.btnBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showToast(CharSequence content) {
        // TextUtils.isEmpty also covers null, so a null or empty message shows no toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Toast.makeText(BaseActivity.this, content.toString(), Toast.LENGTH_SHORT).show();
    }

    public void showToast(int content) {
        // Resource ids are positive, so 0 or a negative value is taken to mean no message.
        if (content <= 0) {
            return;
        }

        showToast(getResources().getString(content));
    }

    public void showProgressDialog(CharSequence message) {
        // The first call creates the dialog, and every later call reuses that same instance.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }

        mProgressDialog.show(message);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(int message) {
        // Unlike showToast(int), this has no id check, so an invalid id makes getString throw
        // Resources.NotFoundException.
        showProgressDialog(getResources().getString(message));
    }

    public void cancelProgressDialog() {
        // Does nothing if no dialog was ever shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}

/*
 * Collects an opinion and sends it in two stages. Each chosen picture is uploaded in turn and its
 * returned address is collected; only when every upload has succeeded is the opinion posted with
 * those addresses. Picking a picture copies it from the content provider into a cache file, and
 * its path is kept in picturePaths. The progress dialog opens on submit and closes on the first
 * failure or after the post.
 */
package com.pritavan.MiJobs.ui.home.me.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an opinion: type (0 problem, 1 suggestion), text, the chosen pictures, name and e-mail.
 * Pictures are copied to the cache when chosen and uploaded one by one on submit; their addresses
 * go with the opinion.
 */
public class FeedbackActivity extends BaseActivity {

    private static final int REQUEST_PICTURE = 1;

    private RadioGroup feedbackType;
    private EditText contentInput;
    private EditText nameInput;
    private EditText emailInput;
    private TextView addPicture;
    /**
     * Local copies, in the order they were chosen. They are kept across submits, so a retry
     * uploads all of them again.
     */
    private final List<String> picturePaths = new ArrayList<>();
    /**
     * Filled in the same order as picturePaths during one submit and cleared at the start of each
     * submit, so a failed run leaves no old addresses for the next try.
     */
    private final List<String> pictureUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        enableReturning();
        feedbackType = findViewById(R.id.feedback_type);
        contentInput = findViewById(R.id.content_input);
        nameInput = findViewById(R.id.name_input);
        emailInput = findViewById(R.id.email_input);
        addPicture = findViewById(R.id.add_picture);
        addPicture.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        // Copying now keeps a readable file of our own; the time in the name keeps each copy
        // separate.
        File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
        try {
            // A failed copy adds nothing and shows no message.
            if (!FileIOUtils.writeFileFromIS(file, getContentResolver().openInputStream(data.getData()))) return;
        } catch (FileNotFoundException e) {
            showToast(e.getMessage());
            return;
        }
        picturePaths.add(file.getPath());
        // For example, after two pictures the button shows its label followed by " (2)".
        addPicture.setText(getString(R.string.feedback_add_picture) + " (" + picturePaths.size() + ")");
    }

    private void submit() {
        // Only the text is required; name, e-mail and pictures may be empty.
        if (TextUtils.isEmpty(contentInput.getText().toString())) {
            showToast(R.string.feedback_content_empty);
            return;
        }
        showProgressDialog();
        pictureUrls.clear();
        // Starts the upload chain. With no pictures, index 0 equals the size, so the opinion is
        // posted at once.
        uploadPicture(0);
    }

    private void uploadPicture(int index) {
        // For example, with two paths the calls go 0, then 1, then 2; 2 equals the size, so
        // postOpinion runs.
        if (index == picturePaths.size()) {
            postOpinion();
            return;
        }
        ApiUtils.uploadPictureByFile(picturePaths.get(index), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // A non-zero code from the server is handled like a transport failure: the
                    // dialog closes and the server's msg is shown.
                    if (json.optInt("code") != 0) {
                        onFailed(json.optInt("code"), json.optString("msg"));
                        return;
                    }
                    pictureUrls.add(json.getJSONObject("data").getString("url"));
                    // The next upload starts only from this success, so uploads never overlap and
                    // the addresses keep the order the pictures were chosen in.
                    uploadPicture(index + 1);
                } catch (JSONException e) {
                    onFailed(0, e.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                cancelProgressDialog();
                showToast(msg);
            }
        });
    }

    private void postOpinion() {
        // Any selection other than the suggestion button, including no selection, sends type 0.
        int type = feedbackType.getCheckedRadioButtonId() == R.id.type_suggestion ? 1 : 0;
        ApiUtils.postOpinion(type, contentInput.getText().toString(), pictureUrls,
                nameInput.getText().toString(), emailInput.getText().toString(), new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        cancelProgressDialog();
                        showToast(R.string.feedback_sent);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The screen stays open with its inputs kept, so the user can submit
                        // again.
                        cancelProgressDialog();
                    }
                });
    }
}

/*
 * Edits the user's profile in local fields that start from the stored UserInfo, and writes them
 * back only on save. Pickers change gender, birth date, height and weight through their cancel
 * listeners. A new photo, taken with the camera or copied from the album, is shrunk, shown, and
 * kept both as a file path and as Base64. Saving fills UserInfo, stores it and sends it to the
 * band, uploads the photo if one was chosen, and then updates the profile on the server.
 */
package com.pritavan.MiJobs.ui.home.me.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.home.me.MeFragment;
import com.pritavan.MiJobs.ui.widget.CameraDialog;
import com.pritavan.MiJobs.ui.widget.PickerViewDialog;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.CameraUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The profile UserInfo holds: photo (camera or album), name, gender, birth date, height and
 * weight. Saving keeps it locally, sends it to the band and to the server, and answers CHANGE.
 */
public class PersonalActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which source answered.
     */
    private static final int REQ_CAMERA = 1;
    private static final int REQ_ALBUM = 2;

    private ImageView headPhoto;
    private EditText nameInput;
    private TextView genderText;
    private TextView birthText;
    private TextView heightText;
    private TextView weightText;
    private CameraDialog cameraDialog;

    /**
     * Edited copies of the profile. UserInfo changes only in save, so leaving without saving keeps
     * the old profile. month and day start at 1.
     */
    private int gender, year, month, day, height, weight;
    /**
     * The new photo's file, and its Base64 form for StorgeUtils; null while the photo is unchanged.
     */
    private String photoPath;
    private String photoBase64;
    /**
     * The file the camera is asked to fill; it becomes the photo only when the camera answers OK.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        enableReturning();
        headPhoto = findViewById(R.id.head_photo);
        nameInput = findViewById(R.id.name_input);
        genderText = findViewById(R.id.gender);
        birthText = findViewById(R.id.birth);
        heightText = findViewById(R.id.height);
        weightText = findViewById(R.id.weight);

        // Reloads UserInfo from storage, so the screen starts from what was last saved.
        StorgeUtils.getInstance().getUserInfo();
        UserInfo info = UserInfo.getInstance();
        gender = info.gender;
        // A profile never saved starts from 1990-01-01, 170 cm and 60.0 kg.
        year = info.year > 0 ? info.year : 1990;
        month = info.month > 0 ? info.month : 1;
        day = info.day > 0 ? info.day : 1;
        height = info.height > 0 ? info.height : 170;
        weight = info.weight > 0 ? info.weight : 600;
        nameInput.setText(info.name);
        // The head photo is stored apart from UserInfo, as Base64 text, and is decoded here for
        // display.
        String head = StorgeUtils.getInstance().getHeadPhoto();
        if (!TextUtils.isEmpty(head)) {
            headPhoto.setImageBitmap(CameraUtils.base64ToBitmap(head));
        }
        showValues();

        cameraDialog = new CameraDialog(this, v -> {
            cameraDialog.dismiss();
            // A new file for each shot. It is kept in cameraPath so that onActivityResult knows
            // which file the camera filled.
            cameraPath = newPhotoPath();
            startActivityForResult(CameraUtils.takeFullSizePhoto(this, CameraUtils.createPhotoFile(this, cameraPath)), REQ_CAMERA);
        }, v -> {
            cameraDialog.dismiss();
            // A pick from the media store returns the chosen image's content URI in data.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_ALBUM);
        });
        // The dialog's layout names the band camera second (BraceletActivity); here it is the album.
        cameraDialog.getSecond().setText(R.string.album);
        headPhoto.setOnClickListener(v -> cameraDialog.show());
        genderText.setOnClickListener(v -> pickGender());
        birthText.setOnClickListener(v -> pickBirth());
        heightText.setOnClickListener(v -> pickHeight());
        weightText.setOnClickListener(v -> pickWeight());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    private void showValues() {
        // gender is an index into R.array.genders. The picker stores its wheel position into it,
        // so the value stays a valid index of that array.
        genderText.setText(getResources().getStringArray(R.array.genders)[gender]);
        birthText.setText(year + "-" + month + "-" + day);
        heightText.setText(height + " cm");
        // For example, a weight of 655 shows "65.5 kg", and 600 shows "60.0 kg".
        weightText.setText(weight / 10 + "." + weight % 10 + " kg");
    }

    private String newPhotoPath() {
        return getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * One wheel per list; cancelling the dialog takes the selected positions.
     */
    private PickerViewDialog picker(int title, int[] selected, ArrayList<String>... lists) {
        PickerViewDialog dialog = new PickerViewDialog(this);
        dialog.setTitle(getString(title));
        // Callers pass either one list or three; with three, the wheels are filled in the order
        // given.
        if (lists.length == 1) {
            dialog.setData(lists[0]);
        } else {
            dialog.setData(lists[0], lists[1], lists[2]);
        }
        for (int i = 0; i < selected.length; i++) {
            // List i's starting position goes to wheel i + 1.
            dialog.setSelectedPosition(i + 1, selected[i]);
        }
        return dialog;
    }

    /**
     * Inclusive at both ends: range(50, 250) has 201 entries, and position p stands for from + p.
     */
    private ArrayList<String> range(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + "");
        }
        return list;
    }

    private void pickGender() {
        ArrayList<String> genders = new ArrayList<>();
        for (String g : getResources().getStringArray(R.array.genders)) {
            genders.add(g);
        }
        PickerViewDialog dialog = picker(R.string.gender, new int[]{gender}, genders);
        dialog.setOnCancelListener(d -> {
            // The wheel position is already the index into R.array.genders, so it is stored
            // unchanged.
            gender = dialog.getSelectedPosition(PickerViewDialog.FIRST_WHEEL);
            showValues();
        });
        dialog.show();
    }

    private void pickBirth() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Positions are offsets from each list's first value. For 1990-01-01, the year is at
        // position 90, and the month and day are both at position 0.
        PickerViewDialog dialog = picker(R.string.birth_date, new int[]{year - 1900, month - 1, day - 1},
                range(1900, thisYear), range(1, 12), range(1, 31));
        dialog.setOnCancelListener(d -> {
            year = 1900 + dialog.getSelectedPosition(PickerViewDialog.FIRST_WHEEL);
            month = 1 + dialog.getSelectedPosition(PickerViewDialog.SECOND_WHEEL);
            day = 1 + dialog.getSelectedPosition(PickerViewDialog.THIRD_WHEEL);
            showValues();
        });
        dialog.show();
    }

    private void pickHeight() {
        // The band takes the height in one byte.
        PickerViewDialog dialog = picker(R.string.height, new int[]{height - 50}, range(50, 250));
        dialog.setOnCancelListener(d -> {
            // For example, 170 cm opens at position 120 and returns 50 + 120; moving the wheel to
            // position 130 gives 180.
            height = 50 + dialog.getSelectedPosition(PickerViewDialog.FIRST_WHEEL);
            showValues();
        });
        dialog.show();
    }

    private void pickWeight() {
        // Whole kilograms; UserInfo keeps tenths of a kilogram.
        PickerViewDialog dialog = picker(R.string.weight, new int[]{weight / 10 - 20}, range(20, 200));
        dialog.setOnCancelListener(d -> {
            // Tenths are dropped. 65.5 kg opens at position 65 - 20 = 45, and the choice is stored
            // as whole kilograms times 10, so position 45 gives 650.
            weight = (20 + dialog.getSelectedPosition(PickerViewDialog.FIRST_WHEEL)) * 10;
            showValues();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album leaves photoPath as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_CAMERA) {
            // The camera wrote straight to cameraPath, so that path becomes the photo.
            photoPath = cameraPath;
        }
        if (requestCode == REQ_ALBUM && data != null && data.getData() != null) {
            // The album image is copied into a new app file, so it can be decoded by path and
            // uploaded the same way as a camera photo.
            photoPath = newPhotoPath();
            try {
                if (!FileIOUtils.writeFileFromIS(CameraUtils.createPhotoFile(this, photoPath), getContentResolver().openInputStream(data.getData()))) return;
            } catch (FileNotFoundException e) {
                showToast(e.getMessage());
                return;
            }
        }
        // Kept small: the photo is stored as Base64 text.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode reads only the width and height and allocates no pixels.
        BitmapFactory.decodeFile(photoPath, options);
        // For example, a 4000 x 3000 photo gives 4000 / 300 = 13; the decoder rounds that down to
        // the power of two 8, so about 500 x 375 pixels are decoded. Any image up to 599 pixels on
        // its long side decodes at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        // Null means the file is not a readable image. Clearing photoPath keeps save from
        // uploading it, and the old photo stays on screen.
        if (bitmap == null) {
            photoPath = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only this shrunk JPEG at quality 90 is stored as Base64, while the upload sends the file
        // at photoPath.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        photoBase64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        headPhoto.setImageBitmap(bitmap);
    }

    private void save() {
        UserInfo info = UserInfo.getInstance();
        // The name is trimmed before it is stored.
        info.name = nameInput.getText().toString().trim();
        info.gender = gender;
        info.year = year;
        info.month = month;
        info.day = day;
        info.height = height;
        info.weight = weight;
        // Stored locally before any network call, so the profile survives a failed upload or
        // update.
        StorgeUtils.getInstance().saveUserInfo();
        // Only a photo picked during this visit replaces the stored one.
        if (photoBase64 != null) {
            StorgeUtils.getInstance().setHeadPhoto(photoBase64);
        }
        // Sent to the band right away, whatever the server later answers.
        BleManager.getInstance().setUserInfo(info);

        showProgressDialog();
        // With no new photo the upload is skipped and the server update runs directly.
        if (photoPath == null) {
            updateUserInfo();
            return;
        }
        ApiUtils.uploadPictureByFile(photoPath, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The server's address for the photo goes into UserInfo and is stored before
                    // the profile update, so updateUserInfo sends it. A reply without it keeps the
                    // previous avatar.
                    UserInfo.getInstance().avatar = new JSONObject(json).getJSONObject("data").getString("url");
                    StorgeUtils.getInstance().saveUserInfo();
                } catch (JSONException e) {
                }
                updateUserInfo();
            }

            @Override
            public void onFailed(int code, String msg) {
                // The photo stays on the phone; the rest of the profile is still saved.
                showToast(msg);
                updateUserInfo();
            }
        });
    }

    private void updateUserInfo() {
        ApiUtils.updateUserInfo(UserInfo.getInstance(), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                cancelProgressDialog();
                // Kept locally and on the band either way; MeFragment redraws name and photo.
                setResult(RESULT_OK, new Intent().putExtra(MeFragment.CHANGE, true));
                // finish returns the CHANGE result to the caller.
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                cancelProgressDialog();
                // The same result is set without finishing, so the caller still gets CHANGE if the
                // user then leaves with back.
                setResult(RESULT_OK, new Intent().putExtra(MeFragment.CHANGE, true));
            }
        });
    }
}

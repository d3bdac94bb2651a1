/*
 * Builds an AlertDialog from the card_add_view layout, fills the number field from the band's NFC
 * card reading, and on confirm checks both fields before handing a BandCard on and closing.
 * onCreateDialog runs initView, which inflates the views and starts the NFC request, then
 * initData, which wires the confirm button. That order matters because initData uses the button
 * that initView looks up.
 */
package com.pritavan.MiJobs.ui.bracelet.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.lany192.blurdialog.BlurDialogFragment;
import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.BandCard;

/**
 * Dialog over a blurred background that collects a card name and number and passes the result to
 * OnButtonClick. The caller registers that callback; a dialog the system recreated hands the
 * result to its activity, which is the OnButtonClick that opened it.
 */
public class AddCardDialog extends BlurDialogFragment {

    private View mRootView;
    private AlertDialog.Builder builder;
    private Button button;
    private EditText etNumber;
    private EditText etName;
    private String cardNumber;
    /**
     * Null until setOnButtonClickCallBack runs; the confirm handler fills it from the host
     * activity if it is still null at that point.
     */
    private OnButtonClick onButtonClickCallBack;

    public AddCardDialog() {

    }


    public void setOnButtonClickCallBack(OnButtonClick onButtonClickCallBack){
        this.onButtonClickCallBack = onButtonClickCallBack;
    }


    /**
     * Blur settings for the backdrop: the screen is shrunk by a factor of 4 before a blur of
     * radius 2, the action bar is blurred too, and the backdrop is dimmed.
     */
    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    @Override
    protected float getDownScaleFactor() {
        return 4f;
    }

    @Override
    protected int getBlurRadius() {
        return 2;
    }

    @Override
    protected boolean isDimmingEnable() {
        return true;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getActivity());

        initView();
        initData();
        builder.setView(mRootView);

        return builder.create();
    }

    public void initView() {
        mRootView = View.inflate(getActivity(), R.layout.card_add_view, null);
        etNumber = mRootView.findViewById(R.id.card_number);
        etName = mRootView.findViewById(R.id.card_name);
        button = mRootView.findViewById(R.id.btn_confirm);

        // Asks the band for its NFC card number; whenever the reply arrives, it overwrites
        // whatever the user has typed in the number field.
        BleManager.getInstance().getNFCCard(new BleDataCallback.GetNFCCardListener() {
            @Override
            public void onGetNfcCard(String cardNo) {
                etNumber.setText(cardNo);
            }
        });
    }

    public void initData() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input of only spaces counts as empty. The name is
                // checked first, so with both fields empty only the name hint shows and the dialog
                // stays open.
                BandCard card = new BandCard();
                card.name = etName.getText().toString().trim();
                card.no = etNumber.getText().toString().trim();
                if (TextUtils.isEmpty(card.name)){
                    Toast.makeText(getContext(), R.string.bracelet_card_name_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(card.no)){
                    Toast.makeText(getContext(), R.string.bracelet_card_number_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast throws ClassCastException if the host activity does not implement
                // OnButtonClick.
                if (onButtonClickCallBack == null) onButtonClickCallBack = (OnButtonClick) getActivity();
                onButtonClickCallBack.confirm(card);
                AddCardDialog.this.dismiss();
           }
        });

    }

    public interface OnButtonClick {
        void confirm(BandCard card);
    }
}

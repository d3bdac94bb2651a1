/*
 * Sends the band a notice with the caller's contact name and number when the phone rings. Any
 * phone-state broadcast registers a call-state listener with the telephony service, and that
 * listener does the work on ringing. An outgoing-call broadcast only has its number stripped of
 * dashes and spaces. The listener strips the incoming number the same way, looks up a contact name
 * in three number formats, and passes the name and number to BleManager's phoneNotice.
 */
package com.pritavan.MiJobs.ui.home.listenphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;

/**
 * Calls receiver.
 */
public class CallReceiver extends BroadcastReceiver {
    /**
     * Set by each onReceive call and read later by the listener for its contacts query, so a
     * broadcast must have arrived before the listener can fire.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();

        if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {//Outgoing call
            String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);//get outgoing call number
            outgoingNumber = outgoingNumber.replace("-", "");//allow insert stroke
            outgoingNumber = outgoingNumber.replace(" ", "");//allow to insert space
        } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {//Incoming call
            TelephonyManager manager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Registers the listener field, so later call-state changes reach onCallStateChanged
            // rather than this receiver.
            manager.listen(listener,PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /** The listener of call */
    private PhoneStateListener listener =new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Stays empty when the number is null or no contact matches, and the band is then sent
            // an empty name.
            String contactName = "";
            String number = incomingNumber;
            // Dashes and spaces are removed first, so the length test and the 3-4-4 split below
            // count only digits.
            if(number != null) {
                number = number.replace("-", "");
                number = number.replace(" ", "");
            }
            switch (state) {
                //ringing
                case TelephonyManager.CALL_STATE_RINGING:
                    // Spacing is for an 11-digit number: 13800138000 gives "138 0013 8000" and
                    // "138-0013-8000", and the query matches any of the three forms. A shorter
                    // number is looked up as it is.
                    if(number != null) {
                        // the contact may be stored as plain digits, "xxx xxxx xxxx" or "xxx-xxxx-xxxx"
                        String spacedNumber = number.length() < 11 ? number : new StringBuffer(number.subSequence(0, 3)).append(" ").append(
                                number.substring(3, 7)).append(" ").append(
                                number.substring(7, 11)).toString();
                        // Same split as spacedNumber but with dashes; a number longer than 11
                        // digits keeps only its first eleven in both formatted forms, while the
                        // plain form keeps every digit.
                        String dashedNumber = number.length() < 11 ? number : new StringBuffer(number.subSequence(0, 3)).append("-").append(
                                number.substring(3, 7)).append("-").append(
                                number.substring(7, 11)).toString();

                        String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER };
                        // Matches phone rows whose NUMBER equals any of the three forms; for a
                        // number under 11 digits all three arguments are the same string.
                        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                                ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?)", new String[]{number, spacedNumber, dashedNumber}, null);
                        if(null != cursor) {
                            // When several rows match, each pass overwrites contactName, so the
                            // last row's display name is the one sent.
                            while (cursor.moveToNext()) {
                                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));//get the display name
                            }
                            cursor.close();
                        }
                    }
                    // A null incoming number is sent to the band as an empty string.
                    number = number != null ? number : "";
                    /** notifies band the phone state */
                    BleManager.getInstance().phoneNotice(contactName, number);
                    break;
                // Idle and off-hook states send nothing to the band.
                default:
                    break;
            }
        }

    };
}

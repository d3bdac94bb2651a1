/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): what
 * utils/PickerUtils calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called with the picker's own layout once it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): what
 * utils/PickerUtils calls.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}

/*
 * Fragment base whose startActivity override passes straight through to the framework.
 */
package com.pritavan.MiJobs.ui.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}

/*
 * Shows fragment_main_message, which the Fragment superclass inflates from the constructor's
 * layout id.
 */
package com.obletra.cpdd.fragment;

import androidx.fragment.app.Fragment;

import com.obletra.cpdd.R;

public class MainMessageFragment extends Fragment {
    public MainMessageFragment() {
        super(R.layout.fragment_main_message);
    }
}

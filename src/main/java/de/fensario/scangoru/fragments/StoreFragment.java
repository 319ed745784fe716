/*
 * A dialog fragment that only inflates the one-picture, one-line layout; it reads no arguments and
 * holds no state.
 */
package de.fensario.scangoru.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.fensario.scangoru.R;

/**
 * The StoreFragment shows the 'fragment_one_pic_one_line' layout.
 *
 */
public class StoreFragment extends DialogFragment {

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public StoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_pic_one_line, container, false);
    }
}

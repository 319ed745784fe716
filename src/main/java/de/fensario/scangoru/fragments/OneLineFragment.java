/*
 * Inflates a one-line layout and puts the "text" argument into its TextView once the view exists.
 */
package de.fensario.scangoru.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.fensario.scangoru.R;

/**
 * The OneLineFragment shows a single line of text, given as argument "text".
 *
 */
public class OneLineFragment extends Fragment {

    public OneLineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_line, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView text = (TextView) view.findViewById(R.id.one_line_text);
        // Without arguments the TextView keeps the text its layout gives it; if the "text" key is
        // missing, getString returns null and that null goes to setText.
        if (getArguments() != null) {
            text.setText(getArguments().getString("text"));
        }
    }
}

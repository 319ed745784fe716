/*
 * Displays a product or advertising entry passed in through fragment arguments. The layout is
 * inflated in onCreateView, then onViewCreated binds the views, fills the text fields from string
 * arguments and keeps the "config" EventResponse for later retrieval. When an "image" argument
 * exists, Picasso loads its path into the image view. setInfoText can replace the headline
 * afterwards, but only once the views exist.
 */
package de.fensario.scangoru.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.fensario.scangoru.R;
import de.fensario.scangoru.data.ProductImage;
import de.fensario.scangoru.response.EventResponse;

/**
 * the InfoFragment is used to display information about a product/advertising. If available, an image will be loaded via 'picasso'.
 *
 */
public class InfoFragment extends Fragment {

    /**
     * These view references stay null until onViewCreated runs, which setInfoText relies on.
     */
    TextView headline;
    TextView title;
    TextView company;
    TextView description;
    TextView url;
    ImageView iv;
    ScrollView sv;

    //the main object, which holds all data
    EventResponse myEventResponse;
    /**
     * Set from the "image" argument; while it is null no image is requested.
     */
    ProductImage pi;

    public InfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = (TextView) view.findViewById(R.id.info_title);
        headline = (TextView) view.findViewById(R.id.info_headline);
        company = (TextView) view.findViewById(R.id.info_company);
        description = (TextView) view.findViewById(R.id.info_description);
        url = (TextView) view.findViewById(R.id.info_url);
        iv = (ImageView) view.findViewById(R.id.info_image);
        sv = (ScrollView) view.findViewById(R.id.info_scrollview);

        // Every failure in this block is swallowed. With no arguments bundle nothing is set and
        // the stored response stays null; steps done before a failure stay applied.
        try {
            title.setText(getArguments().getString("title"));
            headline.setText(getArguments().getString("headline"));
            company.setText(getArguments().getString("company"));
            description.setText(getArguments().getString("description"));
            url.setText(getArguments().getString("url"));
            myEventResponse = (EventResponse) getArguments().getSerializable("config");
            pi = (ProductImage) getArguments().getSerializable("image");

            sv.smoothScrollTo(0, 0);

            if (pi != null) {
                Picasso.with(getActivity()).load(pi.getImagePath()).into(iv);
            }

        }
        catch(Exception e) {

        }
    }

    public void setInfoText(String headline) {

        //only update if textViewHeadline has been created!
        if(this.headline != null) {
            this.headline.setText(headline);
        }
    }

    /**
     * Returns null before onViewCreated has read the "config" argument.
     */
    public EventResponse getStoredEventResponse() {
        return this.myEventResponse;
    }

}

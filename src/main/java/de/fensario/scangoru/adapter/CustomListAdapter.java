package de.fensario.scangoru.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.fensario.scangoru.R;
import de.fensario.scangoru.model.Movie;

import java.util.List;

/**
 * Cart rows showing name, unit price and count. The row's plus and minus buttons are direct
 * children of the row and call the activity's onClick (android:onClick in list_row_cart), which
 * finds the row through the button's parent.
 */
public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Movie> movieItems;

    public CustomListAdapter(Activity activity, List<Movie> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_cart, parent, false);

        TextView title = (TextView) convertView.findViewById(R.id.cart_title);
        TextView price = (TextView) convertView.findViewById(R.id.cart_rating);
        TextView count = (TextView) convertView.findViewById(R.id.cart_count);

        Movie m = movieItems.get(position);

        title.setText(m.getTitle());
        price.setText(m.getRating() + "€");
        count.setText(m.getCount() + " x");

        return convertView;
    }

}

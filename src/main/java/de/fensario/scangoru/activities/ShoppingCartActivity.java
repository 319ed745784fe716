package de.fensario.scangoru.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;

import de.greenrobot.event.EventBus;
import de.fensario.scangoru.MainActivity;
import de.fensario.scangoru.R;
import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.adapter.CustomListAdapter;
import de.fensario.scangoru.async.BaseRequestTask;
import de.fensario.scangoru.data.ScangorouProduct;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.data.errors.NetworkError;
import de.fensario.scangoru.helper.DrawBarHelper;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.helper.WheelHelper;
import de.fensario.scangoru.model.Movie;
import de.fensario.scangoru.response.ScangorouCheckoutResponse;
import de.fensario.scangoru.response.ScangorouProductInfoResponse;
import de.fensario.scangoru.response.ScangorouProductPricesResponse;
import de.fensario.scangoru.tasks.shopping.EANForCartTask;
import de.fensario.scangoru.tasks.shopping.ProductInfoTask;
import de.fensario.scangoru.tasks.shopping.RefreshPricesTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows ShoppingCart.myProducts as list rows, using Movie as the row model. Server replies arrive
 * through the onEvent methods, but only between onResume and onPause.
 */
public class ShoppingCartActivity extends FragmentActivity implements View.OnClickListener {
    // Log tag
    private static final String TAG = ShoppingCartActivity.class.getSimpleName();

    // Movies json url
    private static final String url = "http://api.androidhive.info/json/movies.json";
    private ProgressDialog pDialog;

    private ListView listView;
    private CustomListAdapter adapter;

    private ArrayList<Movie> movieList = new ArrayList<Movie>();

    private Button scanButton;
    private Button checkoutButton;
    private TextView total;
    private String eanCode;
    private ImageView leftBar;
    private ImageView rightBar;
    private DrawBarHelper dbh;
    private WheelHelper myWheelHelper;
    private BaseRequestTask brt;
    /**
     * Built while the activity is being constructed, so it is bound to the main thread's looper.
     * Posted tasks therefore start on the main thread, in a later message.
     */
    private Handler myHandler = new Handler();
    private String[] wheelContent = {"rec", "cart", "coup", "scan"};
    /**
     * Index 1 selects "cart" in wheelContent.
     */
    private int currentWheelPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        listView = (ListView) findViewById(R.id.shoppinglist);
        adapter = new CustomListAdapter(this, movieList);
        listView.setAdapter(adapter);
        scanButton = (Button) findViewById(R.id.scan_button);
        checkoutButton = (Button) findViewById(R.id.checkout_button);
        total = (TextView) findViewById(R.id.cart_price);
        leftBar = (ImageView) findViewById(R.id.scan_bar_left);
        rightBar = (ImageView) findViewById(R.id.scan_bar_right);
        dbh = new DrawBarHelper(this, leftBar, rightBar);

        AbstractWheel ampm = (AbstractWheel) findViewById(R.id.scan_ampm);
        myWheelHelper = new WheelHelper(this, ampm, wheelContent, currentWheelPosition);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Warenkorb wird übertragen...");
        // Every path below closes this dialog: refreshCart calls hidePDialog, and a failed product
        // lookup closes it explicitly.
        pDialog.show();


        Intent intent = getIntent();
        eanCode = intent.getStringExtra("ean");


        // Only a non-empty "ean" extra starts a lookup. Without one, the cart kept in ShoppingCart
        // is simply redrawn.
        if (eanCode != null && eanCode.length() > 0 && eanCode != "") {
            doProductRequest(eanCode);
        } else {
            // hide() keeps the reference, and refreshCart right after dismisses it and nulls the
            // field.
            pDialog.hide();
            refreshCart();
        }
    }

    //
    //  sends product request
    //
    public Movie doProductRequest(String ean) {

        // The request is posted rather than run here. The product reaches this screen later
        // through onEvent(ScangorouProductInfoResponse).
        myHandler.post(new ProductInfoTask(this, ean, ScanGoru.storeID));


        // Always null; callers get nothing synchronously.
        return null;
    }

    //
    //  sends checkout request
    //
    public void doCheckoutRequest() {
        // finishCart runs before posting, so the EAN list reflects the cart at click time.
        myHandler.post(new EANForCartTask(this, ScanGoru.storeID, finishCart()));
    }

    //
    //  sends price refresh request
    //
    public void doRefreshPricesRequest() {
        myHandler.post(new RefreshPricesTask(this, ScanGoru.storeID));
    }

    //
    //  method to create the menu
    //
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shopping_cart, menu);
        return true;
    }


    //
    //  method get menu buttons clicks
    //
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
        } else if (id == android.R.id.home) {
            // Up starts MainActivity without finishing this activity.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            // Default
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    //
    //  method to get click events from all the buttons
    //
    @Override
    public void onClick(View v) {

        // Scan button
        if (v.getId() == R.id.scan_button) {
            Intent myIntent = new Intent(getApplicationContext(), ScanActivity.class);
            startActivity(myIntent);
            // Finishing removes this screen from the back stack. The cart itself survives in the
            // static ShoppingCart.myProducts.
            finish();

            // Checkout button
        } else if (v.getId() == R.id.checkout_button) {
            doCheckoutRequest();

            // Replaces the field. onEvent(ScangorouCheckoutResponse) dismisses it.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.show();


            // Minus button
        } else if (v.getId() == R.id.minus) {

            // decrement movie count in listview expand
            Movie m = getListViewItem(v);

            // decrement movie.count and remove the movie from the shoppingCart,
            // if count is 0
            m.setCount(m.getCount() - 1);
            // The list row position is used directly as the index into ShoppingCart.myProducts. At
            // zero the product is removed instead of kept with quantity 0.
            if (m.getCount() <= 0) {
                ShoppingCart.myProducts.remove(listView.getPositionForView((View) v.getParent()));
            } else {
                ShoppingCart.myProducts.get(listView.getPositionForView((View) v.getParent())).setQuantity(m.getCount());
            }
            // refresh shopping list
            refreshCart();

            // refreshCart has already replaced the adapter, so this notifies the new one.
            adapter.notifyDataSetChanged();

            // Plus button
        } else if (v.getId() == R.id.plus) {

            // increment movie count in listview expand
            Movie m = getListViewItem(v);
            m.setCount(m.getCount() + 1);
            ShoppingCart.myProducts.get(listView.getPositionForView((View) v.getParent())).setQuantity(m.getCount());

            refreshCart();
            adapter.notifyDataSetChanged();
        }
    }


    //
    //  method to calculate parent view item in listview expand
    //
    private Movie getListViewItem(View v) {
        // get listview position
        int pos = listView.getPositionForView((View) v.getParent());
        // get the movie from listview
        return (Movie) adapter.getItem(pos);
    }


    //
    //  methode to calculate every single checkout item.
    //  combine items with its quantity
    //
    public List<ScangorouProduct> finishCart() {

        // EXPAND
        // set the amount of every product to the total amount
        List<ScangorouProduct> units = new ArrayList<ScangorouProduct>(ShoppingCart.myProducts);
         for(int i=0; i<listView.getCount(); i++){
                Movie m = (Movie) adapter.getItem(i);

                // A row with count n adds n - 1 more references of its product. For example, count
                // 3 appends the same object twice, so the sent list holds one entry per unit.
                // Only the copy grows; ShoppingCart.myProducts keeps one entry per row.
                if(m.getCount() > 1){
                       for(ScangorouProduct sp : ShoppingCart.myProducts){

                                if(sp.getEANCode() == m.ean){

                                        for(int z = 1; z < m.getCount(); z++){

                                            units.add(sp);
                                    }
                                    // The row's product is found, so the search ends here.
                                    break;
                            }
                    }
            }
        }


        List<ScangorouProduct> bufferList = new ArrayList<ScangorouProduct>();

        for (ScangorouProduct sp : units) {

            // Only the EAN code is copied. The checkout request carries codes, one per unit, with
            // no prices or quantities.
            ScangorouProduct bufferProduct = new ScangorouProduct();
            bufferProduct.setEANCode(sp.getEANCode());
            bufferList.add(bufferProduct);
        }

        return bufferList;
    }


    //
    //  very important method to get events from the server
    //
    //  method to build and expand the current shopping cart
    //
    public void onEvent(ScangorouProductInfoResponse spir) {

        // A null result or anything other than "OK" goes to the not-found branch.
        if (spir.getRequestResult() != null && spir.getRequestResult().getTransactionResult().equals("OK")) {

            // new shopping cart
            if (ShoppingCart.myProducts.size() == 0) {

                // set price_version for first product ever
                ShoppingCart.price_version = spir.getScangorouProduct().getPriceVersion();


                // expand shopping cart
                ScangorouProduct sp = spir.getScangorouProduct();
                ShoppingCart.myProducts.add(sp);
                refreshCart();


            } else if (ShoppingCart.myProducts.size() > 0) {
                // A different version means the stored prices may be stale. The new product is
                // added, a refresh for the whole cart is posted, and then the new version is
                // stored.
                if (ShoppingCart.price_version != spir.getScangorouProduct().getPriceVersion()) {

                    // expand shopping cart
                    ScangorouProduct sp = spir.getScangorouProduct();
                    ShoppingCart.myProducts.add(sp);
                    refreshCart();

                    doRefreshPricesRequest();


                    // update price version
                    ShoppingCart.price_version = spir.getScangorouProduct().getPriceVersion();

                    refreshCart();
                } else {

                    // expand shopping cart
                    ScangorouProduct sp = spir.getScangorouProduct();
                    ShoppingCart.myProducts.add(sp);
                    refreshCart();
                }
            }
        } else {

            refreshCart();
            Toast.makeText(this, "Produkt nicht gefunden", Toast.LENGTH_LONG).show();
            // Success paths close the dialog via refreshCart; this path closes it directly.
            hidePDialog();
        }
    }

    //
    //  method if price refresh request was fine
    //
    public void onEvent(ScangorouProductPricesResponse sppr) {

        if (sppr.getRequestResult() != null && sppr.getRequestResult().getTransactionResult().equals("OK")) {
            Utils.showToast("new prices", this);

            // Prices are matched by EAN. Products absent from the reply keep their old price.
            updatePrices(sppr.getScangoruProducts());
            refreshCart();


        } else {
            Utils.showToast("Hups, da ging leider etwas schief ", this);
        }
    }


    //
    //  method when checkout request was good
    //
    public void onEvent(ScangorouCheckoutResponse scr) {

        // Dismissed before branching so every outcome closes the loading dialog; a price or
        // network reply handled first may already have closed it.
        hidePDialog();

        // if checkout request was fine
        if (scr.getRequestResult() != null && scr.getRequestResult().getTransactionResult().equals("OK")) {
            String confirmationCode = scr.getConfirmationCode();

            Intent myIntent = new Intent(getApplicationContext(), CheckoutActivity.class);
            myIntent.putExtra("confirmcode", confirmationCode);
            startActivity(myIntent);


            // if the email is missing
        } else if (scr.getRequestResult() != null && scr.getRequestResult().getTransactionResult().equals("NOK") && scr.getRequestResult().getResultDescription().equals("EMAIL")) {

            // A "NOK" with description "EMAIL" opens CheckoutActivity without a "confirmcode"
            // extra.
            Intent myIntent = new Intent(getApplicationContext(), CheckoutActivity.class);
            startActivity(myIntent);


            // for everything else
        } else {
            // A null result still shows the toast, with an empty description.
            String description = scr.getRequestResult() != null ? scr.getRequestResult().getResultDescription() : "";
            Utils.showToast("Hups, da ging leider etwas schief: " + description, this);
        }

    }


    //
    //  method when there is network problems
    //
    public void onEvent(NetworkError ne) {
        Utils.showToast("network error", this);
        if (pDialog != null) {
            // Only hidden here; refreshCart below dismisses it and clears the field.
            pDialog.hide();
        }
        refreshCart();
    }


    //
    //  method to set the new prices in the current shopping cart
    //
    public void updatePrices(List<ScangorouProduct> productsAndPrices) {


        for (ScangorouProduct spOLD : ShoppingCart.myProducts) {
            for (ScangorouProduct spNEW : productsAndPrices) {
                if (spNEW.getEANCode().equals(spOLD.getEANCode())) {
                    spOLD.setPrice(spNEW.getPrice());
                }
            }

        }
    }


    //
    //  method to update every single item of the current shopping cart on the view. with quantity when it more as 1
    //
    public void refreshCart() {


        int quantity = 0;


        ArrayList<ScangorouProduct> myProducts = ShoppingCart.myProducts;

        // Prices are strings in cents. Two units at "250" plus one at "199" give 699, shown as
        // "6.99€"; 700 shows as "7.0€". A non-numeric price makes parseDouble throw
        // NumberFormatException.
        double totalAmount = 0;
        if (myProducts != null) {

            // get all products from current shoppingCart
            ArrayList<Movie> productList = new ArrayList<Movie>();

            // draw shopping cart products
            for (ScangorouProduct sp : myProducts) {

                // create movie objects
                Movie myMovie = new Movie();
                myMovie.setTitle(sp.getName());
                myMovie.setRating(Double.parseDouble(sp.getPrice()) / 100);
                myMovie.ean = sp.getEANCode();
                myMovie.setCount(sp.getQuantity());
                productList.add(myMovie);

                // expand total amount
                for (int i = 1; i <= sp.getQuantity(); i++) {
                    totalAmount += Double.parseDouble(sp.getPrice());
                    // Counts units rather than rows; this drives the quantity bar.
                    quantity = quantity + 1;

                }
            }

            // build new listview
            adapter = new CustomListAdapter(this, productList);
            // A fresh adapter on every call. The adapter field now points to it, so onClick reads
            // rows from the latest list.
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            totalAmount = totalAmount / 100;

            // Also closes the transfer dialog opened in onCreate.
            hidePDialog();

            // draw total amount
            String amount = Double.toString(totalAmount);
            total.setText(amount + "€");

            // call quantity bar helper
            drawProductQuantityBar(quantity);


        } else {
            Toast.makeText(this, "nope", Toast.LENGTH_LONG).show();
        }
    }


    //
    //  method to draw the quantity of every single product
    //
    public void drawProductQuantityBar(int size) {
        dbh.draw(size);
    }


    //
    //  override onResume method to register EventBus
    //
    @Override
    public void onResume() {
        // Registering here and unregistering in onPause means replies posted while paused never
        // reach this activity.
        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
        super.onResume();
    }

    //
    //  override onPause method to unregister EventBus
    //
    @Override
    public void onPause() {
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing on destroy keeps the dialog window from outliving the activity.
        hidePDialog();
    }

    /**
     * Nulling after dismiss makes repeated calls no-ops.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    //
    //  don't use animation for back button
    //
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0, 0 turns off both exit and enter animations.
        overridePendingTransition(0, 0);
    }

}

package de.fensario.scangoru.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import de.fensario.scangoru.MainActivity;
import de.fensario.scangoru.R;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.helper.WheelHelper;

import java.util.EnumMap;
import java.util.Map;

/**
 * This class is creating the checkout-screen. For this i am using a wheel and the CheckOut button
 * as a common setup for my application
 * <p/>
 * For confirmation i am showing the confirmation code as an EAN13 barcode, or a note that the cart
 * was sent as email.
 *
 */
public class CheckoutActivity extends Activity implements View.OnClickListener {
    /**
     * Packed ARGB values written directly into the ARGB_8888 bitmap in encodeAsBitmap; the top
     * byte is alpha.
     */
    private final static int WHITE = 0xFFFFFFFF;
    private final static int BLACK = 0xFF000000;
    ImageView eanView;
    TextView eanText;
    TextView emailText;
    ImageView leftBar, rightBar;
    private WheelHelper myWheelHelper;
    private String[] wheelContent = new String[]{"rec", "cart", "coup", "scan"};
    /**
     * Index into wheelContent, so 1 selects "cart" on the wheel.
     */
    private int currentWheelPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        eanView = (ImageView) findViewById(R.id.ean_code_image);
        eanText = (TextView) findViewById(R.id.ean_code_text);
        leftBar = (ImageView) findViewById(R.id.checkout_bar_left);
        rightBar = (ImageView) findViewById(R.id.checkout_bar_right);
        emailText = (TextView) findViewById(R.id.ean_code_text_email);



        // Runs only after leftBar and rightBar are looked up, because colorBars sets images on
        // both.
        colorBars();

        AbstractWheel ampm = (AbstractWheel) findViewById(R.id.ampm);
        myWheelHelper = new WheelHelper(this, ampm, wheelContent, currentWheelPosition);
        // A null extra selects the email branch below; any non-null value is drawn as EAN-13.
        String eanCode = getIntent().getStringExtra("confirmcode");



        // if there is a return confirmation code, show it on the screen, if not
        // tell the user that the shoppingcart was sent as email
        if (eanCode != null) {
            Bitmap bitmap = null;
            try {
                // EAN-13 is our favorite!!
                bitmap = encodeAsBitmap(eanCode, BarcodeFormat.EAN_13, 600, 300);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            try {
                // The confirmation text is shrunk to its content with no margins so the barcode
                // keeps the space.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                emailText.setLayoutParams(lp);
                eanView.setImageBitmap(bitmap);
                eanText.setText(eanCode);
            } catch (Exception e) {
            }
        } else {
            emailText.setText("Der Warenkorb wurde als Email versendet!");
            eanView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, from any view, returns to MainActivity.
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(myIntent);

    }

    /*
    * encodeAsBitmap()
    * This is more or less a copy of the default ZXING encodeAsBitmap class, modified a bit
    * to use UTF-8 when needed
    *
    * @return <tt>Bitmap</tt> with the code in the given format, or null if the format is unsupported
    */

    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        // Returns null for null contents or a format the writer rejects; otherwise a bitmap of the
        // matrix size, which can be larger than the requested size.
        String contentsToEncode = contents;

        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // Hints stay null unless a character needs UTF-8, so plain digit codes use the writer's
        // default charset.
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        Bitmap bitmap = null;
        try {
            result = writer.encode(contentsToEncode, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return bitmap;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Row-major layout: module (x, y) goes to index y * width + x; a 600 x 300 matrix needs
        // 180000 ints.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            // Characters up to 0xFF fit ISO-8859-1; only a larger one switches the charset to
            // UTF-8.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    // Bars Stuff!

    public void colorBars() {
        // Up to 12 products fill the left bar with drawable bar_<count>, 13 to 24 fill the left
        // bar and put the remainder on the right, and more than 24 show both bars full. For
        // example, 17 products give bar_12 and bar_5, and an empty cart gives bar_0.
        if (ShoppingCart.myProducts.size() <= 12) {

            leftBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + ShoppingCart.myProducts.size(),
                    null, null));

        } else if (ShoppingCart.myProducts.size() > 12 && ShoppingCart.myProducts.size() <= 24) {

            leftBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
            rightBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + (ShoppingCart.myProducts.size() - 12), null, null));

        } else if (ShoppingCart.myProducts.size() > 24) {

            leftBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
            rightBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
        }
    }

    // finish this Activity and launch MainActivity
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Called right after finishing so the closing animation is suppressed.
        overridePendingTransition(0, 0);

        // The back key finishes this screen and opens MainActivity instead of returning to the
        // previous screen.
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(myIntent);
    }

}

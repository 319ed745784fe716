/*
 * Shows a voucher's redemption code as a scannable image on the checkout layout. onCreate reads a
 * VoucherRedeemResponse from the "vrr" extra and picks EAN-13 or QR by its code type. It renders
 * the chosen string through encodeAsBitmap into a black-and-white ARGB bitmap and shows both the
 * image and the plain string. The wheel helper starts at position 2 of wheelContent. A click
 * clears both ShoppingCart lists and then leaves through the back action.
 */
package de.fensario.scangoru.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import de.fensario.scangoru.R;
import de.fensario.scangoru.data.CodeTypes;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.helper.WheelHelper;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/*
* CodeActivity class
*
*
* This class is used for showing the EAN code or QR code (based on the VoucherRedeemResponse).
*
* getEventConfirmationCode() - EAN code
* getCodeType - EAN or QR
*
*/
public class CodeActivity extends FragmentActivity implements View.OnClickListener {

    private final static int WHITE = 0xFFFFFFFF;
    private final static int BLACK = 0xFF000000;
    ImageView eanView;
    TextView eanText;
    Button button;
    ImageView leftBar, rightBar;
    private WheelHelper myWheelHelper;
    private String[] wheelContent = new String[]{"rec", "cart", "coup", "scan"};
    private int currentWheelPosition = 2;

    // encoding an EAN or QR Barcode
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        eanView = (ImageView) findViewById(R.id.ean_code_image);
        eanText = (TextView) findViewById(R.id.ean_code_text);
        leftBar = (ImageView) findViewById(R.id.checkout_bar_left);
        rightBar = (ImageView) findViewById(R.id.checkout_bar_right);
        button = (Button) findViewById(R.id.checkout_button);
        button.setText("back");

        VoucherRedeemResponse vrr = (VoucherRedeemResponse) getIntent().getSerializableExtra("vrr");

        AbstractWheel ampm = (AbstractWheel) findViewById(R.id.ampm);
        myWheelHelper = new WheelHelper(this, ampm, wheelContent, currentWheelPosition);

        // This fallback is replaced by an EAN-type confirmation code of at least 5 characters;
        // the QR branch encodes the voucher's QR string instead.
        String eanCode = "4001518103487";
        Bitmap bitmap = null;
        try {
            // code type 2 is EAN_13, code type 1 is QR
            if (vrr.getCodeType() == CodeTypes.EAN.getId()) {

                // Codes shorter than 5 characters keep the fallback: a 4-character code is
                // ignored, a 13-character code replaces it.
                if (vrr.getEventConfirmationCode().length() >= 5) {
                    eanCode = vrr.getEventConfirmationCode();
                }
                bitmap = encodeAsBitmap(eanCode, BarcodeFormat.EAN_13, 600, 300);

            } else if (vrr.getCodeType() == CodeTypes.QRCODE.getId()) {

                eanCode = vrr.getQRCodeString();
                bitmap = encodeAsBitmap(eanCode, BarcodeFormat.QR_CODE, 600, 300);

            }

        } catch (WriterException e) {
            // A WriterException leaves bitmap null, but eanCode is already chosen, so the text
            // below is still set.
            e.printStackTrace();
        }

        try {
            eanView.setImageBitmap(bitmap);
            eanText.setText(eanCode);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // reset the shopping cart lists
        ShoppingCart.myMovies = new ArrayList<>();
        // New lists replace the old ones instead of clearing them, so any other holder of a
        // previous list keeps its items.
        ShoppingCart.myProducts = new ArrayList<>();
        onBackPressed();

    }

    /**
     * Returns null for null contents or when the writer rejects the format with
     * IllegalArgumentException; any other WriterException reaches the caller. The bitmap's size is
     * taken from the returned BitMatrix, not from the requested width and height.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;

        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character-set hint is passed only when guessAppropriateEncoding finds a character
        // above 0xFF; otherwise hints stays null and the writer uses its default.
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
        int[] pixels = new int[width * height];
        // Fills pixels row by row, with row y starting at y*width: with width 600, the module at
        // x=3, y=2 lands at index 1203. Set modules become opaque black and the rest opaque white.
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

    /**
     * Returns UTF-8 at the first character above 0xFF, which is outside ISO-8859-1. For example,
     * 'é' (0xE9) alone yields null, while '€' (0x20AC) yields UTF-8.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    public void colorBars() {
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

    // disable the transition animation
    @Override
    public void onPause() {
        // Cancels the pending window animation before pausing, so leaving this screen switches
        // without a transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}

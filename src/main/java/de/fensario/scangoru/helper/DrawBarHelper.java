package de.fensario.scangoru.helper;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows values on two bar images by loading the drawable "bar_<n>" by name. Each n needs a
 * matching drawable, because getIdentifier returns 0 when none exists.
 */
public class DrawBarHelper {

    private ImageView _leftBar;
    private ImageView _rightBar;
    private Context _context;


    /**
     * 
     * Constructor
     * 
     * @param context
     * @param leftBar
     * @param rightBar
     */
    public DrawBarHelper(Context context, ImageView leftBar, ImageView rightBar){
        _context = context;
        _leftBar = leftBar;
        _rightBar = rightBar;
    }


    /**
     * Fills the left bar up to 12, anything above goes to the right bar (at most 12)
     * 
     * @param value
     */
    public void draw(int value){
        // Values up to 12 empty the right bar. Negative values are not clamped.
        if (value <= 12) {
            _leftBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + value, null, null));
            _rightBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_0", null, null));
        }
        else if (value > 12 && value <= 24) {
            _leftBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
            _rightBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + (value - 12), null, null));
        }
        else if (value > 24) {
            _leftBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
            _rightBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
        }
    }

    /**
     * Draws each bar with its own value
     * 
     * @param valueLeft
     * @param valueRight
     */
    public void drawSeperate(int valueLeft, int valueRight){
        _leftBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + valueLeft, null, null));
        _rightBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + valueRight, null, null));
    }

    /**
     * Scales each value from its maximum to the range 0..12 and draws it
     * 
     * @param valueLeft
     * @param valueRight
     * @param maxLeftValue
     * @param maxRightValue
     */
    public void drawSeperateAndScale(int valueLeft, int valueRight, int maxLeftValue, int maxRightValue){
        int tmpMaxLeft = 12;
        int tmpMaxRight = 12;

        // Multiplying before dividing keeps precision, and integer division truncates: 7 of max 10
        // gives 84 / 10 = 8. A max of 0 throws ArithmeticException, and values above the max give
        // more than 12.
        valueLeft = (valueLeft * tmpMaxLeft) / maxLeftValue;
        valueRight = (valueRight * tmpMaxRight) / maxRightValue;

        _leftBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + valueLeft, null, null));
        _rightBar.setImageResource(_context.getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + valueRight, null, null));
    }

    /**
     * Draw full (12) on both bars
     */
    public void drawFull(){
        // 24 fills the left bar to 12 and the right bar to 12.
        draw(24);
    }
}

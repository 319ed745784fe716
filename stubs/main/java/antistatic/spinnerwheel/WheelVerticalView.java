package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the antistatic spinnerwheel UI library (not served by any package registry):
 * the wheel class the layouts declare. It behaves as AbstractWheel.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

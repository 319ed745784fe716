package de.fensario.scangoru.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import de.fensario.scangoru.CouponActivity;
import de.fensario.scangoru.MainActivity;
import de.fensario.scangoru.activities.AllScanActivity;
import de.fensario.scangoru.activities.AudioActivity;

/**
 * Fills the navigation wheel ("rec", "cart", "coup", "scan") and opens the screen of the entry
 * it is turned to. Turning it to the current screen's own position opens nothing.
 */
public class WheelHelper {

    /**
     * The screen each wheel position opens, in the order of the wheel content.
     */
    private static final Class<?>[] SCREENS = {AudioActivity.class, MainActivity.class, CouponActivity.class, AllScanActivity.class};

    private final Context context;
    private final int position;

    public WheelHelper(Context context, AbstractWheel wheel, String[] content, int position) {
        this.context = context;
        this.position = position;

        wheel.setItems(content);
        wheel.setCurrentItem(position);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel w, int oldValue, int newValue) {
                openScreen(newValue);
            }
        });
    }

    private void openScreen(int newValue) {
        if (newValue == position || newValue < 0 || newValue >= SCREENS.length) return;

        Intent intent = new Intent(context, SCREENS[newValue]);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

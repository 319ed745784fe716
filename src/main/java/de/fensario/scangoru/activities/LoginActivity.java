package de.fensario.scangoru.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import antistatic.spinnerwheel.AbstractWheel;

import de.fensario.scangoru.R;
import de.fensario.scangoru.helper.WheelHelper;

/**
 * Login screen, opened from MainActivity once a store is known. It shows its layout and the
 * wheel; no login is sent from here.
 */
public class LoginActivity extends FragmentActivity {
    private WheelHelper myWheelHelper;
    private String[] wheelContent = new String[]{"rec", "cart", "coup", "scan"};
    /**
     * Index into wheelContent, so 1 selects "cart" on the wheel, as on MainActivity.
     */
    private int currentWheelPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AbstractWheel ampm = (AbstractWheel) findViewById(R.id.ampm);
        myWheelHelper = new WheelHelper(this, ampm, wheelContent, currentWheelPosition);
    }
}

package antistatic.spinnerwheel;

/**
 * Stand-in for the antistatic spinnerwheel UI library (not served by any package registry):
 * the listener told when the wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}

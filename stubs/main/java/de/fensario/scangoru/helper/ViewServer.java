package de.fensario.scangoru.helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a window-hierarchy debug server (outside code, used only while ScanGoru.debug is
 * set). It serves nothing: it only keeps the names of the registered windows and of the focused one.
 */
public class ViewServer {

    private static ViewServer instance;

    private final List<String> windows = new ArrayList<String>();
    private String focusedWindow;

    private ViewServer() {
    }

    public static synchronized ViewServer get(Context context) {
        if (instance == null) instance = new ViewServer();
        return instance;
    }

    public synchronized void addWindow(Activity activity) {
        windows.add(name(activity));
    }

    public synchronized void removeWindow(Activity activity) {
        String name = name(activity);
        windows.remove(name);
        if (name.equals(focusedWindow)) focusedWindow = null;
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = name(activity);
    }

    private static String name(Activity activity) {
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}

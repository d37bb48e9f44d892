/*
 * Window setup for game screens (no title, full screen, screen kept on) and a helper that shows or
 * hides a view by id.
 */
package com.melverio.basketball;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UIHelper {

    /**
     * requestWindowFeature must be called before the activity sets its content view, so call this
     * early in onCreate.
     */
    public static void initGameStyle(Activity activity) {
        // hide title
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set to full screen
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // set keep screen on
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    public static void showView(Activity activity, int id, boolean visible) {
        View v = activity.findViewById(id);
        if (v != null) {
            // GONE removes the view from layout as well as hiding it; an id that isn't found is
            // ignored.
            v.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }
}

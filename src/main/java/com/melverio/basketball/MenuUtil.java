/*
 * Static helpers that append items to an Android options menu from text or a string resource,
 * optionally attaching an intent the item launches. The resource overloads resolve the string from
 * the context and delegate to the text overloads.
 */
package com.melverio.basketball;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class MenuUtil {

    public static MenuItem addMenu(Menu menu, Context contex, int menuTextId) {
        return addMenu(menu, contex.getString(menuTextId));
    }

    public static MenuItem addMenu(Menu menu, Context context,
            int titleResourceId, Intent intent) {
        return addMenu(menu, context.getString(titleResourceId), intent);
    }

    public static MenuItem addMenu(Menu menu, CharSequence text) {
        // The item id is the current item count minus one, so an empty menu gives -1 and a menu of
        // three gives 2; every item uses group 0 and order 0.
        return menu.add(0, menu.size() - 1, 0, text);
    }

    public static MenuItem addMenu(Menu menu, CharSequence text, Intent intent) {
        MenuItem menuItem = menu.add(0, menu.size() - 1, 0, text);
        menuItem.setIntent(intent);
        return menuItem;
    }
}

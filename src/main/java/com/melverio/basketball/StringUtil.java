/*
 * Small string helpers: null-safe emptiness checks, joining a collection with a separator, and
 * locale-aware comparison through one shared Collator that is created lazily under a class lock.
 */
package com.melverio.basketball;

import java.text.Collator;
import java.util.Collection;
import java.util.Iterator;

public class StringUtil {
    private static Collator COLLATOR = null;

    public static boolean isNotEmpty(CharSequence charSequence) {
        return charSequence != null && charSequence.length() > 0;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return !isNotEmpty(charSequence);
    }

    /**
     * Items are appended with their string form, so a null item becomes "null"; an empty
     * collection yields "", and ("," , [a, b, c]) yields "a,b,c".
     */
    public static String joinString(String separator,
            Collection<? extends Object> items) {
        StringBuilder builder = new StringBuilder();
        Iterator<? extends Object> iter = items.iterator();
        if (iter.hasNext())
            builder.append(iter.next());
        while (iter.hasNext()) {
            builder.append(separator).append(iter.next());
        }
        return builder.toString();
    }

    public static int collatorCompare(String value1, String value2) {
        return getCollator().compare(value1, value2);
    }

    /**
     * The first call creates the collator for the default locale of that moment; later calls reuse
     * it, and locking the class keeps concurrent first calls from creating two.
     */
    public static Collator getCollator() {
        synchronized (StringUtil.class) {
            if (COLLATOR == null) {
                COLLATOR = Collator.getInstance();
            }
            return COLLATOR;
        }
    }
}

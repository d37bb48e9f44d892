/*
 * Picks ints from the given array, which it reorders in place, each time choosing from its first
 * rangemax entries and moving the pick to the front. Once rangemax picks have been made since the
 * last rotation, the entry at the drawn index is first moved to the end, so later entries enter
 * the window. range must be at least 1 and at most the array length, or the draw or the array
 * access fails.
 */
package com.melverio.game.cache;

import java.util.Random;

public class RandomInt {
    private Random random = null;

    private int rangemax = 4;
    private int rangecount = rangemax;
    private Object arangelock = new Object();

    private int[] elements = null;
    private int length = 0;

    public RandomInt(int[] array, int range) {
        random = new Random();
        elements = array;
        rangemax = range;
        rangecount = range;
        length = elements.length;
    }

    public int nextElement() {
        int m = rangemax;
        int index = 0;
        synchronized (arangelock) {
            // Gives an index in [0, m); for example, m 4 gives 0 to 3.
            index = random.nextInt(m * 10) % m;
            if (rangecount == 0) {
                rangecount = m;
                int e = elements[index];
                System.arraycopy(elements, index + 1, elements, index, length
                        - index - 1);
                elements[length - 1] = e;
            }
            int e = elements[index];
            // Moves the picked entry to the front by shifting entries 0 to index-1 right by one,
            // and returns it.
            System.arraycopy(elements, 0, elements, 1, index);
            elements[0] = e;

            rangecount--;
            return e;
        }
    }

    public int nextInt(int max) {
        return random.nextInt(max);
    }
}

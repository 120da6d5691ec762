package com.lorsaria.apkbrowser.utils.sort;

import java.util.Comparator;

/**
 * Pairs a comparator with the icon resource that shows its order; neither field is reassigned
 * after construction, since no setters exist.
 */
public class ComparatorHolder<T> {
    private Comparator<T> comparator;
    private int iconResId;

    public ComparatorHolder(Comparator<T> comparator, int iconResId) {
        this.comparator = comparator;
        this.iconResId = iconResId;
    }

    public Comparator<T> getComparator() {
        return comparator;
    }

    public int getIconResId() {
        return iconResId;
    }
}

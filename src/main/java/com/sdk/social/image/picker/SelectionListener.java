package com.sdk.social.image.picker;

/**
 * Hears the picker's selection change: how many images may be chosen and how many are.
 */
public interface SelectionListener {
    void onSelectionChanged(int maxCount, int selectedCount);
}

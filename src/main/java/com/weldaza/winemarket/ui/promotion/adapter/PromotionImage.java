/*
 * Pairs a Bitmap with an integer index in two public, mutable fields that the constructor sets.
 */
package com.weldaza.winemarket.ui.promotion.adapter;

import android.graphics.Bitmap;

public class PromotionImage {
    public int index;
    public Bitmap bitmap;

    public PromotionImage(int index, Bitmap bitmap){
        this.index = index;
        this.bitmap = bitmap;
    }
}

/*
 * One-method callback that hands a listener a single int position.
 */
package com.th.socialapp.sku.custom_interface;

public interface ImageRecylerReduceItemListener {

    void onReduceItemListener(int position);
}

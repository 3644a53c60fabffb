/*
 * One-method callback that passes a string list and a position together.
 */
package com.th.socialapp.sku.custom_interface;

import java.util.List;

public interface RecylerViewAddItemListener {

    void onAddItemListener(List<String> list,int position);
}

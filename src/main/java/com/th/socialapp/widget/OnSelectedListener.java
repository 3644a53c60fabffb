/*
 * Callback carrying a chosen province and city by code and position.
 */
package com.th.socialapp.widget;

public interface OnSelectedListener {

    void onSelected(String provinceCode, String cityCode, int provincePosition, int cityPosition);
}

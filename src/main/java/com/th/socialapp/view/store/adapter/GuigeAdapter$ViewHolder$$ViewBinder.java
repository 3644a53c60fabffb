/*
 * Looks up the thirteen views of one GuigeAdapter row in source and casts each into the holder
 * field of the same name; unbind sets all thirteen back to null.
 */
package com.th.socialapp.view.store.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class GuigeAdapter$ViewHolder$$ViewBinder<T extends com.th.socialapp.view.store.adapter.GuigeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three name, price and layout groups are bound first; the adapter shows one, two or all
    // three of them depending on how many names it holds.
    view = finder.findRequiredView(source, R.id.tv_name_one, "field 'tvNameOne'");
    target.tvNameOne = finder.castView(view, R.id.tv_name_one, "field 'tvNameOne'");
    view = finder.findRequiredView(source, R.id.ed_price_one, "field 'edPriceOne'");
    target.edPriceOne = finder.castView(view, R.id.ed_price_one, "field 'edPriceOne'");
    view = finder.findRequiredView(source, R.id.layout_one, "field 'layoutOne'");
    target.layoutOne = finder.castView(view, R.id.layout_one, "field 'layoutOne'");
    view = finder.findRequiredView(source, R.id.tv_name_two, "field 'tvNameTwo'");
    target.tvNameTwo = finder.castView(view, R.id.tv_name_two, "field 'tvNameTwo'");
    view = finder.findRequiredView(source, R.id.ed_price_two, "field 'edPriceTwo'");
    target.edPriceTwo = finder.castView(view, R.id.ed_price_two, "field 'edPriceTwo'");
    view = finder.findRequiredView(source, R.id.layout_two, "field 'layoutTwo'");
    target.layoutTwo = finder.castView(view, R.id.layout_two, "field 'layoutTwo'");
    view = finder.findRequiredView(source, R.id.tv_name_three, "field 'tvNameThree'");
    target.tvNameThree = finder.castView(view, R.id.tv_name_three, "field 'tvNameThree'");
    view = finder.findRequiredView(source, R.id.ed_price_three, "field 'edPriceThree'");
    target.edPriceThree = finder.castView(view, R.id.ed_price_three, "field 'edPriceThree'");
    view = finder.findRequiredView(source, R.id.layout_three, "field 'layoutThree'");
    target.layoutThree = finder.castView(view, R.id.layout_three, "field 'layoutThree'");
    // These last four views are bound on every row, whichever of the three groups the adapter
    // later shows.
    view = finder.findRequiredView(source, R.id.ed_price, "field 'edPrice'");
    target.edPrice = finder.castView(view, R.id.ed_price, "field 'edPrice'");
    view = finder.findRequiredView(source, R.id.ed_index_price, "field 'edIndexPrice'");
    target.edIndexPrice = finder.castView(view, R.id.ed_index_price, "field 'edIndexPrice'");
    view = finder.findRequiredView(source, R.id.ed_kucun, "field 'edKucun'");
    target.edKucun = finder.castView(view, R.id.ed_kucun, "field 'edKucun'");
    view = finder.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete'");
    target.layoutDelete = finder.castView(view, R.id.layout_delete, "field 'layoutDelete'");
  }

  @Override
  public void unbind(T target) {
    target.tvNameOne = null;
    target.edPriceOne = null;
    target.layoutOne = null;
    target.tvNameTwo = null;
    target.edPriceTwo = null;
    target.layoutTwo = null;
    target.tvNameThree = null;
    target.edPriceThree = null;
    target.layoutThree = null;
    target.edPrice = null;
    target.edIndexPrice = null;
    target.edKucun = null;
    target.layoutDelete = null;
  }
}

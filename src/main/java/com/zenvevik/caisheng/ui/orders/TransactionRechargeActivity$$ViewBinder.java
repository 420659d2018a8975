/*
 * Connects the recharge screen's layout views to the activity's view fields and disconnects them
 * again. bind looks up each view by its resource id in the given source, casts it to the field's
 * declared type and stores it on the target; unbind sets the same twenty fields back to null. The
 * id and field pairs here must stay in step with the @Bind annotations on the activity and with
 * the layout, since a renamed field or a removed id breaks the lookup.
 */
package com.zenvevik.caisheng.ui.orders;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

/**
 * Implements ButterKnife's binder contract for TransactionRechargeActivity or any subclass of it,
 * so the library can call bind and unbind on such a target.
 */
public class TransactionRechargeActivity$$ViewBinder<T extends TransactionRechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the quoted field if the id is absent from
   * source, and castView fails if the view is not of the field's type; either failure stops
   * binding for every field after it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bn_20, "field 'bn20'");
    target.bn20 = finder.castView(view, R.id.bn_20, "field 'bn20'");
    view = finder.findRequiredView(source, R.id.bn_50, "field 'bn50'");
    target.bn50 = finder.castView(view, R.id.bn_50, "field 'bn50'");
    view = finder.findRequiredView(source, R.id.bn_100, "field 'bn100'");
    target.bn100 = finder.castView(view, R.id.bn_100, "field 'bn100'");
    view = finder.findRequiredView(source, R.id.bn_200, "field 'bn200'");
    target.bn200 = finder.castView(view, R.id.bn_200, "field 'bn200'");
    view = finder.findRequiredView(source, R.id.bn_500, "field 'bn500'");
    target.bn500 = finder.castView(view, R.id.bn_500, "field 'bn500'");
    view = finder.findRequiredView(source, R.id.bn_other, "field 'bnOther'");
    target.bnOther = finder.castView(view, R.id.bn_other, "field 'bnOther'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.bn_err, "field 'bn_err'");
    target.bn_err = finder.castView(view, R.id.bn_err, "field 'bn_err'");
    view = finder.findRequiredView(source, R.id.bn_20_tab, "field 'bn20Tab'");
    target.bn20Tab = finder.castView(view, R.id.bn_20_tab, "field 'bn20Tab'");
    view = finder.findRequiredView(source, R.id.bn_50_tab, "field 'bn50Tab'");
    target.bn50Tab = finder.castView(view, R.id.bn_50_tab, "field 'bn50Tab'");
    view = finder.findRequiredView(source, R.id.bn_100_tab, "field 'bn100Tab'");
    target.bn100Tab = finder.castView(view, R.id.bn_100_tab, "field 'bn100Tab'");
    view = finder.findRequiredView(source, R.id.bn_200_tab, "field 'bn200Tab'");
    target.bn200Tab = finder.castView(view, R.id.bn_200_tab, "field 'bn200Tab'");
    view = finder.findRequiredView(source, R.id.bn_500_tab, "field 'bn500Tab'");
    target.bn500Tab = finder.castView(view, R.id.bn_500_tab, "field 'bn500Tab'");
    view = finder.findRequiredView(source, R.id.bn_other_tab, "field 'bnOtherTab'");
    target.bnOtherTab = finder.castView(view, R.id.bn_other_tab, "field 'bnOtherTab'");
    view = finder.findRequiredView(source, R.id.tv_account_discount, "field 'tvAccountDiscount'");
    target.tvAccountDiscount = finder.castView(view, R.id.tv_account_discount, "field 'tvAccountDiscount'");
    view = finder.findRequiredView(source, R.id.tv_account_undiscount, "field 'tvAccountUndiscount'");
    target.tvAccountUndiscount = finder.castView(view, R.id.tv_account_undiscount, "field 'tvAccountUndiscount'");
    // tv_title and tv_uncount are declared as plain View, so the found view is stored directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.title, "field 'tv_title'");
    target.tv_title = view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_uncount, "field 'tv_uncount'");
    target.tv_uncount = view;
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops holding references
   * to the layout's views.
   */
  @Override public void unbind(T target) {
    target.bn20 = null;
    target.bn50 = null;
    target.bn100 = null;
    target.bn200 = null;
    target.bn500 = null;
    target.bnOther = null;
    target.tvAccount = null;
    target.submit = null;
    target.bn_err = null;
    target.bn20Tab = null;
    target.bn50Tab = null;
    target.bn100Tab = null;
    target.bn200Tab = null;
    target.bn500Tab = null;
    target.bnOtherTab = null;
    target.tvAccountDiscount = null;
    target.tvAccountUndiscount = null;
    target.tv_title = null;
    target.tv_count = null;
    target.tv_uncount = null;
  }
}

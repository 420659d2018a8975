/*
 * Runnable the expense fragment posts after a delay to switch its loading pager to the success
 * view.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

class ExpenseRefreshTask implements Runnable {
    final ExpenseFragment fragment;

    ExpenseRefreshTask(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingPager.showSuccessView();
    }
}

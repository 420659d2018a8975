/*
 * Applies the recommended-product list from a typed HTTP callback to RecommendProductsView. A
 * non-empty list replaces the products, is pushed into the adapter and shown, and the placeholder,
 * progress and error views are hidden. A failure, null or empty list shows the error view only
 * when no products are loaded yet.
 */
package com.zenvevik.caisheng.common.views;

import com.zenvevik.caisheng.common.http.listener.TypedCallback;
import com.zenvevik.caisheng.entity.RecommendProductListEntity;

import java.util.List;

import okhttp3.Call;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

class RecommendProductsCallback extends TypedCallback<List<RecommendProductListEntity>> {
    final RecommendProductsView productsView;

    RecommendProductsCallback(RecommendProductsView view) {
        productsView = view;
    }

    @Override
    public void onResponse(List<RecommendProductListEntity> response) {
        showProducts(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // A list shown earlier keeps showing after a failed refresh.
        if (productsView.products.size() == 0) {
            productsView.errorView.setVisibility(VISIBLE);
            productsView.progressView.setVisibility(GONE);
        }
    }

    public void showProducts(List<RecommendProductListEntity> newProducts) {
        // Unlike the focus-picture callback, an empty list is treated like a missing one and never
        // replaces loaded products.
        if (newProducts != null && newProducts.size() != 0) {
            productsView.products = newProducts;
            productsView.adapter.setData(productsView.products);
            productsView.productsListView.setVisibility(VISIBLE);
            productsView.placeholderView.setVisibility(GONE);
            productsView.progressView.setVisibility(GONE);
            productsView.errorView.setVisibility(GONE);
        } else {
            if (productsView.products.size() == 0) {
                productsView.errorView.setVisibility(VISIBLE);
                productsView.progressView.setVisibility(GONE);
            }
        }
    }

}

/*
 * Shows a paged, pull-to-refresh grid of products for one area type, with a cart badge and a
 * full-window overlay for fly-to-cart icons. The first page is requested from setupLoadingPager.
 * Each result arrives as a ProductListEntityEvent and is appended to products. loadRequest holds
 * the request in flight and is nulled when its result arrives, which lets RefreshListener send the
 * next one. EventBus events are received only between onResume and onPause.
 */
package com.zenvevik.caisheng.ui.area;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenvevik.caisheng.Event.ProductListEntityEvent;
import com.zenvevik.caisheng.Event.RefreshCartEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.entity.ProductListEntity;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.product.ProductApiImpl;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends ToolBarLoadingViewActivity {

	private CartDao cartDao;
	/**
	 * Area read from the intent's "type" extra; it appears in the toolbar title and is sent with
	 * every product-list request.
	 */
	int areaType;
	private PullToRefreshGridView gridRefresh;
	private GridView gridView;
	private List<ProductListEntity> products = new ArrayList<ProductListEntity>();
	private ProductGridAdapter<ProductListEntity> adapter;
	ProductApiImpl productService;
	ApiRequest loadRequest;
	/** Set when onPause cancels a page load before its result, so onResume sends it again. */
	private boolean loadCancelled;
	/**
	 * Count of products already loaded, used as the next request's offset; 0 makes the next result
	 * replace the list. E.g. results of 20 and then 12 items leave it at 32.
	 */
	int pageOffset = 0;
	private long pageTimestamp;

	public TextView cartNumText;

	public View cartContainer;
	private long cartCount;
	public FrameLayout overlayLayout;

	/**
	 * True while an icon may be on the overlay or the overlay is being cleared; flyToCart empties
	 * the overlay first when it is set, and AreaHandler resets it to false.
	 */
	public boolean animating = false;


	public Handler uiHandler = new AreaHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		// The pending page load is cancelled and nulled; onResume issues it again.
		if (loadRequest != null) {
			loadRequest.cancel();
			loadRequest = null;
			loadCancelled = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		if (loadCancelled) {
			loadCancelled = false;
			loadRequest = productService.getProductList(-2, pageOffset, areaType, 0);
		}

		if (cartDao == null) {
			cartDao = CartDaoProvider.getCartDao();
		}
		// The cart is recounted from the local store on every resume; zero hides the badge but
		// keeps its space, and counts above 99 show as "99+".
		cartCount = cartDao.count();
		if (cartCount == 0L) {
			cartNumText.setVisibility(View.INVISIBLE);
		} else {
			if (cartCount > 99L) {
				cartNumText.setText("99+");
			} else {
				cartNumText.setText(cartCount + "");
			}
			cartNumText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected View createSuccessView() {
		areaType = getIntent().getExtras().getInt("type");
		showToolbar(areaType + "元专区", true);
		cartContainer = findCartButton();
		cartContainer.setVisibility(View.VISIBLE);
		cartContainer.setOnClickListener(new OpenCartListener(this));

		cartNumText = (TextView) cartContainer.findViewById(R.id.cart_num);

		gridRefresh = (PullToRefreshGridView) View.inflate(this, R.layout.fragment_new_lottery, null);
		// BOTH enables pull-down, which reloads from offset 0, and pull-up, which requests the
		// next page from pageOffset.
		gridRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		gridView = gridRefresh.getRefreshableView();

		gridRefresh.setOnRefreshListener(new RefreshListener(this));
		// The overlay fills the decor view, so margins on it match window coordinates and an icon
		// can travel anywhere, including over the cart button.
		overlayLayout = addOverlayLayer();
		return gridRefresh;
	}

	@Override
	protected void setupLoadingPager(LoadingPager pager) {
		pager.showLoadingView();
		pageOffset = 0;
		loadRequest = productService.getProductList(-2, pageOffset, areaType, 0);
	}

	@Override
	protected void initLogics() {
		productService = (ProductApiImpl) getLogic(ProductApi.class);
	}

	public void onEventMainThread(ProductListEntityEvent e) {
		loadRequest = null;
		// Success requires code "-100" and a null message; anything else shows the error page when
		// nothing is loaded yet, or a toast otherwise.
		if (e.code.equals("-100")&&e.message==null) {
			// An empty result shows the empty view if the list is empty, else a no-more-data
			// toast; pageOffset stays unchanged.
			if (e.listData == null || e.listData.size() == 0) {
				if (products.size() == 0) {
					loadingPager.showEmpty(0);
				}else {
					showToast("没有更多数据!");
				}
			} else {
				if (pageOffset == 0) {
					products.clear();
				}
				products.addAll(e.listData);
				pageOffset = products.size();
				if (adapter == null) {
					adapter = new AreaAdapter(this, products, this);
					gridView.setAdapter(adapter);
				} else {
					adapter.setData(products);
				}
				ContextUtils.runDelayed(new ShowSuccessViewTask(this), 200);
			}
		} else {
			if (products.size() == 0) {
				loadingPager.showErrorView();
			} else {
				showToast("网络异常");
			}
		}
		gridRefresh.onRefreshComplete();
	}

	/**
	 * 添加全透明的蒙板层
	 */
	private FrameLayout addOverlayLayer() {
		ViewGroup container = (ViewGroup) getWindow().getDecorView();
		FrameLayout overlay = new FrameLayout(this);
		overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		overlay.setBackgroundResource(android.R.color.transparent);
		container.addView(overlay);
		return overlay;
	}

	@Override
	public void onLowMemory() {
		// animating stays true while the overlay is cleared and is reset even if clearing throws.
		animating = true;
		try {
			overlayLayout.removeAllViews();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		animating = false;
		super.onLowMemory();
	}

	public void onEventMainThread(RefreshCartEvent cartEvent) {
		cartCount = cartDao.count();
		if (cartCount == 0L) {
			cartNumText.setVisibility(View.INVISIBLE);
		} else {
			if (cartCount > 99L) {
				cartNumText.setText("99+");
			} else {
				cartNumText.setText(cartCount + "");
			}
			cartNumText.setVisibility(View.VISIBLE);
		}
	}

}

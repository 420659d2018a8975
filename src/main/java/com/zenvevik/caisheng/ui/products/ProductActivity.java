/*
 * Product browsing screen with a category menu, a pull-to-refresh product list and a cart badge in
 * the toolbar. Category and product lists are requested through ProductApi and come back as
 * EventBus events handled on the main thread. Each handler clears its request field, which onPause
 * uses to cancel and onResume to resend requests still pending. onResume reloads everything when
 * the settings snapshot changes or the select-area flag, which onPause clears, is set.
 */
package com.zenvevik.caisheng.ui.products;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.ProductCategoryListEvent;
import com.zenvevik.caisheng.Event.ProductCategoryListEvent.ProductCategoryListEntity;
import com.zenvevik.caisheng.Event.ProductListEntityEvent;
import com.zenvevik.caisheng.Event.RefreshCartEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.entity.ProductListEntity;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单分类列表
 * 
 */
public class ProductActivity extends ToolBarLoadingViewActivity {

	ProductApi productService;
	private ApiRequest categoryRequest;
	ApiRequest productRequest;
	private ProductListItemAdapter<ProductListEntity> productAdapter;
	ProductCategoryAdapter<ProductCategoryListEntity> categoryAdapter;


	private ListView menuList;
	PullToRefreshListView refreshList;
	ListView productList;

	private View contentView;



	List<ProductListEntity> productItems = new ArrayList<ProductListEntity>();
	List<ProductCategoryListEntity> categoryItems = new ArrayList<ProductCategoryListEntity>();
	/**
	 * Offset passed to getProductList. After a page arrives it equals productItems.size(), so two
	 * pages of 20 leave it at 40; 0 restarts the list.
	 */
	int pageIndex = 0;
	//categoryId为0,则搜索所有分类;-1为十元专区,-2为五元专区
	int categoryType = 0;
	/**
	 * allCategory is the pseudo entry with id 0 that heads every rebuilt menu.
	 */
	private ProductCategoryListEntity allCategory, unusedCategory;
	private ProductCategoryListEntity currentCategory;
	private CartDao cartDao;
    public TextView cartNumText;
	public  View cartView;
	private long cartCount;
    /**
     * Settings snapshot; onResume reloads everything only when it has changed.
     */
    private String lastState = AppPrefs.getSettingStatus();
    /**
     * Set by the first pause; from then on a request field still set on resume holds a request
     * that onPause cancelled before its reply, as the reply handlers clear the fields.
     */
    private boolean pausedBefore = false;
	public FrameLayout overlayLayout ;

	@Override
	protected View createSuccessView() {

		showToolbar("全部商品", true);

		cartView = findCartButton();
		cartView.setVisibility(View.VISIBLE);

		cartView.setOnClickListener(new ProductCartClickListener(this));
		cartNumText = (TextView) cartView.findViewById(R.id.cart_num);

		ProductCategoryListEvent categoryEvent = new ProductCategoryListEvent();
		allCategory = categoryEvent.new ProductCategoryListEntity(0, "全部商品", true);

        initContentViews();
		overlayLayout = createOverlayLayout();


		return contentView;
	}

    private void initContentViews() {
        contentView = View.inflate(this, R.layout.fragment_product, null);
        menuList = (ListView) contentView.findViewById(R.id.menu_container);
        refreshList = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pulling from the top and from the bottom of the list.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        productList = refreshList.getRefreshableView();
        // Pauses image loading while the list scrolls or flings.
        productList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        refreshList.setOnRefreshListener(new ProductRefreshListener(this));
        menuList.setOnItemClickListener(new ProductCategoryClickListener(this));
    }

    @Override
	protected void onResume() {
		super.onResume();

		EventBus.getDefault().register(this);

        //如果刷新之前的判断未发生变化,则不进行刷新操作


        if(!lastState.equals(AppPrefs.getSettingStatus()) ||AppPrefs.getSelectArea()){

            // This is the reload path, taken when the snapshot changed or a select-area request is
            // pending. The snapshot is updated first, so the next resume compares against it.
            lastState = AppPrefs.getSettingStatus();

            if(AppPrefs.getSelectArea()){

                // Select area picks a pseudo category from the price step: 10 gives -1 and 5 gives
                // -2. Any other step leaves categoryType unchanged.
                if(AppPrefs.getPriceStepLength() == 10){
                    categoryType = -1;
                } else if(AppPrefs.getPriceStepLength() == 5){
                    categoryType = -2;
                }
				productItems.clear();
            }else{
                categoryType = 0;
            }

            categoryRequest =  productService.getProductCategories();
            // Both lists restart from offset 0. For -2 the step sent is 5, whatever step is
            // stored.
            pageIndex = 0 ;
            productRequest = productService.getProductList(
                    categoryType,
                    pageIndex,
                    categoryType == -2 ?  5 : AppPrefs.getPriceStepLength(),
                    0
            );
        } else if (pausedBefore) {
            // Sends again what onPause cancelled before its reply came.
            if (categoryRequest != null) {
                categoryRequest = productService.getProductCategories();
            }
            if (productRequest != null) {
                // Resends at the current categoryType and pageIndex, so a cancelled later page is
                // asked for again at the same offset.
                productRequest = productService.getProductList(categoryType, pageIndex,
                        categoryType == -2 ? 5 : AppPrefs.getPriceStepLength(), 0);
            }
        }

		// The DAO is fetched on the first resume and reused, also by the RefreshCartEvent handler.
		if(cartDao==null){
			cartDao = CartDaoProvider.getCartDao();
		}
		cartCount = cartDao.count();
		// The badge is hidden at 0, shows the count up to 99 and shows 99+ above that: 150 items
		// show 99+, and 7 show 7.
		if(cartCount == 0){
			cartNumText.setVisibility(View.INVISIBLE);
		}else{
			if(cartCount > 99){
				cartNumText.setText("99+");
			}else{
				cartNumText.setText(cartCount + "");
			}
			cartNumText.setVisibility(View.VISIBLE);
		}

	}




	@Override
	protected void setupLoadingPager(LoadingPager loadingPager) {
		loadingPager.showLoadingView();


			// With the select-area flag set, the requests are skipped here; onResume sends them,
			// since its reload condition holds while the flag is set.
			if (!AppPrefs.getSelectArea()) {
				categoryRequest = productService.getProductCategories();

				productRequest = productService.getProductList(
						categoryType,
						pageIndex,
						AppPrefs.getPriceStepLength(),
						0
				);

			}

	}

	@Override
	protected void initLogics() {
		productService = (ProductApi) getLogic(ProductApi.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void onEventMainThread(final ProductCategoryListEvent event) {
		// Cleared first, so onResume does not resend a request whose reply has arrived.
		categoryRequest = null;
		if (event.message != null
				|| !event.code.equals("-100")) {
            // With no menu yet, the error view replaces the screen. Otherwise the old menu stays
            // and a network-error toast shows.
            if(categoryItems.size() == 0){
                loadingPager.showErrorView();
            }else{
                showToast("网络异常！");
            }
			return;
		}
		if (event.listData == null || event.listData.size()==0) {
			loadingPager.showErrorView();
		} else {
			categoryItems.clear();
			// 添加伪分类
			categoryItems.add(allCategory);
            // Pseudo categories follow the price step. Step 10 adds -1 and, when the snapshot is
            // "11", also -2; step 5 adds only -2. Server categories come after them.
            if(AppPrefs.getPriceStepLength() == 10 ){
                categoryItems.add(
                        event.new ProductCategoryListEntity(-1, "十元专区", false)
                );
                if(lastState.equals("11")){

                    categoryItems.add(
                            event.new ProductCategoryListEntity(-2, "五元专区", false)
                    );
                }
            }else if(AppPrefs.getPriceStepLength() == 5){
                categoryItems.add(
                        event.new ProductCategoryListEntity(-2, "五元专区", false)
                );
            }
            categoryItems.addAll(event.listData);

			// 初始选中
			int index = AppPrefs.getSelectArea() ? 1 : 0 ;
			// Marks exactly one entry selected and puts its title in the toolbar. With select
			// area, step 10 and snapshot "11", the list is all, -1, -2 and so on, and index 1
			// picks -1.
			for (int i = 0; i < categoryItems.size(); i++) {
				currentCategory = categoryItems.get(i);
				if (i == index) {
					currentCategory.isSelect = true;
					showToolbar(currentCategory.title,true);

				} else {
					currentCategory.isSelect = false;
				}
			}
			if (categoryAdapter == null) {
				categoryAdapter = new ProductCategoryMenuAdapter(
						ProductActivity.this, categoryItems);
				menuList.setAdapter(categoryAdapter);
			} else {
				categoryAdapter.setData(categoryItems);
			}
			loadingPager.showSuccessView();
		}
	}

	/**
	 * 商品列表返回事件
	 */
	public void onEventMainThread(final ProductListEntityEvent event) {
		productRequest = null;
		if (event.message != null
				|| !event.code.equals("-100")) {
			showToast("网络异常！");
			// The pull gesture ends on every path, failure included.
			refreshList.onRefreshComplete();
			return;
		}

		if (event.listData == null || event.listData.size()==0) {
            // With nothing loaded, a grid adapter is installed over the empty list. With items
            // already shown, the reply only means the last page has been passed.
            if(productItems.size() == 0){
				showToast("此类别没有商品！");
                if (productAdapter == null) {
                    productAdapter = new ProductGridAdapter(ProductActivity.this, productItems,ProductActivity.this);
                    productList.setAdapter(productAdapter);
                } else {
                    productAdapter.setData(productItems);
                }
            }else{
                showToast("没有更多商品！");
            }
		} else {

            // Offset 0 means a fresh load, so earlier items are dropped; other offsets append.
            if(pageIndex == 0){
                productItems.clear();
            }
            productItems.addAll(event.listData);
            // The next request starts after everything loaded: 20 items and then 15 more give 35.
            pageIndex = productItems.size();

            if (productAdapter == null) {
                productAdapter = new ProductListAdapter(ProductActivity.this, productItems,ProductActivity.this);
                productList.setAdapter(productAdapter);
            } else {
                productAdapter.setData(productItems);
            }

		}
		refreshList.onRefreshComplete();
	}

	@Override
	protected void onPause() {
		super.onPause();

		EventBus.getDefault().unregister(this);

		// Replies would go unreceived after unregistering, so pending requests are cancelled.
		// Their fields stay set so onResume can resend them.
		if (categoryRequest != null) {
			categoryRequest.cancel();
		}

		if (productRequest != null) {
			productRequest.cancel();
		}
		pausedBefore = true;

		// Clearing the flag makes the next resume reload only if the snapshot changes or the flag
		// is set again.
		AppPrefs.setSelectArea(false);

	}

	private FrameLayout createOverlayLayout() {
		// Adds a transparent, full-size FrameLayout to the window's decor view, so it covers the
		// whole window content.
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		FrameLayout overlayLayout = new FrameLayout(this);
		overlayLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		overlayLayout.setBackgroundResource(android.R.color.transparent);
		viewGroup.addView(overlayLayout);
		return overlayLayout;
	}

	public boolean animating = false;
	@Override
	public void onLowMemory() {

		animating = true;
		// Any exception, including an overlay that was never created, is logged so
		// super.onLowMemory still runs. animating is true only while the views are removed.
		try {
			overlayLayout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		animating = false;

		super.onLowMemory();
	}

	public Handler uiHandler = new ProductActivityHandler(this);


	public void onEventMainThread(final RefreshCartEvent event){
		// Follows the same badge rules as onResume, using the cartDao fetched there.
		cartCount = cartDao.count();
		if(cartCount == 0){
			cartNumText.setVisibility(View.INVISIBLE);
		}else{
			if(cartCount > 99){
				cartNumText.setText("99+");
			}else{
				cartNumText.setText(cartCount+"");
			}
			cartNumText.setVisibility(View.VISIBLE);
		}
	}
}

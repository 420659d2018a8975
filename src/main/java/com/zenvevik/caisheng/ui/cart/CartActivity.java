/*
 * Shows the locally stored cart as a pull-to-refresh list with two bottom bars: a buy bar with
 * item and count totals, and a delete bar used in edit mode. onResume registers with EventBus and
 * loads the items from CartDao; onPause saves them back and unregisters, so the event handlers
 * here run only while the screen is resumed. Row holders and dialog buttons talk back through
 * EventBus events, which these handlers answer by recomputing totals, updating select icons or
 * opening confirmation dialogs. A pull-to-refresh starts a product lookup, and a
 * CartProductRefreshListEvent reply is merged into the items and posted on as UpdateCartInfoEvent.
 */
package com.zenvevik.caisheng.ui.cart;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Event.BuyNumChangeEvent;
import com.zenvevik.caisheng.Event.CartProductRefreshListEvent;
import com.zenvevik.caisheng.Event.CartSelectChangeEvent;
import com.zenvevik.caisheng.Event.DismissCartItemEvent;
import com.zenvevik.caisheng.Event.RefreshCartEvent;
import com.zenvevik.caisheng.Event.SubmitOrderEntity;
import com.zenvevik.caisheng.Event.UpdateCartInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.product.ProductApiImpl;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.ui.orders.SubmitOrdersActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends ToolBarLoadingViewActivity implements View.OnClickListener {

    private TextView editText, cancelText;
    private ListView listView;
    private int offset = 0;
    private PullToRefreshListView refreshListView;
    private CartListAdapter<CartItem> adapter;
    private LinearLayout delBar, editBar;
    private ApiRequest cartRequest;
    private TextView buyNumText, totalPriceText, delNumText;
    private ImageView notSelectIcon, selectIcon;
    private Button buyNowButton, delButton;
    private CartDao cartDao;
    /**
     * Items on screen, reloaded from CartDao on resume and on RefreshCartEvent; selection flags
     * and counts are set on its elements, and the whole list is saved in onPause.
     */
    List<CartItem> cartItems;
    /**
     * Last confirmation dialog shown; the cancel listeners dismiss it through this field.
     */
    AlertDialog dialog;
    private int selectedCount;
    private CartItem selectedItem;
    /**
     * Sum of the non-null item counts; it is written to totalPriceText, and buy_now refuses to
     * continue while it is 0.
     */
    private int totalBuyNum;
    /**
     * Comma-joined product ids, rebuilt by RefreshListener on each pull.
     */
    StringBuffer productIds;
    /**
     * Product lookup started by RefreshListener, cancelled in onDestroy.
     */
    ApiRequest refreshRequest;
    /**
     * Set in initLogics and used by RefreshListener to start the product lookup.
     */
    ProductApiImpl productService;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either request can still be null if it was never started, hence the checks.
        if (cartRequest != null) {
            cartRequest.cancel();
        }
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
    }

    @Override
    protected View createSuccessView() {

        // The toolbar's flag is true only when the launching intent carries extras.
        if (getIntent().getExtras() != null) {
            showToolbar("购物车", true);
        } else {
            showToolbar("购物车", false);
        }
        // The toolbar's edit and cancel buttons are routed to onClick under R.id.edit and
        // R.id.editCancel.
        this.editText = findEditButton();
        this.cancelText = findEditCancelButton();

        RelativeLayout root = (RelativeLayout) View.inflate(this, R.layout.activity_cart, null);
        refreshListView = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
        listView = refreshListView.getRefreshableView();
        listView.setOnScrollListener(new ScrollListener());
        refreshListView.setOnRefreshListener(new RefreshListener(this));

        // The screen starts in normal mode: edit button and buy bar shown, cancel button and
        // delete bar hidden.
        editText.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.GONE);
        editText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        editBar = (LinearLayout) root.findViewById(R.id.edit_bar);
        editBar.setVisibility(View.VISIBLE);
        buyNumText = (TextView) root.findViewById(R.id.tv_buy_num);
        totalPriceText = (TextView) root.findViewById(R.id.tv_total_price);
        buyNowButton = (Button) root.findViewById(R.id.buy_now);
        buyNowButton.setOnClickListener(this);
        delBar = (LinearLayout) root.findViewById(R.id.del_bar);
        delBar.setVisibility(View.GONE);
        notSelectIcon = (ImageView) root.findViewById(R.id.not_selcet);
        selectIcon = (ImageView) root.findViewById(R.id.is_selcet);
        delButton = (Button) root.findViewById(R.id.del);
        delNumText = (TextView) root.findViewById(R.id.tv_del_num);
        delBar.setOnClickListener(this);
        delButton.setOnClickListener(this);

        return root;
    }

    protected class ScrollListener implements AbsListView.OnScrollListener {

        /**
         * As soon as a finger drags the list, the keyboard closes and the focused count editor
         * loses focus.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 监听事件
            if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                // 滑动时输入法的关闭
                View focus = getCurrentFocus();
                if (null != focus) {
                    hideSoftInput(focus);
                    focus.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        // The loading view stays until onResume chooses between the empty view and the list.
        pager.showLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregister in onPause, so events posted while paused
        // are not handled.
        EventBus.getDefault().register(this);
        cartDao = CartDaoProvider.getCartDao();
        // Items are reloaded on every resume so changes made on other screens appear, and all
        // selection flags are cleared so each visit starts with nothing selected.
        cartItems = cartDao.queryAll();
        for (CartItem cartItem : cartItems) {
            cartItem.setIsSelect(false);
        }
        // With no items the empty view is shown and both toolbar buttons are hidden, so edit mode
        // cannot be entered.
        if (cartItems.size() == 0) {
            loadingPager.showEmpty(0);
            editText.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
        } else {
            // The adapter is created once; later resumes leave edit mode and swap in the new list.
            if (adapter == null) {
                adapter = new CartAdapter(this,cartItems,this);
                listView.setAdapter(adapter);
            } else {
                adapter.editMode = false;
                adapter.setData(cartItems);
            }
            // buyNumText shows how many items there are, while totalBuyNum adds up their counts;
            // for example counts 5, null and 10 give 3 and 15.
            buyNumText.setText("" + cartItems.size());
            totalBuyNum = 0;
            for (CartItem cartItem : cartItems) {
                if (cartItem.getNumber() != null) {
                    totalBuyNum += cartItem.getNumber();
                }
            }

            totalPriceText.setText("" + totalBuyNum);
            editText.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            editBar.setVisibility(View.VISIBLE);
            delBar.setVisibility(View.GONE);
            loadingPager.showSuccessView();
        }
        // Ends a pull-to-refresh spinner if one is showing.
        refreshListView.onRefreshComplete();
    }

    @Override
    protected void initLogics() {
        // The looked-up logic is cast to ProductApiImpl.
        productService = (ProductApiImpl) getLogic(ProductApi.class);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DismissCartItemEvent event) {
        // Asks before removing the single row at event.position; confirming posts
        // DeleteToCartEvent through ConfirmDismissClick, cancelling only dismisses.
        dialog = createDialog(new ConfirmDismissClick(this, event), new CancelDismissClick(this), R.string.dialog_message, R.string.ok_message, R.string.cancel_message);
        dialog.show();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BuyNumChangeEvent event) {
        // Recomputes both totals the same way onResume does, after a row's count was changed and
        // stored.
        buyNumText.setText("" + cartItems.size());
        totalBuyNum = 0;
        for (CartItem cartItem : cartItems) {
            if (cartItem.getNumber() != null) {
                totalBuyNum += cartItem.getNumber();
            }
        }

        totalPriceText.setText("" + totalBuyNum);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CartSelectChangeEvent event) {
        // Counts the selected items; the all-selected icon shows only when every item is selected,
        // e.g. 3 of 4 shows "3" and the not-selected icon.
        selectedCount = 0;
        for (CartItem cartItem : cartItems) {
            if (cartItem.getIsSelect()) {
                selectedCount++;
            }
        }
        delNumText.setText("" + selectedCount);
        if (selectedCount == cartItems.size()) {
            selectIcon.setVisibility(View.VISIBLE);
            notSelectIcon.setVisibility(View.GONE);
        } else {
            selectIcon.setVisibility(View.GONE);
            notSelectIcon.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshCartEvent event) {
        // Unlike onResume, the reload keeps the selection flags as stored, and the first adapter,
        // if none exists yet, is a RefreshCartAdapter.
        cartItems = cartDao.queryAll();
        if (cartItems.size() == 0) {
            loadingPager.showEmpty(0);
            editText.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
        } else {
            if (adapter == null) {
                adapter = new RefreshCartAdapter(this,cartItems,this);
                listView.setAdapter(adapter);
            } else {
                adapter.editMode = false;
                adapter.setData(cartItems);
            }
            buyNumText.setText("" + cartItems.size());
            totalBuyNum = 0;
            for (CartItem cartItem : cartItems) {
                if (cartItem.getNumber() != null) {
                    totalBuyNum += cartItem.getNumber();
                }
            }

            totalPriceText.setText("" + totalBuyNum);
            editText.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            editBar.setVisibility(View.VISIBLE);
            delBar.setVisibility(View.GONE);
            loadingPager.showSuccessView();
        }
        refreshListView.onRefreshComplete();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CartProductRefreshListEvent event) {
        // Only a reply with no message and code "-100" is merged.
        if (event.message == null) {
            if (event.code.equals("-100")) {
                // An empty reply changes nothing and posts no UpdateCartInfoEvent.
                if (event.listData.size() != 0) {
                    for (int i = 0; i < event.listData.size(); i++) {
                        CartItem ct = (CartItem) event.listData.get(i);
                        ct.setIsSelect(false);
                        for (int j = 0; j < cartItems.size(); j++) {
                            // Product ids are compared as strings; only the first cart item with a
                            // matching id is updated, and cart items missing from the reply keep
                            // their old data.
                            if ((cartItems.get(j).getProductId() + "").equals(ct.getProductId() + "")) {
                                cartItems.get(j).setIsSelect(false);
                                // Period, required total, sold count and title are taken from the
                                // server; the user's count is kept.
                                cartItems.get(j).setPeriodId(ct.getPeriodId());
                                cartItems.get(j).setPeriodCode(ct.getPeriodCode());
                                cartItems.get(j).setRequireTotalNum(ct.getRequireTotalNum());
                                cartItems.get(j).setSoldNum(ct.getSoldNum());
                                cartItems.get(j).setTitle(ct.getTitle());
                                break;
                            }
                        }
                    }
                    // The merged list is passed on to whoever listens for UpdateCartInfoEvent.
                    EventBus.getDefault().post(new UpdateCartInfoEvent(cartItems));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts and flags changed while on screen are saved before the handlers stop.
        cartDao.saveAll(cartItems);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit:

                // Entering edit mode swaps the bars, clears every selection and the delete count,
                // and rebinds so rows show select boxes and lose swipe and cover clicks.
                editText.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                editBar.setVisibility(View.GONE);
                delBar.setVisibility(View.VISIBLE);
                notSelectIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
                adapter.editMode = true;
                for (CartItem cartItem : cartItems) {
                    cartItem.setIsSelect(false);
                }
                delNumText.setText("0");
                adapter.setData(cartItems);
                // The keyboard of the last focused count editor is closed, if there is one.
                if (adapter.focusedEdit != null)
                    hideSoftInput(adapter.focusedEdit);
                break;

            case R.id.editCancel:
                // Leaving edit mode keeps the selection flags; onResume clears them on the next
                // visit.
                editText.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                editBar.setVisibility(View.VISIBLE);
                delBar.setVisibility(View.GONE);
                adapter.editMode = false;
                adapter.setData(cartItems);
                if (adapter.focusedEdit != null)
                    hideSoftInput(adapter.focusedEdit);
                break;

            case R.id.buy_now:
                // Ordering needs a login; without one the login screen opens instead.
                if (MyApplication.isLoggedIn()) {
                    if (totalBuyNum == 0) {
                        showToast("购买人次不能为0");
                       return;
                    }
                    // The whole cartItems list is passed to the order screen as the "orders" extra
                    // inside a SubmitOrderEntity.
                    Intent intent = new Intent(this, SubmitOrdersActivity.class);
                    Bundle bd = new Bundle();
                    SubmitOrderEntity submitOrderEntity = new SubmitOrderEntity();
                    submitOrderEntity.list = cartItems;
                    bd.putSerializable("orders", submitOrderEntity);
                    intent.putExtras(bd);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.del_bar:
                // A tap anywhere on the delete bar toggles select-all, using which icon is visible
                // as the current state; select-all shows cartItems.size() as the delete count.
                if (notSelectIcon.getVisibility() == View.VISIBLE) {
                    notSelectIcon.setVisibility(View.GONE);
                    selectIcon.setVisibility(View.VISIBLE);
                    for (CartItem cartItem : cartItems) {
                        cartItem.setIsSelect(true);
                    }
                    adapter.setData(cartItems);
                    delNumText.setText("" + cartItems.size());
                } else {
                    notSelectIcon.setVisibility(View.VISIBLE);
                    selectIcon.setVisibility(View.GONE);
                    for (CartItem cartItem : cartItems) {
                        cartItem.setIsSelect(false);
                    }
                    adapter.setData(cartItems);
                    delNumText.setText("0");
                }
                break;
            case R.id.del:
                // Only items selected right now are collected; with none a toast is shown instead
                // of a dialog.
                List<CartItem> delProducts = new ArrayList<CartItem>();
                for (CartItem cartItem : cartItems) {
                    if (cartItem.getIsSelect()) {
                        delProducts.add(cartItem);
                    }
                }
                if (delProducts.size() == 0) {
                    showToast("您还没选择要删除的商品！");
                } else {
                    // Confirming posts DeleteToCartEvent with exactly this list through
                    // ConfirmDeleteClick.
                    dialog = createDialog(new ConfirmDeleteClick(this, delProducts), new CancelDeleteClick(this), R.string.dialog_message, R.string.ok_message, R.string.cancel_message);
                    dialog.show();
                }
                break;

        }
    }

    /**
     * Walks the view tree depth-first and gives every view except EditTexts a listener that hides
     * the keyboard on touch, so tapping outside a text field closes it.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new TouchHideKeyboardListener(this));
        }
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}

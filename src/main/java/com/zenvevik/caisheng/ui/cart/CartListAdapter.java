/*
 * Binds each CartItem to a swipeable row with cover image, title, required and remaining counts, a
 * step-aware count editor and, in edit mode, a select box. The public editMode flag, set by
 * CartActivity before setData, decides per row whether tapping the content toggles selection or
 * the cover and swipe gestures are active. Row behaviour lives in separate listener classes that
 * reach this adapter through CartItemHolder.getAdapter(). SwipeStateListener keeps
 * openSwipeLayouts so other open rows close when a new one starts opening. NumChangeListener
 * clamps edited counts and stores them through the holder's cartDao.
 */
package com.zenvevik.caisheng.ui.cart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.MyNumEditer;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter<T> extends CommonAdapter<CartItem> {

    final Context context;
    /**
     * CartActivity closes the keyboard of this editor when switching modes; it may be null.
     */
    public EditText focusedEdit;
    /**
     * Read on every bind, so a change takes effect once the data is set again.
     */
    public Boolean editMode = false;
    /**
     * Rows currently swiped open, shared by all holders and kept up to date by SwipeStateListener.
     */
    public List<SwipeLayout> openSwipeLayouts = new ArrayList<>();

    protected CartListAdapter(@NonNull List<CartItem> data, Context context) {
        super(data);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<CartItem> createViewHolder(Object tag) {
        // Every row uses the same holder type, whatever the tag.
        return new CartItemHolder();
    }

    /**
     * cartItem and position are replaced on each bind; buyNum is the count last shown or clamped;
     * cartDao is used by NumChangeListener to store counts.
     */
    public class CartItemHolder implements AdapterItem {
        // ViewHolder，负责维护绑定的数据和View的事件处理定义
        private View rootView;
        CartItem cartItem;
        int position;
        private ImageView coverImage;
        private TextView titleText;
        private TextView requireNumText, remainingText;
        MyNumEditer numEditer;
        int buyNum;
        CartDao cartDao;
        private RelativeLayout selectLayout;
        ImageView unselectIcon, selectedIcon;
        private LinearLayout bottomWrapper;
        SwipeLayout swipeLayout;
        private View contentView;
        private SwipeLayout.SwipeListener swipeListener;
        private TagView tagView;
        private TextView warmText;
        private int offset;

        // Gives the item listeners access to the enclosing adapter
        CartListAdapter<T> getAdapter() {
            return CartListAdapter.this;
        }

        @Override
        public void onUpdateViews(Object data, int position) {
            bindItem((CartItem) data, position);
        }

        @Override
        public int getLayoutResId() {
            // cartDao is fetched here, so the count listener can store changes once the layout was
            // requested.
            cartDao = CartDaoProvider.getCartDao();
            return R.layout.activity_cart_item;
        }

        @Override
        public void onBindViews(View root) {
            this.rootView = root;
            // The layout's root must be a SwipeLayout, or this cast fails.
            this.swipeLayout = (SwipeLayout) root;
            this.bottomWrapper = (LinearLayout) swipeLayout.findViewById(R.id.bottom_wrapper);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            contentView = root.findViewById(R.id.ll_item);
            coverImage = (ImageView) root.findViewById(R.id.iv_img_cover);
            titleText = (TextView) root.findViewById(R.id.tv_title);
            remainingText = (TextView) root.findViewById(R.id.tv_remaining_num);
            requireNumText = (TextView) root.findViewById(R.id.tv_require_total_num);
            numEditer = (MyNumEditer) root.findViewById(R.id.my_ed_num);
            selectLayout = (RelativeLayout) root.findViewById(R.id.rl_select);
            unselectIcon = (ImageView) root.findViewById(R.id.not_selcet);
            selectedIcon = (ImageView) root.findViewById(R.id.is_selcet);
            tagView = (TagView) root.findViewById(R.id.iv_tag);
            warmText = (TextView) root.findViewById(R.id.tv_warm);

        }

        @Override
        public void onSetViews() {
            // The swipe listener is created once per holder and reused; the other listeners are
            // new each call.
            if (swipeListener == null) {
                swipeListener = new SwipeStateListener(this);
            }
            numEditer.setTextColor(ContextUtils.getColor(R.color.tabSelectedTextColor));
            numEditer.setOnAfterTextChangedListener(new NumChangeListener(this));
            contentView.setOnClickListener(new ToggleSelectListener(this));
            coverImage.setOnClickListener(new ProductDetailClickListener(this));
            swipeLayout.addSwipeListener(swipeListener);
            bottomWrapper.setOnClickListener(new DismissItemListener(this));

            // Edit mode makes the content tappable for selection and turns off cover clicks and
            // swiping; normal mode does the reverse.
            if (editMode) {
                contentView.setClickable(true);
                coverImage.setClickable(false);
                swipeLayout.setSwipeEnabled(false);
            } else {
                contentView.setClickable(false);
                coverImage.setClickable(true);
                swipeLayout.setSwipeEnabled(true);
            }
        }

        public void bindItem(CartItem item, int position) {
            this.cartItem = item;
            this.position = position;

            // Applied again on every bind because editMode can change between binds.
            if (editMode) {
                contentView.setClickable(true);
                coverImage.setClickable(false);
                swipeLayout.setSwipeEnabled(false);
            } else {
                contentView.setClickable(false);
                coverImage.setClickable(true);
                swipeLayout.setSwipeEnabled(true);
            }

            // A null item hides the row instead of binding it.
            if (item != null) {
                rootView.setVisibility(View.VISIBLE);
                // The cover is requested at size 75 through ImageUrlBuilder.
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(cartItem.getImgCover(), 75), coverImage, ImageOptions.getDefaultOptions());
                tagView.setPriceStepLength(cartItem.getPriceStepLength());
                // A step other than 1 shows a hint naming the step, e.g. a step of 10 asks for
                // multiples of 10.
                if (cartItem.getPriceStepLength() != 1) {
                    warmText.setText("参与人次需是" + cartItem.getPriceStepLength() + "的倍数");
                    warmText.setVisibility(View.VISIBLE);
                } else {
                    warmText.setVisibility(View.GONE);
                }
                // The editor gets the step and the required total for its own limits.
                numEditer.setStepLength(cartItem.getPriceStepLength());
                numEditer.setRequireTotalNum(cartItem.getRequireTotalNum());
                titleText.setText(cartItem.getTitle() + "");
                requireNumText.setText(cartItem.getRequireTotalNum() + "");
                // Remaining is required minus sold, e.g. 100 and 37 give 63.
                remainingText.setText(cartItem.getRequireTotalNum() - cartItem.getSoldNum() + "");
                if (cartItem.getNumber() != null) {
                    // The shown count is capped at the remaining number without changing the
                    // stored one; e.g. a stored 80 with 63 left shows 63. A null count leaves the
                    // editor as it was.
                    if (cartItem.getNumber() > cartItem.getRequireTotalNum() - cartItem.getSoldNum()) {
                        buyNum = cartItem.getRequireTotalNum() - cartItem.getSoldNum();
                    } else {
                        buyNum = cartItem.getNumber();
                    }
                    numEditer.setTextNum(buyNum);
                }
                // The select box is shown only in edit mode, with the icon matching the item's
                // isSelect flag.
                if (editMode) {
                    selectLayout.setVisibility(View.VISIBLE);
                    if (cartItem.getIsSelect()) {
                        selectedIcon.setVisibility(View.VISIBLE);
                        unselectIcon.setVisibility(View.GONE);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                        unselectIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    selectLayout.setVisibility(View.GONE);
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }
}

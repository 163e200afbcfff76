/*
 * Lists shop coupons in an expandable list, with one group per shop and one child row per coupon
 * type. A category picker and a coupon-value picker share one popup, fed from two Category lists
 * whose last entry starts selected. requestCoupons sends a signed router call carrying whichever
 * filters are given and shows loading; CouponShopListCallback receives the AllShopCouponsResponse.
 * A group lists at most two coupon types until its show flag is set, and its last visible row
 * holds the expand or collapse control. receiveCoupon sends the claim request for one coupon type
 * using the stored user session.
 */
package cn.zalravia.mobile.activity.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.AllShopCouponsResponse;
import cn.zalravia.mobile.common.Category;
import cn.zalravia.mobile.common.CouponEntity;
import cn.zalravia.mobile.common.ReceiveCouponResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollaCouponCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Names and ids are parallel arrays read with the same index; the final pair has an empty id
     * and is the default selection.
     */
    private String[] categoryNames = new String[]{"食品/酒水/生鲜", "母婴/玩具", "营养保健", "手机/数码", "电脑/办公", "家用电器", "服饰/鞋靴", "个护美妆", "家居家装", "礼品/卡券", "运动户外", "珠宝/配饰/箱包", "汽车/汽配", "全部"};
    private String[] categoryIds = new String[]{"100030", "100041", "102764", "102765", "102766", "102767", "102768", "102769", "102770", "102772", "102773", "102774", "102775", ""};
    /**
     * Labels and values are parallel too; for example index 4 sends "80-" for the open-ended top
     * band, and the last label pairs with an empty value.
     */
    private String[] priceLabels = new String[]{"0-20", "21-40", "41-60", "61-80", "80以上", "全部"};
    private String[] priceValues = new String[]{"0-20", "21-40", "41-60", "61-80", "80-", ""};
    /**
     * Filled once by initCategories and initPriceOptions; the same objects are handed to the popup
     * each time it opens.
     */
    List<Category> categories = new ArrayList<Category>();
    List<Category> priceOptions = new ArrayList<Category>();
    TextView leftButton;
    TextView rightButton;
    View emptyLayout;
    ExpandableListView couponList;

    CouponGroupAdapter adapter;
    CouponCategoryPopup popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colla_coupon_center_layout);
        // The option lists are built after the popup, which works because the popup only receives
        // them in onClick.
        initTitleBar();
        initViews();
        initPopup();
        initPriceOptions();
        initCategories();
        loadAllCoupons();
    }

    /**
     * 初始化优惠金额选项
     */
    private void initPriceOptions() {
        // Builds one Category per label, with its id taken from the same index of priceValues;
        // only index 5, the last, is marked selected.
        for (int i = 0; i < priceLabels.length; i++) {
            Category c = new Category();
            c.setName(priceLabels[i]);
            c.setId(priceValues[i]);
            if (i == priceLabels.length - 1) {
                c.setSelect(true);
            }
            priceOptions.add(c);
        }
    }

    private void initCategories() {
        // Same pattern as the price options, over 14 entries; only index 13 starts selected.
        for (int i = 0; i < categoryNames.length; i++) {
            Category c = new Category();
            c.setName(categoryNames[i]);
            c.setId(categoryIds[i]);
            if (i == categoryNames.length - 1) {
                c.setSelect(true);
            }
            categories.add(c);
        }
    }

    private void initTitleBar() {
        ImageView backImage = (ImageView) findViewById(R.id.top_head_left_imageView);
        backImage.setImageResource(R.drawable.back_button);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.top_head_middle_textView);
        titleText.setText(R.string.colla_coupon_center_text01);
        titleText.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        leftButton = (TextView) findViewById(R.id.button_left);
        rightButton = (TextView) findViewById(R.id.button_right);
        findViewById(R.id.button_left_layout).setOnClickListener(this);
        findViewById(R.id.button_right_layout).setOnClickListener(this);
        emptyLayout = findViewById(R.id.empty_layout);
        couponList = (ExpandableListView) findViewById(R.id.coupons_list);
        adapter = new CouponGroupAdapter();
        couponList.setAdapter(adapter);
        // The adapter starts with no data, so getGroupCount returns 0 until setCoupons supplies a
        // list.
        couponList.setOnGroupClickListener(new ShopGroupClickListener(this));
    }

    private void initPopup() {
        // The popup reports selections to CouponFilterSelectListener and its dismissal to
        // CouponPopupDismissListener; both are given this activity.
        popup = new CouponCategoryPopup(this, new CouponFilterSelectListener(this));
        popup.setOnDismissListener(new CouponPopupDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left_layout:
                if (categories != null) {
                    // Shows the background view behind the popup, then drops the popup below the
                    // tapped button; the second argument is 0 for categories and 1 for prices.
                    findViewById(R.id.colla_coupon_bg_popu).setVisibility(View.VISIBLE);
                    popup.showCategories(categories, 0);
                    popup.showAsDropDown(v);
                }
                break;
            case R.id.button_right_layout:
                findViewById(R.id.colla_coupon_bg_popu).setVisibility(View.VISIBLE);
                popup.showCategories(priceOptions, 1);
                popup.showAsDropDown(v);
                break;
            case R.id.top_head_left_imageView:
                finish();
                break;
        }
    }

    private void loadAllCoupons() {
        // With both filters null, neither categoryId nor couponValue is added, so only the method
        // name is sent.
        requestCoupons(null, null);
    }

    /**
     * method is always set; each filter is added only for a non-null argument. A selected default
     * option still sends its empty id: a category whose id is "" adds categoryId="".
     */
    void requestCoupons(Category category, Category price) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "coupon.findAllShopCouponList");
        if (category != null) {
            map.put("categoryId", category.getId());
        }
        if (price != null) {
            map.put("couponValue", price.getId());
        }

        showLoading();
        // The map goes through HttpClient2.getSigned, and the callback is told to parse the reply
        // as AllShopCouponsResponse.
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, map, new CouponShopListCallback(this, AllShopCouponsResponse.class));
    }

    /**
     * Maps each ShopCoupons entry to a group and each entry of its coupon type list to a child
     * row, using view holders to reuse inflated rows.
     */
    class CouponGroupAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater = LayoutInflater.from(CollaCouponCenterActivity.this);
        private ImageLoader imageLoader = ImageLoader.getInstance();
        final CollaCouponCenterActivity activity = CollaCouponCenterActivity.this;
        /**
         * The number of coupon types a group shows while its show flag is false.
         */
        public static final int MAX_VISIBLE_CHILDREN = 2;
        // data set
        List<AllShopCouponsResponse.ShopCoupons> coupons;

        public CouponGroupAdapter() {

        }

        public void setCoupons(List<AllShopCouponsResponse.ShopCoupons> coupons) {
            this.coupons = coupons;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups with two or fewer coupon types show every one; larger groups show two while
            // isShow is false and all of them once it is true. For example, 5 types give 2 rows
            // collapsed and 5 expanded, and 1 type gives 1 row.
            return coupons.get(groupPosition).getCouponTypeList().size() > MAX_VISIBLE_CHILDREN ? (coupons.get(groupPosition).isShow()
                    ? coupons.get(groupPosition).getCouponTypeList().size() : MAX_VISIBLE_CHILDREN) : coupons.get(groupPosition).getCouponTypeList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            return coupons.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return coupons.get(groupPosition).getCouponTypeList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds returns false to match, since the list can
            // be replaced as a whole.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
            View view = null;
            GroupViewHolder holder = null;

            // Inflates and caches the holder only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_colla_coupon_list_group_layout, null);
                holder = new GroupViewHolder();
                holder.logoView = (ImageView) view.findViewById(R.id.commit_order_item_image);
                holder.shopNameText = (TextView) view.findViewById(R.id.coupon_shop_name);
                holder.shopCategoryText = (TextView) view.findViewById(R.id.coupon_shop_cate);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GroupViewHolder) view.getTag();
            }
            // Builds the image address from the base URL, the shop logo path and the fixed suffix
            // "_100x100".
            String url = AppConfig.IMAGE_BASE_URL + coupons.get(groupPosition).getShopLogo() + "_100x100";
            imageLoader.displayImage(url, holder.logoView, AppUtils.bigImageOptions);
            holder.shopNameText.setText(coupons.get(groupPosition).getShopName());
            holder.shopCategoryText.setText("主营：" + coupons.get(groupPosition).getCategoryName());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.item_colla_coupon_list_child_layout, null);
                holder.priceText = (TextView) convertView.findViewById(R.id.coupon_price);
                holder.useConditionText = (TextView) convertView.findViewById(R.id.use_condition);
                holder.useRangeText = (TextView) convertView.findViewById(R.id.use_range);
                holder.receiveButton = (Button) convertView.findViewById(R.id.button_colla);
                holder.moreLayout = convertView.findViewById(R.id.coupon_more_layout);
                holder.moreIcon = (ImageView) convertView.findViewById(R.id.coupon_more_button);
                holder.moreText = (TextView) convertView.findViewById(R.id.coupon_more_text);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Amounts ending in ".00" lose the fraction, so "20.00" is shown as "20".
            holder.priceText.setText(formatAmount(coupons.get(groupPosition).getCouponTypeList().get(childPosition).getCouponAmountStr()));

            // Use scope codes 0 to 3 each select a range text; other codes set no text.
            switch (coupons.get(groupPosition).getCouponTypeList().get(childPosition).getUseScope()) {
                case 0:
                    holder.useRangeText.setText("使用范围：全场");
                    break;
                case 1:
                    holder.useRangeText.setText("使用范围：指定商品");
                    break;
                case 2:
                    holder.useRangeText.setText("使用范围：指定类目");
                    break;
                case 3:
                    holder.useRangeText.setText("使用范围：指定店铺");
                    break;
                default:
                    break;
            }
            switch (coupons.get(groupPosition).getCouponTypeList().get(childPosition).getCouponAttr()) {
                case 0:
                    holder.useConditionText.setText("使用条件：无");
                    break;
                case 1:
                    // Coupon attribute 1 shows a minimum spend; for example, a meet amount of
                    // "100.00" becomes 满100元使用.
                    holder.useConditionText.setText("使用条件：满" + formatAmount(coupons.get(groupPosition).getCouponTypeList().get(childPosition).getCouponMeetAmountStr()) + "元使用");
                    break;
                default:
                    break;
            }

            // A new listener is bound on each bind so that it carries this row's group and child
            // positions, even when the view is recycled.
            holder.receiveButton.setOnClickListener(new CouponItemClickListener(this, groupPosition, childPosition));

            // The toggle appears only on the last visible row of a group with more than two types.
            // For example, a collapsed group of 5 shows it on child 1 as 查看更多, and the expanded
            // group shows it on child 4 as 收起.
            if (isLastChild) {
                if (coupons.get(groupPosition).getCouponTypeList().size() > MAX_VISIBLE_CHILDREN) {
                    holder.moreLayout.setVisibility(View.VISIBLE);
                    if (coupons.get(groupPosition).isShow()) {
                        holder.moreIcon.setBackgroundResource(R.drawable.close_more);
                        holder.moreText.setText("收起");
                    } else {
                        holder.moreIcon.setBackgroundResource(R.drawable.open_more);
                        holder.moreText.setText("查看更多");
                    }
                    holder.moreLayout.setOnClickListener(new CouponToggleClickListener(this, groupPosition));
                } else {
                    holder.moreLayout.setVisibility(View.GONE);
                }
            } else {
                // Recycled rows may have shown the toggle before, so every row that is not last
                // hides it explicitly.
                holder.moreLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows do not respond to selection; the receive button and the toggle layout handle
            // their own clicks.
            return false;
        }

        class GroupViewHolder {
            ImageView logoView;
            TextView shopNameText;
            TextView shopCategoryText;
        }

        class ChildViewHolder {
            TextView priceText;
            TextView useConditionText;
            TextView useRangeText;
            Button receiveButton;
            View moreLayout;
            ImageView moreIcon;
            TextView moreText;
        }


        /**
         * Splits on the literal dot. "12.00" returns "12", while "12.50" and "12" are returned
         * unchanged because they do not give exactly the pair X and "00".
         */
        private String formatAmount(String input) {
            String[] slice = input.split("\\.");
            if (slice.length == 2 && slice[1].equals("00")) {
                return slice[0];
            } else {
                return input;
            }
        }

        /**
         * Reads the session id and user id from the application's user session, then shows loading
         * and sends the claim request; ReceiveCouponCallback parses the reply as
         * ReceiveCouponResponse.
         */
        public void receiveCoupon(String couponTypeId) {
            MallApplication application = getApp();
            Map<String, String> map = new HashMap<String, String>();
            map.put("method", "coupon.userReceiveCoupon");
            map.put("sessionId", application.getUserSession().getSessionId());
            map.put("userId", application.getUserSession().getUserId());
            map.put("couponTypeId", couponTypeId);
            showLoading();
            HttpClient2.getSigned(AppConfig.API_ROUTER_URL, map, new ReceiveCouponCallback(this, ReceiveCouponResponse.class));

        }
    }

}

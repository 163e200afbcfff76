/*
 * Shows a screen with a header ad carousel above a list of goods sections. onCreate builds the
 * header, then sends two signed requests to the API router, one for head images and one for
 * section data, each with its own callback class. GoodsAdapter draws each section. A section of
 * server type 0 becomes a titled grid. Any other type becomes a coloured banner row with a
 * three-item pager and a "more" button.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.home.IndexLayout07Adapter;
import cn.zalravia.mobile.activity.magiconline.view.PathButtonView;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.common.MagicGoodsInfoImageResponse;
import cn.zalravia.mobile.common.MagicGoodsInfoResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneListView;
import cn.zalravia.mobile.view.CircleFlowIndicator;
import cn.zalravia.mobile.view.MyGridView;
import cn.zalravia.mobile.view.MyVIewPageForThreeItem;
import cn.zalravia.mobile.view.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:美妆资讯
 */
public class MagicGoodsInfoActivity extends BaseActivity {
	BesttoneListView goodsListView;
	/**
	 * getItemViewType maps server type 0 to VIEW_TYPE_GRID (1) and every other type to
	 * VIEW_TYPE_LIST (0). getView's switch cases 0 and 1 rely on exactly these values.
	 */
	private static int VIEW_TYPE_LIST = 0;
	private static int VIEW_TYPE_GRID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods, because they look up views with
		// findViewById.
		setContentView(R.layout.activity_magic_goods_info_layout);
		initTopHead();
		initGoodsList();
		// Both requests go out only after the list and its header exist. Replies arrive through
		// HeadImageCallback and GoodsInfoCallback.
		loadHeadData();
		loadGoodsData();
	}

	private void initTopHead() {
		ImageView iv = (ImageView) findViewById(R.id.top_head_left_imageView);
		iv.setImageResource(R.drawable.back_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new HeadBackClickListener(this));
		TextView tv = (TextView) findViewById(R.id.top_head_middle_textView);
		tv.setText("美妆资讯");
		tv.setVisibility(View.VISIBLE);
	}

	ViewFlow adPager;
	CircleFlowIndicator adIndicator;

	private void initGoodsList() {
		goodsListView = (BesttoneListView) findViewById(R.id.magic_goods_info_lv);
		// The header is inflated without a parent, so the pager's size is set explicitly below
		// instead of coming from the XML.
		View headView = LayoutInflater.from(this).inflate(
				R.layout.index_view_flow_layout, null);
		adPager = (ViewFlow) headView.findViewById(R.id.ad_pager);
		adIndicator = (CircleFlowIndicator) headView
				.findViewById(R.id.viewflowindic);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams vfLayoutParams = new RelativeLayout.LayoutParams(
				screenWidth, computeAdHeight());
		adPager.setLayoutParams(vfLayoutParams);
		goodsListView.addHeaderView(headView);
		PathButtonView pathView = (PathButtonView) findViewById(R.id.magid_goods_info_path_button);
		pathView.setCurrentPosition(0);
	}

	private int computeAdHeight() {
		// Keeps a 29:10 width-to-height ratio using integer division. For example, a width of 1080
		// gives 10800 / 29 = 372 pixels.
		return ScreenUtils.getScreenWidth(this) * 10 / 29;
	}

	private void loadHeadData() {
		// 请求美妆头部广告图数据
		Map<String, String> params = new HashMap<>();
		// Only the method parameter is sent. The response class goes with the callback so the
		// reply can be mapped to MagicGoodsInfoImageResponse.
		params.put("method", "facial.home.head.data");
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new HeadImageCallback(MagicGoodsInfoActivity.this,
						MagicGoodsInfoImageResponse.class));
	}

	private void loadGoodsData() {
		Map<String, String> params = new HashMap<>();
		params.put("method", "facial.home.data");
		// The loading indicator is shown for the section request only, not for the head request.
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new GoodsInfoCallback(MagicGoodsInfoActivity.this,
						MagicGoodsInfoResponse.class));
	}

	class GoodsAdapter extends BaseAdapter {
		final MagicGoodsInfoActivity activity = MagicGoodsInfoActivity.this;
		ArrayList<IndexResponse.LayoutResponse> items;
		private LayoutInflater inflater;

		public GoodsAdapter(ArrayList<IndexResponse.LayoutResponse> items) {
			this.items = items;
			inflater = LayoutInflater.from(MagicGoodsInfoActivity.this);
		}

		@Override
		public int getCount() {
			// items must be non-null here, unlike in getItem, which returns null for a null list.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {

			// For example, an item with type 0 yields 1 (grid), and type 2 yields 0 (list).
			return Integer.valueOf(items.get(position).getType()).intValue() == 0 ? VIEW_TYPE_GRID
					: VIEW_TYPE_LIST;
		}

		@Override
		public int getViewTypeCount() {
			// Two types match the two row layouts. The list hands back as convertView only a view
			// inflated for the same type, so the tag casts below hold.
			return 2;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ListHolder listH = null;
			GridHolder gridH = null;
			int type = getItemViewType(position);
			// A fresh row is inflated and its child views are cached in a holder stored as the
			// tag. A recycled row reuses that holder and skips the lookups.
			if (convertView == null) {
				switch (type) {
				case 0:
					convertView = inflater.inflate(
							R.layout.item_magic_goods_info_layout01, null);
					listH = new ListHolder();
					listH.title = (TextView) convertView
							.findViewById(R.id.magic_goods_info_item_title);
					listH.moreButton = (TextView) convertView
							.findViewById(R.id.magic_goods_info_item_more);
					listH.bgImage = (ImageView) convertView
							.findViewById(R.id.magic_goods_info_item_img);
					listH.listView = (MyVIewPageForThreeItem) convertView
							.findViewById(R.id.magic_goods_info_item_listview);
					convertView.setTag(listH);
					break;
				case 1:
					convertView = inflater.inflate(
							R.layout.item_magic_goods_info_layout02, null);
					gridH = new GridHolder();
					gridH.title = (TextView) convertView
							.findViewById(R.id.index_layout07_title);
					gridH.gridView = (MyGridView) convertView
							.findViewById(R.id.index_layout07_gridview);
					convertView.setTag(gridH);
					break;

				}
			} else {
				switch (type) {
				case 0:
					listH = (ListHolder) convertView.getTag();
					break;
				case 1:
					gridH = (GridHolder) convertView.getTag();
					break;

				}
			}

			switch (type) {
			case 0:

				// The colour depends on the adapter position, not on the count of list rows.
				// Positions 0, 1 and 2 get the three magic colours, and position 3 and above get
				// red_mei. A grid section at position 1 therefore leaves color_magic_02 unused.
				if (position == 0)
					listH.bgImage.setBackgroundColor(getResources().getColor(
							R.color.color_magic_01));
				else if (position == 1)
					listH.bgImage.setBackgroundColor(getResources().getColor(
							R.color.color_magic_02));
				else if (position == 2)
					listH.bgImage.setBackgroundColor(getResources().getColor(
							R.color.color_magic_03));
				else
					listH.bgImage.setBackgroundColor(getResources().getColor(
							R.color.red_mei));

				listH.title.setText(items.get(position).getTitle());
				// Listeners are rebuilt on every bind with the current position, so a recycled row
				// never reports the item it showed before.
				listH.moreButton.setOnClickListener(new ItemMoreClickListener(
						this, position));
				listH.listView.setLayoutData(items.get(position));
				listH.listView.setListener(new ItemBannerListener(this,
						position));
				break;
			case 1:
				gridH.title.setText(items.get(position).getTitle());
				// A new grid adapter is created on each bind, built from this section's child
				// items.
				IndexLayout07Adapter adapter = new IndexLayout07Adapter(
						MagicGoodsInfoActivity.this, items.get(position)
								.getItems());
				gridH.gridView.setAdapter(adapter);
				gridH.gridView.setOnItemClickListener(new GridItemClickListener(
						this, position));
				break;

			default:
				break;

			}

			return convertView;
		}

		class ListHolder {
			TextView title;
			TextView moreButton;
			ImageView bgImage;
			MyVIewPageForThreeItem listView;
		}

		class GridHolder {
			TextView title;
			MyGridView gridView;
		}

	}

}

/*
 * Builds a home-screen section that shows its items two at a time in a ViewPager, with a row of
 * dot indicators under it. createView inflates the section, stores the page count in the shared
 * count field, sizes the pager from the screen width and attaches a LayoutPagerAdapter. The
 * adapter fills each page from the item list and starts its image loads. loadImages and
 * recycleImages walk the pager's current child views to reload missing bitmaps or release them,
 * and destroyItem releases a page's images when the page leaves. The builder is a singleton, so
 * each getInstance and createView call overwrites its context, count and rootView.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.activity.home.ViewPageChangeListener;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Layout01Builder implements HomeLayoutBuilder {
	/**
	 * Single shared builder; getInstance creates it once and repoints its context on every later
	 * call.
	 */
	private static Layout01Builder instance = null;
	Context context;
	/**
	 * Number of pages, written by createView and read by every LayoutPagerAdapter of this builder
	 * through getCount, so a later createView call changes it for adapters that already exist.
	 */
	int count = 0;
	/**
	 * Holds the view from the most recent createView call; setHeaderColor depends on it.
	 */
	private View rootView;

	public Layout01Builder(Context context) {
		this.context = context;
	}

	public static Layout01Builder getInstance(Context context) {
		if (instance == null) {
			instance = new Layout01Builder(context);
		}
		// Refreshed on every call so that views are inflated and clicks are routed with the
		// caller's context, not the one the singleton was first built with.
		instance.context = context;
		return instance;
	}

	@Override
	public int getType() {
		return 4;
	}

	@Override
	public View createView(LayoutInflater inflater, Object data) {
		IndexResponse.LayoutResponse layout = (IndexResponse.LayoutResponse) data;

		rootView = LayoutInflater.from(context).inflate(
				R.layout.index_layout_01, null);
		TextView title = (TextView) rootView
				.findViewById(R.id.index_layout_01_head_title);
		ViewPager viewPager = (ViewPager) rootView
				.findViewById(R.id.index_layout01_vp);
		LinearLayout points = (LinearLayout) rootView
				.findViewById(R.id.index_layout01_vp_point);

		title.setText(layout.getTitle());

		// two items per page, rounded up
		if (layout.getItems().size() % 2 == 0) {
			// Pages hold two items, rounded up: 4 items give 2 pages, and 5 items give (5 - 1) / 2
			// + 1 = 3 pages, the last holding one item.
			count = layout.getItems().size() / 2;
		} else {
			count = (layout.getItems().size() - 1) / 2 + 1;
		}

		LayoutPagerAdapter adapter = new LayoutPagerAdapter(layout, viewPager,
				inflater);
		viewPager.setAdapter(adapter);

		// Clears any dots already in the container, so there is one dot per page.
		points.removeAllViews();
		// Each page shows two images side by side, so one image is half of the screen width minus
		// a margin; height keeps a 16:10 ratio, e.g. a width of 480 gives 480 * 10 / 16 = 300.
		int width = (ScreenUtils.getScreenWidth(context) - context
				.getResources().getDimensionPixelOffset(R.dimen.margin_10)) / 2;
		int height = width * 10 / 16;
		// Pager height is the image height plus margin_25, which leaves room for the item names
		// under the images.
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height
						+ context.getResources().getDimensionPixelOffset(
								R.dimen.margin_25)));
		for (int i = 0; i < count; i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context
					.getResources().getDimensionPixelSize(R.dimen.margin_8),
					context.getResources().getDimensionPixelSize(
							R.dimen.margin_8));
			dot.setLayoutParams(layoutParams);
			dot.setPadding(5, 5, 5, 5);
			dot.setBackgroundResource(R.drawable.point_selector);
			// The margins take effect even though they are set after setLayoutParams, because the
			// same params object is changed before addView.
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			// Only the first dot starts selected, matching setCurrentItem(0) below; the change
			// listener is given the dot container.
			if (i == 0) {
				dot.setSelected(true);
			}
			points.addView(dot);
		}
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPageChangeListener(points));

		return rootView;
	}

	/**
	 * Precondition: createView must have run, otherwise rootView is null; it colours the most
	 * recently created section only.
	 */
	public void setHeaderColor(int color) {
		rootView.findViewById(R.id.index_layout_01_color).setBackgroundColor(
				color);
	}

	/**
	 * Goes by child index up to getCount, and null children are skipped because the pager holds
	 * only the pages it has instantiated. An image is reloaded only if it has no bitmap and a URL
	 * was recorded by Layout01ImageLoadListener.
	 */
	public void loadImages(View layoutView) {
		ViewPager viewPager = (ViewPager) layoutView
				.findViewById(R.id.index_layout01_vp);
		LayoutPagerAdapter adapter = (LayoutPagerAdapter) viewPager
				.getAdapter();

		for (int i = 0; i < adapter.getCount(); i++) {
			View view = viewPager.getChildAt(i);
			if (view != null) {
				BesttoneImageView imageView01 = (BesttoneImageView) view
						.findViewById(R.id.index_layout01_vp_item_img01);
				if (imageView01.bitmap == null
						&& !TextUtils.isEmpty(imageView01.getUrl())) {
					loadImage(imageView01.getUrl(), imageView01);
				}

				BesttoneImageView imageView02 = (BesttoneImageView) view
						.findViewById(R.id.index_layout01_vp_item_img02);
				if (imageView02.bitmap == null
						&& !TextUtils.isEmpty(imageView02.getUrl())) {
					loadImage(imageView02.getUrl(), imageView02);
				}
			}
		}
	}

	/**
	 * Releases the bitmaps of every page view the pager currently holds; loadImages can later
	 * bring them back from the recorded URLs.
	 */
	public void recycleImages(View layoutView) {
		ViewPager viewPager = (ViewPager) layoutView
				.findViewById(R.id.index_layout01_vp);
		LayoutPagerAdapter adapter = (LayoutPagerAdapter) viewPager
				.getAdapter();

		for (int i = 0; i < adapter.getCount(); i++) {
			View view = viewPager.getChildAt(i);
			if (view != null) {
				BesttoneImageView imageView01 = (BesttoneImageView) view
						.findViewById(R.id.index_layout01_vp_item_img01);
				imageView01.recycle();

				BesttoneImageView imageView02 = (BesttoneImageView) view
						.findViewById(R.id.index_layout01_vp_item_img02);
				imageView02.recycle();
			}
		}
	}

	/**
	 * Every load goes through Layout01ImageLoadListener, which records the bitmap and URL on the
	 * view once loading completes.
	 */
	private void loadImage(String url, BesttoneImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView,
				GoodsIndexFragment.imageOptions,
				new Layout01ImageLoadListener(this, imageView));
	}

	class LayoutPagerAdapter extends PagerAdapter {

		private IndexResponse.LayoutResponse layout;
		private ViewPager pager;
		private LayoutInflater inflater;
		private View currentView;
		/**
		 * Exposed so that click listeners can reach the builder's context.
		 */
		final Layout01Builder owner = Layout01Builder.this;

		public LayoutPagerAdapter(IndexResponse.LayoutResponse layout,
				ViewPager pager, LayoutInflater inflater) {
			this.layout = layout;
			this.pager = pager;
			this.inflater = inflater;
		}

		/**
		 * Reads the outer count field instead of computing from this adapter's own layout.
		 */
		public int getCount() {
			return Layout01Builder.this.count;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
			// Records the page currently shown.
			currentView = (View) object;
		}

		public boolean isViewFromObject(View view, Object object) {
			// Pages are returned as their own key objects from instantiateItem, so identity of
			// view and object is the match.
			return view.equals(object);
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No pager state is saved or restored.
		 */
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Releases both images before the page is detached, so off-screen pages do not keep
			// their bitmaps.
			BesttoneImageView imageView01 = (BesttoneImageView) ((View) object)
					.findViewById(R.id.index_layout01_vp_item_img01);
			imageView01.recycle();
			
			BesttoneImageView imageView02 = (BesttoneImageView) ((View) object)
					.findViewById(R.id.index_layout01_vp_item_img02);
			imageView02.recycle();
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Page n shows items 2n and 2n + 1: page 2 shows items 4 and 5.
			View page = inflater.inflate(R.layout.index_layout01_viewpage_layout, null);
			BesttoneImageView imageView01 = (BesttoneImageView) page
					.findViewById(R.id.index_layout01_vp_item_img01);
			BesttoneImageView imageView02 = (BesttoneImageView) page
					.findViewById(R.id.index_layout01_vp_item_img02);
			TextView name01 = (TextView) page
					.findViewById(R.id.index_layout01_vp_item_name01);
			TextView name02 = (TextView) page
					.findViewById(R.id.index_layout01_vp_item_name02);

			if (layout.getItems().size() % 2 == 0) {
				// With an even item count every page is full; the tag set on each image is the
				// item that its click listener opens.
				name01.setText(layout.getItems().get(position + position)
						.getTitle());
				name02.setText(layout.getItems().get(position + position + 1)
						.getTitle());
				
				imageView01.setTag(layout.getItems().get(position + position));
				imageView02.setTag(layout.getItems().get(position + position + 1));
				
				loadImage(layout.getItems().get(position + position).getImage(), imageView01);
				loadImage(layout.getItems().get(position + position + 1).getImage(), imageView02);
			} else {
				// the last page of an odd-sized list holds only one item
				if (owner.count - 1 == position) {
					imageView01.setTag(layout.getItems().get(position + position));
					name01.setText(layout.getItems().get(position + position)
							.getTitle());
					
					loadImage(layout.getItems().get(position + position).getImage(), imageView01);
					
					RelativeLayout part02 = (RelativeLayout) page
							.findViewById(R.id.index_layout01_vp_item_part02);
					part02.setVisibility(View.INVISIBLE);
				} else {
					name01.setText(layout.getItems().get(position + position)
							.getTitle());
					name02.setText(layout.getItems().get(position + position + 1)
							.getTitle());
					imageView01.setTag(layout.getItems().get(position + position));
					imageView02.setTag(layout.getItems().get(position + position + 1));
					
					loadImage(layout.getItems().get(position + position).getImage(), imageView01);
					loadImage(layout.getItems().get(position + position + 1).getImage(), imageView02);
					
					RelativeLayout part02 = (RelativeLayout) page
							.findViewById(R.id.index_layout01_vp_item_part02);
					// Set back to visible explicitly for full pages of an odd-sized list.
					part02.setVisibility(View.VISIBLE);
				}
			}

			// Each listener reads the clicked view's tag, so the item mapping set above is all
			// that decides where a click goes.
			imageView01.setOnClickListener(new Layout01ItemClickListener1(this));
			imageView02.setOnClickListener(new Layout01ItemClickListener2(this));
			// Added at index 0, so child order in the pager does not follow page order.
			pager.addView(page, 0);
			return page;
		}
	}
}

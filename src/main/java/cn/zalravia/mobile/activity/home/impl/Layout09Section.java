/*
 * Builds a fixed four-block section: each block gets a square image, a title and a subtitle from
 * the first four response items, plus a click listener that opens the matching item. Unlike the
 * grid sections, it keeps no reference to the view it builds, so loadImages and recycleImages take
 * that view as an argument and find the four images by id. Images load through ImageLoader with
 * the options shared from GoodsIndexFragment and a Layout09ImageLoadListener bound to each image.
 * getInstance hands out one shared instance whose context is replaced on every call.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Layout09Section implements HomeLayoutBuilder {
	private static Layout09Section instance = null;
	Context context;

	public static Layout09Section getInstance(Context context) {
		if (instance == null) {
			instance = new Layout09Section(context);
		}
		instance.context = context;
		return instance;
	}

	public Layout09Section(Context context) {
		this.context = context;
	}

	@Override
	public int getType() {
		return 8;
	}

	@Override
	public View createView(LayoutInflater inflater, Object data) {
		IndexResponse.LayoutResponse response = (IndexResponse.LayoutResponse) data;
		// Square images a quarter of the screen width wide
		int size = ScreenUtils.getScreenWidth(context) / 4;
		// One params object serves all four images; a 1080 px wide screen makes each one 270 by
		// 270.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
				size);
		// Unlike Layout07Section and Layout08Section, this inflates through the inflater argument,
		// again with no parent.
		View v = inflater.inflate(R.layout.index_layout_09, null);
		TextView itemTitle1 = (TextView) v
				.findViewById(R.id.index_layout09_title01);
		TextView itemContext1 = (TextView) v
				.findViewById(R.id.index_layout09_context01);
		BesttoneImageView image1 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img01);
		image1.setLayoutParams(params);
		TextView itemTitle2 = (TextView) v
				.findViewById(R.id.index_layout09_title02);
		TextView itemContext2 = (TextView) v
				.findViewById(R.id.index_layout09_context02);
		BesttoneImageView image2 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img02);
		image2.setLayoutParams(params);
		TextView itemTitle3 = (TextView) v
				.findViewById(R.id.index_layout09_title03);
		TextView itemContext3 = (TextView) v
				.findViewById(R.id.index_layout09_context03);
		BesttoneImageView image3 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img03);
		image3.setLayoutParams(params);
		TextView itemTitle4 = (TextView) v
				.findViewById(R.id.index_layout09_title04);
		TextView itemContext4 = (TextView) v
				.findViewById(R.id.index_layout09_context04);
		BesttoneImageView image4 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img04);
		image4.setLayoutParams(params);
		// Items are read by fixed index, so the response must hold at least four items, or get
		// fails before any click listener is attached.
		bindItem(itemTitle1, itemContext1, image1, response.getItems().get(0));
		bindItem(itemTitle2, itemContext2, image2, response.getItems().get(1));
		bindItem(itemTitle3, itemContext3, image3, response.getItems().get(2));
		bindItem(itemTitle4, itemContext4, image4, response.getItems().get(3));
		LinearLayout layout01 = (LinearLayout) v
				.findViewById(R.id.index_layout09_linear01);
		// The first, third and fourth listeners open items 0, 2 and 3, and each reads its item
		// from the response when clicked rather than at bind time.
		layout01.setOnClickListener(new Layout09FirstClickListener(this,
				response));

		LinearLayout layout02 = (LinearLayout) v
				.findViewById(R.id.index_layout09_linear02);
		layout02.setOnClickListener(new Layout09SecondClickListener(this,
				response));

		LinearLayout layout03 = (LinearLayout) v
				.findViewById(R.id.index_layout09_linear03);
		layout03.setOnClickListener(new Layout09ThirdClickListener(this,
				response));

		LinearLayout layout04 = (LinearLayout) v
				.findViewById(R.id.index_layout09_linear04);
		layout04.setOnClickListener(new Layout09FourthClickListener(this,
				response));

		return v;
	}

	/**
	 * Sets both texts and then starts the image load, which runs asynchronously and returns before
	 * the bitmap arrives.
	 */
	private void bindItem(TextView itemTitle, TextView itemContext,
			BesttoneImageView imageView, IndexResponse.SubLayoutResponse item) {
		itemTitle.setText(item.getTitle());
		itemContext.setText(item.getSubtitle());
		loadImage(imageView, item.getImage());
	}

	/**
	 * Each call creates a new listener bound to this image, used both for the first load and for
	 * reloads from loadImages.
	 */
	private void loadImage(BesttoneImageView iv, String url) {
		ImageLoader.getInstance().displayImage(url, iv, GoodsIndexFragment.imageOptions,
				new Layout09ImageLoadListener(this, iv));
	}

	/**
	 * v must be the view returned by createView, since the four images are found by their ids
	 * inside it.
	 */
	public void recycleImages(View v) {
		BesttoneImageView img1 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img01);
		img1.recycle();
		BesttoneImageView img2 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img02);
		img2.recycle();
		BesttoneImageView img3 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img03);
		img3.recycle();
		BesttoneImageView img4 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img04);
		img4.recycle();
	}

	public void loadImages(View v) {
		BesttoneImageView img1 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img01);
		// An image is reloaded only when it has no bitmap yet and still holds a non-empty URL, and
		// that stored URL is reused.
		if (img1.bitmap == null && !TextUtils.isEmpty(img1.getUrl())) {
			loadImage(img1, img1.getUrl());
		}
		BesttoneImageView img2 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img02);
		if (img2.bitmap == null && !TextUtils.isEmpty(img2.getUrl())) {
			loadImage(img2, img2.getUrl());
		}
		BesttoneImageView img3 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img03);
		if (img3.bitmap == null && !TextUtils.isEmpty(img3.getUrl())) {
			loadImage(img3, img3.getUrl());
		}
		BesttoneImageView img4 = (BesttoneImageView) v
				.findViewById(R.id.index_layout09_img04);
		if (img4.bitmap == null && !TextUtils.isEmpty(img4.getUrl())) {
			loadImage(img4, img4.getUrl());
		}
	}
}

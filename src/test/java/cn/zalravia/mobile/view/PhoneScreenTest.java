/*
 * Inflates each phone layout at a fixed 360x592dp size and checks that every control or input
 * listed for it can be used. Each listed view is forced visible together with its ancestors before
 * measuring, since the screens reveal them at run time. Each view is then judged in turn: a size
 * above zero, something shown (checked by shows()), and a position in the window or in a scrolling
 * parent (checked by reachable()). Every failure is gathered into one message, so a single run
 * reports all broken screens at once. The second test launches the app and reads pixels from views
 * drawn into bitmaps by drawn().
 */
package cn.zalravia.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens a user meets on a phone (360x592dp, native graphics): each control the code listens on, and each input,
 * measures more than 0dp, shows its label, hint or icon, and lies inside the window or in a parent that scrolls it in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneScreenTest {

	/** Each layout, then the controls and inputs of it that a job needs. */
	private static final int[][] SCREENS = {
			// 1-12 of the list
			{R.layout.activity_goods_detail_layout, R.id.goods_detail_back, R.id.home_layout, R.id.shop_car_layout,
					R.id.collection_layout, R.id.shop_layout, R.id.chat_layout, R.id.detail_incar, R.id.detail_buy,
					R.id.goodsdetail_title01, R.id.goodsdetail_title02, R.id.goodsdetail_title03},
			{R.layout.fragment_goods_format_layout, R.id.share_layout, R.id.coupon_select, R.id.format_select_layout,
					R.id.info_reduce, R.id.info_num, R.id.info_pluse, R.id.detail_comment, R.id.relat_shop, R.id.action_tele,
					R.id.goods_detail_return_top},
			{R.layout.item_goods_coupons_list_layout, R.id.coupon_button},
			{R.layout.activity_goupbuy_detail_layout, R.id.goods_detail_back, R.id.shop_car_layout, R.id.home_layout,
					R.id.group_buy_now, R.id.goodsdetail_title01, R.id.goodsdetail_title02, R.id.goodsdetail_title03},
			{R.layout.fragment_group_buy_format_layout, R.id.group_buy_share_layout, R.id.groupbuy_comment},
			{R.layout.fragment_rob_buy_format_layout, R.id.group_buy_share_layout, R.id.robbuy_comment},
			{R.layout.fragment_new_group_buy_format_layout, R.id.group_buy_share_layout},
			{R.layout.activity_groupbuy_layout, R.id.groupbuy_back, R.id.detail_share, R.id.groupbuy_collect,
					R.id.groupbuy_detail_home, R.id.goto_shop_car, R.id.groupbuy_comment, R.id.detail_buy},
			{R.layout.activity_new_group_buy_layout, R.id.new_group_buy_back, R.id.rule_new_groupbuy,
					R.id.new_group_buy_start, R.id.new_group_buy_title01, R.id.new_group_buy_title02},
			{R.layout.item_select_group_level_layout, R.id.levels_cancel, R.id.levels_topay},
			{R.layout.activity_shop_details_layout, R.id.shop_details_back, R.id.shop_detail_category,
					R.id.shop_detail_home, R.id.shop_details, R.id.chat_shop, R.id.collect_shop, R.id.shop_share},
			{R.layout.activity_shop_info_layout, R.id.shop_info_back, R.id.shop_info_share, R.id.layout_chat,
					R.id.layout_tele, R.id.collect_button},
			{R.layout.fragment_shop, R.id.shop_back, R.id.shop_input, R.id.shop_category, R.id.shop_icon, R.id.shop_share},
			{R.layout.fragment_shopfilter, R.id.filter_cancle, R.id.filter_done},

			// 13-24 of the list
			{R.layout.fragment_searchshop, R.id.searchresult_back, R.id.searchresult_filter, R.id.searchresult_picswitch,
					R.id.searchresult_default, R.id.searchresult_new, R.id.searchresult_price, R.id.searchresult_sales,
					R.id.searchresult_comment, R.id.search_result_sans_goods_return},
			{R.layout.activity_payer_browser_layout, R.id.action_back},
			{R.layout.activity_action_webview, R.id.action_back, R.id.action_share},
			{R.layout.item_commit_order_user_adress_layout, R.id.address_add, R.id.address_edit, R.id.address_delet},
			{R.layout.activity_add_address, R.id.top_head_left_imageView, R.id.top_head_right_textView,
					R.id.select_city_tv, R.id.address_other_name_edt, R.id.address_consignee_name_edt,
					R.id.address_telephone_edt, R.id.address_postcode_edt, R.id.address_edt, R.id.add_address_button01,
					R.id.add_address_button02, R.id.add_address_button03, R.id.add_address_button04,
					R.id.add_address_button05},
			{R.layout.item_address_listview_framelayout_layout, R.id.delete, R.id.address_list_set_defaut_layout,
					R.id.address_list_delet_layout},
			{R.layout.item_collect_shops_adapter_layout, R.id.shop_info_layout},
			{R.layout.activity_setting, R.id.setting_logout, R.id.setting_modif_pw, R.id.notify_checkBox,
					R.id.top_head_left_imageView, R.id.setting_contact, R.id.setting_about, R.id.setting_check_update,
					R.id.share_app, R.id.feedback_app},
			{R.layout.activity_o2o_detail_layout, R.id.detail_back, R.id.detail_home, R.id.detail_buy},
			{R.layout.activity_shake_get_coupon, R.id.top_head_left_imageView, R.id.top_head_right_imageView,
					R.id.shake_instruction_textView},
			{R.layout.guide_item_layout, R.id.skip_button_imageView, R.id.go_index_page_textView},
			{R.layout.activity_ad, R.id.ship_imageView},
			{R.layout.activity_about, R.id.enter_understand_page_layout},
			{R.layout.activity_baozhengjin_layout, R.id.top_head_left_imageView, R.id.bidding_person_name,
					R.id.bidding_person_card, R.id.bidding_person_telphone, R.id.submit_deposit, R.id.button_01,
					R.id.button_02},
			{R.layout.activity_real_name_layout, R.id.top_head_left_imageView, R.id.top_head_right_textView,
					R.id.real_name_input_name, R.id.real_name_input_certificate, R.id.real_name_input_telephone,
					R.id.real_name_input_email},
			{R.layout.activity_vertical_business_layout, R.id.vertical_business_finish},
			{R.layout.qr_code_dialog_layout, R.id.save_qrCode_button},

			// second list, 1: bars and tabs as rows (goods, group buy, flash sale, new group buy)
			{R.layout.activity_buygifts_detail_layout, R.id.groupbuy_back, R.id.detail_share, R.id.groupbuy_collect,
					R.id.groupbuy_detail_home, R.id.goto_shop_car, R.id.detail_buy},

			// second list, 1: bars and tabs as rows (shops, O2O, filters, deposit, coupon centre, city)
			{R.layout.activity_colla_coupon_center_layout, R.id.top_head_left_imageView, R.id.button_left_layout,
					R.id.button_right_layout},
			{R.layout.activity_select_city, R.id.top_head_left_imageView, R.id.rb_province, R.id.rb_city,
					R.id.rb_district},

			// second list, 2: headers as one row at the top
			{R.layout.activity_address_list, R.id.top_head_left_imageView, R.id.top_head_right_textView},
			{R.layout.activity_auction_commit_order_layout, R.id.top_head_left_imageView, R.id.goods_list_remark},
			{R.layout.activity_auction_detail_layout, R.id.top_head_left_imageView},
			{R.layout.activity_auction_price_list_layout, R.id.top_head_left_imageView},
			{R.layout.activity_comment_layout, R.id.top_head_left_imageView},
			{R.layout.activity_commit_card_layout, R.id.top_head_left_imageView},
			{R.layout.activity_contact, R.id.top_head_left_imageView},
			{R.layout.activity_feed_back, R.id.top_head_left_imageView, R.id.top_head_right_textView,
					R.id.feed_back_suggest_et, R.id.feed_back_username_et, R.id.feed_back_contact_et},
			{R.layout.activity_login, R.id.top_head_left_imageView, R.id.top_head_right_textView},
			{R.layout.activity_modif_recevie_person_layout, R.id.top_head_left_imageView},
			{R.layout.activity_modify_password, R.id.top_head_left_imageView},
			{R.layout.activity_myauction_layout, R.id.top_head_left_imageView},
			{R.layout.activity_o2o_commit_order_layout, R.id.top_head_left_imageView, R.id.o2o_commit_list_mark},
			{R.layout.activity_range_coupon, R.id.top_head_left_imageView},
			{R.layout.activity_receipt, R.id.top_head_left_imageView, R.id.top_head_right_textView},
			{R.layout.activity_register, R.id.top_head_left_imageView},
			{R.layout.activity_rules_message_layout, R.id.top_head_left_imageView},
			{R.layout.o2oservice_samllcat_layout, R.id.top_head_left_imageView},

			// second list, 3-5: icon-only controls, forms that don't fit, inputs' hints
			{R.layout.fragment_searchresult, R.id.searchresult_back, R.id.searchresult_input, R.id.searchresult_filter,
					R.id.searchresult_picswitch, R.id.searchresult_default, R.id.searchresult_price, R.id.searchresult_sales,
					R.id.searchresult_comment, R.id.search_result_sans_goods_return},
			{R.layout.pay_fail_activity, R.id.pay_imageview, R.id.textView11},
			{R.layout.activity_chat, R.id.open_close_button, R.id.input_message_edittext, R.id.send_message_button,
					R.id.take_picture_layout, R.id.get_picture_layout},
			{R.layout.activity_collection_layout, R.id.collect_goods_detail_back, R.id.tab_goods, R.id.tab_shop,
					R.id.collect_edit_layout, R.id.collect_goto_home_layout},
			{R.layout.fragment_index, R.id.home_search, R.id.home_qcode, R.id.index_return_top},
			{R.layout.fragment_goods_new_index_layout, R.id.home_search, R.id.home_qcode, R.id.home_message,
					R.id.index_return_top},
			{R.layout.fragment_own, R.id.user_img_imageview, R.id.userName_textview, R.id.message_imageView,
					R.id.setting_imageView, R.id.collection_goods_layout, R.id.collection_store_layout,
					R.id.own_order_button_layout, R.id.own_coupon_button_layout, R.id.own_tuan, R.id.own_auction,
					R.id.own_service_order_button_layout, R.id.own_pay_another_button_layout, R.id.own_adder_button_layout,
					R.id.real_name_authentication_button_layout, R.id.own_shake_layout, R.id.own_magic_online_layout,
					R.id.own_club_button_layout, R.id.own_share_app_button_layout, R.id.own_suggestion_button_layout},
			{R.layout.items_commitorder_child_layout, R.id.goods_list_remark},
			{R.layout.fragment_input_coupon_layout, R.id.coupons_input_code, R.id.coupons_use},
	};

	/**
	 * Each SCREENS row starts with a layout id; the ids after it are the views checked.
	 */
	@Test
	public void eachControlAJobNeedsIsSeenWithItsLabelAtATappableSize() {
		Context context = RuntimeEnvironment.getApplication();
		StringBuilder unusable = new StringBuilder();
		for (int[] screen : SCREENS) {
			// A fresh FrameLayout per layout keeps earlier screens out of the measure, and
			// inflating with attach set to true applies the XML layout params against this root.
			ViewGroup root = new android.widget.FrameLayout(context);
			LayoutInflater.from(context).inflate(screen[0], root, true);
			for (int i = 1; i < screen.length; i++) {
				// the code shows each control when its job comes
				for (View shown = root.findViewById(screen[i]); shown != null && shown != root;
						shown = (View) shown.getParent()) {
					// Walks from the control up to, but not including, the root, making each level
					// visible; a GONE ancestor would leave the control at 0dp. If findViewById
					// returns null the loop does nothing, and the check below reports it.
					shown.setVisibility(View.VISIBLE);
				}
			}
			// EXACTLY specs pin the root at 720x1184 px on this xhdpi configuration, whatever the
			// content wants.
			root.measure(View.MeasureSpec.makeMeasureSpec(dp(context, 360), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(dp(context, 592), View.MeasureSpec.EXACTLY));
			// Layout assigns the positions and sizes that getWidth, getLeft and reachable() read.
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
			for (int i = 1; i < screen.length; i++) {
				View control = root.findViewById(screen[i]);
				String name = context.getResources().getResourceEntryName(screen[0]) + "/"
						+ context.getResources().getResourceEntryName(screen[i]);
				// A missing id is reported the same way as a zero size; the else-if chain gives
				// each control at most one complaint, the first check it fails.
				if (control == null || control.getWidth() == 0 || control.getHeight() == 0) {
					unusable.append(name).append(" measures 0dp\n");
				} else if (!shows(control)) {
					unusable.append(name).append(" shows no text, hint or image\n");
				} else if (!reachable(control, root)) {
					unusable.append(name).append(" lies outside the window\n");
				}
			}
		}
		// The message is the full list, one "layout/id" line per failure.
		assertTrue(unusable.toString(), unusable.length() == 0);
	}

	/**
	 * The stand-in art shows from the launcher on: the home header's icon button is its shape with its word written
	 * on it, and the mine tab's five order states each have a colour of their own.
	 */
	@Test
	public void iconButtonsShowTheirWordOnTheirShapeAndOrderStatesTheirOwnColours() throws Exception {
		// Starts from the launcher so the checks run on the real first screens rather than on a
		// lone inflated layout.
		MainActivity main = Journey.startFromLauncher();
		Bitmap home = drawn(main.findViewById(R.id.home_icon));
		// The corner pixel must match this exact ARGB value, so the shape's own colour, not a
		// blend, is drawn there.
		assertEquals(0xffc5cae9, home.getPixel(1, 1));
		// Counts pixels along the middle row whose red channel is below 0x80; the shape's colour
		// at the corner is lighter than that, so more than two such pixels means glyph strokes
		// cross the row.
		int dark = 0;
		for (int x = 0; x < home.getWidth(); x++) {
			dark += Color.red(home.getPixel(x, home.getHeight() / 2)) < 0x80 ? 1 : 0;
		}
		assertTrue("the word 首页 is written across the middle", dark > 2);

		// Tab 4 is the mine tab, whose grid holds the order-state icons.
		Journey.tab(main, 4);
		GridView states = (GridView) main.findViewById(R.id.gridView);
		java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
		// getChildCount covers only the cells the GridView has laid out, so all five states must
		// be on screen.
		for (int i = 0; i < states.getChildCount(); i++) {
			Bitmap icon = drawn(states.getChildAt(i).findViewById(R.id.imgbottomicon));
			colours.add(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
		}
		// Sampling each icon's centre pixel into a set means two states of the same colour shrink
		// the set below 5.
		assertEquals(5, colours.size());
	}

	/**
	 * Draws the view at its laid-out size; a view measuring 0 in either direction makes
	 * createBitmap throw.
	 */
	private static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Inside the window, or inside a scrolling parent that lies in the window and brings it in.
	 */
	private static boolean reachable(View view, ViewGroup root) {
		// Offset of the view from the root, built up one parent at a time.
		int left = 0;
		int top = 0;
		for (View at = view; at != root; at = (View) at.getParent()) {
			View parent = (View) at.getParent();
			// Once a parent scrolls, the view's own place no longer matters because scrolling can
			// bring it in; the offsets added so far are dropped and the scroller itself is checked
			// instead.
			if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView) {
				return reachable(parent, root);
			}
			// Subtracts each parent's scroll so the offset is where the view is drawn, not where
			// it is laid out.
			left += at.getLeft() - parent.getScrollX();
			top += at.getTop() - parent.getScrollY();
		}
		// Example: a 100px-tall view with top 1100 inside a plain LinearLayout gives 1100 + 100 >
		// 1184 and counts as outside.
		return left >= 0 && top >= 0 && left + view.getWidth() <= root.getWidth() && top + view.getHeight() <= root.getHeight();
	}

	/** A text, a hint or an image on the view or inside it. */
	private static boolean shows(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// && binds before ||, so an empty text passes only with a non-empty hint.
			if (text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
				return true;
			}
			// Compound drawables cover buttons and labels that show only an icon beside or above
			// empty text.
			for (Drawable drawable : text.getCompoundDrawables()) {
				if (drawable != null) {
					return true;
				}
			}
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Only VISIBLE children count, so an INVISIBLE or GONE icon inside a layout does
				// not make it show anything.
				if (group.getChildAt(i).getVisibility() == View.VISIBLE && shows(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static int dp(Context context, int dp) {
		// Converts dp to pixels with the configured display metrics; at xhdpi 360dp becomes 720px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}

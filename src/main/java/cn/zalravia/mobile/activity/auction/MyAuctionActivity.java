/*
 * Shows three pages of auction fragments in a ViewPager under a three-button radio group and keeps
 * the two in step. initFragments must run before initViewPager, since the adapter is built from
 * the fragments list. Swiping to a page checks its radio button in onPageSelected, and checking a
 * button moves the pager in onCheckedChanged; indexes 0, 1 and 2 map to tab_rb_1, tab_rb_2 and
 * tab_rb_3 in both directions.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.adapter.CouponPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	private RadioButton tabButton1, tabButton2, tabButton3;
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myauction_layout);

		initTopBar();
		initFragments();
		initViewPager();
	}

	private void initTopBar() {
		ImageView left = (ImageView) findViewById(R.id.top_head_left_imageView);
		left.setImageResource(R.drawable.back_button);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new FinishClickListener(this));

		TextView middle = (TextView) findViewById(R.id.top_head_middle_textView);
		middle.setText("我的竞拍");
		middle.setVisibility(View.VISIBLE);
	}

	/**
	 * The list order fixes the page index: SoldFragment is page 0, UnSoldFragment page 1 and
	 * MyDepositFragment page 2, matching the tab buttons.
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new SoldFragment());
		fragments.add(new UnSoldFragment());
		fragments.add(new MyDepositFragment());
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabButton1 = (RadioButton) findViewById(R.id.tab_rb_1);
		tabButton2 = (RadioButton) findViewById(R.id.tab_rb_2);
		tabButton3 = (RadioButton) findViewById(R.id.tab_rb_3);
		tabGroup = (RadioGroup) findViewById(R.id.center_rg);

		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);

		CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Checking the button here fires onCheckedChanged, whose setCurrentItem asks for the page
		// already shown; ViewPager does nothing for its current item, so the two handlers stop
		// there instead of calling each other.
		switch (arg0) {
		case 0:
			tabButton1.setChecked(true);
			break;
		case 1:
			tabButton2.setChecked(true);
			break;
		case 2:
			tabButton3.setChecked(true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checked id not listed here leaves the pager on its current page.
		switch (checkedId) {
		case R.id.tab_rb_1:
			viewPager.setCurrentItem(0);
			break;

		case R.id.tab_rb_2:
			viewPager.setCurrentItem(1);
			break;

		case R.id.tab_rb_3:
			viewPager.setCurrentItem(2);
			break;

		}
	}
}

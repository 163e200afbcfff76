/*
 * A price shown as two text views from an inflated layout: a larger one holds the integer part,
 * usually with a yuan sign, and a smaller one holds the decimal part. Every setter splits the
 * string at the first literal dot and treats only exactly two pieces as integer plus fraction. The
 * setters differ in the sign added and in the fallback text put in the small view when there is no
 * such split. initViews must run, as every constructor does, before any setter touches the two
 * views.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

/**
 * 显示价格的textView
 */
public class BesttonePriceTextView extends LinearLayout {
    private TextView bigPriceText, smallPriceText;

    public BesttonePriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public BesttonePriceTextView(Context context) {
        super(context);
        initViews();
    }

    public BesttonePriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating into this layout must come before the findViewById lookups, which would
        // otherwise return null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_besttone_price_textview, this);
        bigPriceText = (TextView) findViewById(R.id.view_besttone_price_tv_big); // 大的字体表示吧整数部分
        smallPriceText = (TextView) findViewById(R.id.view_besttone_price_tv_small);// 小的字体表示显示小数部分

        // Both parts get the same color so they read as one number.
        bigPriceText.setTextColor(getResources().getColor(R.color.red_mei));
        smallPriceText.setTextColor(getResources().getColor(R.color.red_mei));
    }

    /**
     * 设置两部分的字体大小（像素）
     * 
     * @param bigTextSize 大的字体表示吧整数部分
     * @param smallTextSize 小的字体表示显示小数部分
     */
    public void setTextSize(float bigTextSize, float smallTextSize) {
        // Sizes are raw pixels rather than scaled sp, so callers must convert themselves.
        bigPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
        smallPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
    }

    /**
     * 这个方法传进来的字符会显示一个大的￥ 和 大的 整数部分，和一个小的小数部分
     * 
     * @param str
     */
    public void setText(String str) {

        // The dot is escaped because split takes a regex, and str must not be null. "12.50" gives
        // "¥12" and ".50", while "12" or "1.2.3" fail the two-piece test and get ".00".
        String[] strs = str.split("\\.");
        if (strs.length == 2) {
            bigPriceText.setText("¥" + strs[0]);
            smallPriceText.setText("." + strs[1]);
        } else {
            bigPriceText.setText("¥" + str);
            smallPriceText.setText(".00");
        }
    }

    /**
     * 这个方法传进来的字符会显示 大的 整数部分，和一个小的小数部分
     * 
     * @param str
     */
    public void setTextNo¥(String str) {
        // Same split as setText but with no currency sign, so "7" shows as "7" plus ".00".
        String[] strs = str.split("\\.");
        if (strs.length == 2) {
            bigPriceText.setText(strs[0]);
            smallPriceText.setText("." + strs[1]);
        } else {
            bigPriceText.setText(str);
            smallPriceText.setText(".00");
        }
    }

    /**
     * 这个方法传进来的字符会显示 大的 整数部分，和一个小的小数部分
     * 
     * @param str
     */
    public void setTextPriceNo¥(String str) {
        // Unlike setTextNo¥, an undivided value leaves the small view empty, so "7" shows only
        // "7".
        String[] strs = str.split("\\.");
        if (strs.length == 2) {
            bigPriceText.setText(strs[0]);
            smallPriceText.setText("." + strs[1]);
        } else {
            bigPriceText.setText(str);
            smallPriceText.setText("");
        }
    }
    
    /**
     * 这个方法传进来的字符会显示 大的 整数部分，和一个小的小数部分
     * 
     * @param str   价格
     * @param price 拼接在后面的文字
     */
    public void setTextPriceNo¥(String str,String price) {
        String[] strs = str.split("\\.");
        if (strs.length == 2) {
            bigPriceText.setText(strs[0]);
            // An exact "00" fraction is dropped, so "8.00" with "元" shows "8" and "元", while "8.5"
            // shows "8" and ".5元".
            if(strs[1].equals("00"))
            	smallPriceText.setText(price );
            	else
            smallPriceText.setText("." + strs[1]+ price);
        } else {
            bigPriceText.setText(str);
            smallPriceText.setText(price );
        }
    }
    
    /**
     * 这个方法传进来的字符会显示 整数部分，和一个小的小数部分
     * 
     * @param str
     */
    public void setTextPrice(String str) {
        // The sign is followed by a space here, and an undivided value leaves the small view
        // empty.
        String[] strs = str.split("\\.");
        if (strs.length == 2) {
            bigPriceText.setText("¥ " + strs[0]);
            smallPriceText.setText("." + strs[1]);
        } else {
            bigPriceText.setText("¥ " + str);
            smallPriceText.setText("");
        }
    }
    
    
}

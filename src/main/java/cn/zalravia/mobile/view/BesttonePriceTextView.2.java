package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

public class BesttonePriceTextView extends LinearLayout {

	private TextView bigPriceText;
	private TextView smallPriceText;
	
	public BesttonePriceTextView(Context context) {
		super(context);
		initViews();
	}
	

	public BesttonePriceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public BesttonePriceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_besttone_price_textview, this);
		bigPriceText = (TextView) findViewById(R.id.view_besttone_price_tv_big);
		smallPriceText = (TextView) findViewById(R.id.view_besttone_price_tv_small);
		bigPriceText.setTextColor(getResources().getColor(R.color.red_mei));
		smallPriceText.setTextColor(getResources().getColor(R.color.red_mei));
	}
	
	public void setTextSize(float sizeBig, float sizeSmall) {
		bigPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeBig);
		smallPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
	}
	
	public void setText(String text) {
		String[] texts = text.split("\\.");
		if (texts.length == 2) {
			bigPriceText.setText("¥" + texts[0]);
			smallPriceText.setText("." + texts[1]);
		} else {
			bigPriceText.setText("¥" + text);
			smallPriceText.setText(".00");
		}
	}
	
	public void setTextNo¥(String text) {
		String[] texts = text.split("\\.");
		if (texts.length == 2) {
			bigPriceText.setText(texts[0]);
			smallPriceText.setText("." + texts[1]);
		} else {
			bigPriceText.setText(text);
			smallPriceText.setText(".00");
		}
	}
	
	public void setTextPriceNo¥(String text) {
		String[] texts = text.split("\\.");
		if (texts.length == 2) {
			bigPriceText.setText(texts[0]);
			smallPriceText.setText("." + texts[1]);
		} else {
			bigPriceText.setText(text);
		}
	}
	
	public void setTextPriceNo¥(String text, String suffix) {
		String[] texts = text.split("\\.");
		if (texts.length == 2) {
			bigPriceText.setText(texts[0]);
			if (texts[1].equals("00")) {
				smallPriceText.setText(suffix);
			} else {
				smallPriceText.setText("." + texts[1] + suffix);
			}
		} else {
			bigPriceText.setText(text);
			smallPriceText.setText(suffix);
		}
	}
	
	public void setTextPrice(String text) {
		String[] texts = text.split("\\.");
		if (texts.length == 2) {
			bigPriceText.setText("¥ " + texts[0]);
			smallPriceText.setText("." + texts[1]);
		} else {
			bigPriceText.setText("¥ " + text);
		}
	}
}

/*
 * Builds a dialog from the dialog_layout01 layout, with a title row, a content area and a bottom
 * bar holding positive, middle and negative buttons. Every constructor runs init, which sets
 * full-screen window flags and the window size, caches the child views, and derives a default
 * content width from the screen density. Each setter fills one part, makes that part visible and
 * returns the dialog so calls can be chained before show or showWithAnimation. All content setters
 * end in setContent, which replaces whatever view the content area held.
 */
package cn.zalravia.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppLogger;

import java.util.List;
import java.util.Map;

public class ConfirmDialog extends Dialog {


    private Context context;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout contentLayout;

    /**
     * Display bottom button control panel
     */
    private LinearLayout buttonBar;

    /**
     * Shared params with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2), applied to the
     * content, bottom and title layouts; every constructor creates it before calling init, which
     * reads it.
     */
    private LinearLayout.LayoutParams contentParams;

    private LayoutInflater inflater = null;
    /**
     * Pixel width for views added through setContent(View): the width passed to a constructor, or
     * DEFAULT_WIDTH dp scaled by density, e.g. 300 × 2.0 = 600 px.
     */
    private int dialogWidth;
    private AppLogger config = AppLogger.getInstance();
    /**
     * Filled by init from the default display; setSize reads its density to turn dp into pixels.
     */
    private DisplayMetrics metrics;
    private LinearLayout bottom_linearLayout = null;
    private LinearLayout title_layout;
    private ImageView icon;
    private TextView title;
    private Window window;
    private Button midbutton;

    /**
     * Uses the myDialogTheme2 style and wrap-content sizing, so the content width falls back to
     * the density-based default.
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.myDialogTheme2);
        // init runs last and sets context again, so the null here does not last past construction.
        this.context = null;
        this.bottom_linearLayout = null;
        this.inflater = null;
        this.title_layout = null;
        this.metrics = null;
        this.buttonBar = null;
        contentParams = new LinearLayout.LayoutParams(-1, -2);
        init(context, WRAP_CONTENT, WRAP_CONTENT);
    }


    /**
     * Same as the one-argument form but with a caller-chosen theme.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = null;
        bottom_linearLayout = null;
        inflater = null;
        title_layout = null;
        metrics = null;
        buttonBar = null;
        this.contentParams = new LinearLayout.LayoutParams(-1, -2);
        init(context, WRAP_CONTENT, WRAP_CONTENT);
    }

    /**
     * Width and height go to the window attributes in pixels; passing WRAP_CONTENT keeps that
     * dimension wrapping, and a WRAP_CONTENT width also selects the density-based content width.
     */
    public ConfirmDialog(Context context, int width, int height) {
        super(context, R.style.myDialogTheme2);
        bottom_linearLayout = null;
        inflater = null;
        title_layout = null;
        metrics = null;
        buttonBar = null;
        this.contentParams = new LinearLayout.LayoutParams(-1, -2);
        init(context, width, height);
    }

    /**
     * Must finish before any setter is used, since every setter relies on the window and views
     * cached here.
     */
    private void init(Context context, int width, int height) {


        this.window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view is set before any findViewById call so those lookups resolve against
        // dialog_layout01.
        window.setContentView(R.layout.dialog_layout01);
        this.context = context;
        metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // A given width is used unchanged for content; only WRAP_CONTENT falls back to
        // DEFAULT_WIDTH dp, e.g. density 1.5 gives 450 px.
        if (WRAP_CONTENT != width) {
            dialogWidth = width;
        } else {
            dialogWidth = (int) (metrics.density * DEFAULT_WIDTH);
        }
        // The window takes the argument as is, so WRAP_CONTENT (-2) keeps the window wrapping even
        // though dialogWidth was set to the default above.
        localLayoutParams.width = width;

        if (WRAP_CONTENT != height) {

            localLayoutParams.height = height;
        } else {

            localLayoutParams.height = -2;
        }


        // Changes to the attributes object take effect only once it is passed back here.
        window.setAttributes(localLayoutParams);


        // The inflater comes from the constructor's context and is used for every list and message
        // view built later.
        inflater = LayoutInflater.from(context);
        icon = (ImageView) this.findViewById(R.id.icon);
        title = (TextView) this.findViewById(R.id.dialog_title);
        contentLayout = (LinearLayout) this
                .findViewById(R.id.dialog_content_main);
        // Each section takes the shared contentParams, so all stretch across the dialog's width.
        contentLayout.setLayoutParams(contentParams);
        bottom_linearLayout = (LinearLayout) this.findViewById(R.id.below);
        bottom_linearLayout.setLayoutParams(contentParams);
        title_layout = (LinearLayout) this.findViewById(R.id.dialog_title_layout);
        title_layout.setLayoutParams(contentParams);
        positiveButton = (Button) this
                .findViewById(R.id.dialog_positive_button);
        negativeButton = (Button) this
                .findViewById(R.id.dialog_negative_button);
        midbutton = (Button) this.findViewById(R.id.dialog_middle_button);
        // Same view as bottom_linearLayout, both looked up from R.id.below; the button setters
        // make it visible.
        buttonBar = (LinearLayout) this.findViewById(R.id.below);

    }


    /**
     * Wraps v at dialogWidth pixels wide and content height, so all list and message setters share
     * this width.
     */
    public ConfirmDialog setContent(View v) {
        setContent(v, new LinearLayout.LayoutParams(dialogWidth, WRAP_CONTENT));
        return this;
    }

    /**
     * Clears the content area first, so each call replaces the previous content rather than
     * stacking it, and makes the area visible.
     */
    public ConfirmDialog setContent(View v, LinearLayout.LayoutParams params) {
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(v, params);
        return this;
    }

    /**
     * Arguments are in dp and converted with the display density, e.g. 280 × 1.5 = 420 px; a
     * height of 0 leaves the current window height in place.
     */
    public ConfirmDialog setSize(int width, int hight) {
        WindowManager.LayoutParams params = window.getAttributes();
        float density = metrics.density;
        params.width = (int) (width * density);
        if (0 != hight) {
            params.height = (int) (hight * density);
        }
        window.setAttributes(params);
        return this;
    }

    /**
     * Null or empty titles return without touching the title row, so it keeps its earlier text and
     * visibility.
     */
    public ConfirmDialog setTitleText(CharSequence title) {
        if (title == null || "".equals(title)) {
            return this;
        }
        this.title.setText(title);
        this.title.setVisibility(View.VISIBLE);
        title_layout.setVisibility(View.VISIBLE);
        title_layout.setLayoutParams(contentParams);
        return this;
    }

    /**
     * Like setTitleText(CharSequence) but also sets the text size, which TextView.setTextSize
     * reads as sp.
     */
    public ConfirmDialog setTitleText(CharSequence title, float textSize) {
        if (title == null || "".equals(title)) {
            return this;
        }
        this.title.setText(title);
        this.title.setTextSize(textSize);
        this.title.setVisibility(View.VISIBLE);
        title_layout.setVisibility(View.VISIBLE);
        title_layout.setLayoutParams(contentParams);
        return this;
    }

    /**
     * Resolves the string resource first; an empty string leaves the title row unchanged.
     */
    public ConfirmDialog setTitleRes(int title) {
        String ss = context.getString(title);
        if (ss == null || "".equals(ss)) {
            return this;
        }

        this.title.setText(ss);
        this.title.setVisibility(View.VISIBLE);
        title_layout.setVisibility(View.VISIBLE);
        title_layout.setLayoutParams(contentParams);
        return this;
    }

    /**
     * Exposes the content container for callers that add views themselves; a later setContent call
     * clears anything added here.
     */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public ConfirmDialog showIcon() {
        icon.setVisibility(View.VISIBLE);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * The icon view is shown for any res, but the title gravity changes only for a positive
     * resource id.
     */
    public ConfirmDialog setIcon(int res) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(res);
        if (res > 0) {
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setGravity(Gravity.LEFT);
        }

        return this;
    }

    /**
     * A null bitmap still shows the icon view but leaves the title gravity alone.
     */
    public ConfirmDialog setIcon(Bitmap bitmap) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageBitmap(bitmap);
        if (bitmap != null) {
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setGravity(Gravity.LEFT);
        }

        return this;
    }

    /**
     * Builds a ListView from the listview layout with an ArrayAdapter over datas, each row
     * inflated from resource with its text in textViewResourceId; a selection of -1 skips
     * scrolling, any other value goes to setSelection.
     */
    public ConfirmDialog setListItems(int resource, int textViewResourceId, List<Object> datas, AdapterView.OnItemClickListener listener, int selection) {
        ListView listview = (ListView) inflater.inflate(R.layout.listview,
                null);
        listview.setAdapter(new ArrayAdapter(context, resource, textViewResourceId, datas));
        listview.setOnItemClickListener(listener);
        if (selection != -1) {
            listview.setSelection(selection);
        }
        setContent(listview);
        return this;
    }

    /**
     * Same flow with a caller-supplied adapter.
     */
    public ConfirmDialog setListAdapter(BaseAdapter adapter,
                                        AdapterView.OnItemClickListener listener, int selection) {
        ListView listview = (ListView) inflater.inflate(R.layout.listview,
                null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(listener);
        if (selection != -1) {
            listview.setSelection(selection);
        }
        setContent(listview);
        return this;
    }

    /**
     * Uses the passed context for the SimpleAdapter, binding each map's keys listed in from to the
     * view ids in to, pairwise.
     */
    public ConfirmDialog setSimpleList(Context context, List<Map<String, Object>> data,
                                       int resource, String[] from, int[] to, AdapterView.OnItemClickListener listener, int selection) {

        ListView listview = (ListView) inflater.inflate(R.layout.listview,
                null);
        SimpleAdapter adapter = new SimpleAdapter(context, data,
                resource, from, to);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(listener);
        if (selection != -1) {
            listview.setSelection(selection);
        }
        setContent(listview);
        return this;
    }

    /**
     * String-array variant of the list builder above, with the same -1 rule for selection.
     */
    public ConfirmDialog setListItems(int resource, int texviewId,
                                      String[] items, AdapterView.OnItemClickListener listener, int selection) {
        ListView listview = (ListView) inflater.inflate(R.layout.listview,
                null);

        listview.setAdapter(new ArrayAdapter(context, resource, texviewId,
                items));
        listview.setOnItemClickListener(listener);
        if (selection != -1) {
            listview.setSelection(selection);
        }
        setContent(listview);
        return this;
    }


    /**
     * Single-choice list over styled strings: whichChecked is both marked checked and scrolled to.
     */
    public ConfirmDialog setSingleChoiceList(SpannableString[] items,
                                             final int whichChecked, final AdapterView.OnItemClickListener listener) {

        ListView listview = (ListView) inflater.inflate(R.layout.listview,
                null);
        listview.setAdapter(new ArrayAdapter(context, R.layout.simple_list_item_single_choice1, items));
        listview.setOnItemClickListener(listener);

        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setItemChecked(whichChecked, true);
        listview.setSelection(whichChecked);
        // Keeps child views from taking focus so row clicks reach the item click listener.
        listview.setItemsCanFocus(false);
        setContent(listview);
        return this;
    }


    /**
     * Plain-string form of the single-choice list with the same check and scroll handling.
     */
    public ConfirmDialog setSingleChoiceList(String[] items,
                                             final int whichChecked, final AdapterView.OnItemClickListener listener) {

        ListView listview = (ListView) inflater.inflate(R.layout.listview,
                null);
        listview.setAdapter(new ArrayAdapter(context, R.layout.simple_list_item_single_choice1, items));
        listview.setOnItemClickListener(listener);

        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setItemChecked(whichChecked, true);
        listview.setSelection(whichChecked);
        listview.setItemsCanFocus(false);
        setContent(listview);
        return this;
    }


    /**
     * One-line rows from simple_list_item_1, with no selection or choice mode.
     */
    public ConfirmDialog setList(String[] items, AdapterView.OnItemClickListener listener) {
        ListView listview = (ListView) inflater.inflate(R.layout.listview,
                null);
        listview.setAdapter(new ArrayAdapter(context,
                R.layout.simple_list_item_1, items));

        listview.setOnItemClickListener(listener);
        setContent(listview);
        return this;
    }

    /**
     * Loads the string-array resource and delegates to setList(String[], listener).
     */
    public ConfirmDialog setList(int res, AdapterView.OnItemClickListener listener) {
        String[] items;
        items = context.getResources().getStringArray(res);

        return setList(items, listener);
    }

    /**
     * Passes gravity 0, which TextView treats as top-start, replacing any gravity set in
     * d_textview.
     */
    public ConfirmDialog setMessage(CharSequence msg) {
        setMessage(msg, 0);
        return this;
    }

    /**
     * Inflates a fresh d_textview on each call, so styling from an earlier message is not carried
     * over.
     */
    public ConfirmDialog setMessage(CharSequence msg, int gravity) {

        TextView tv = (TextView) inflater.inflate(R.layout.d_textview,
                null);
        tv.setGravity(gravity);


        tv.setText(msg);
        setContent(tv);
        return this;
    }

    /**
     * Resource-id variant; the text is resolved by TextView.setText(int).
     */
    public ConfirmDialog setMessage(int msgId, int gravity) {

        TextView tv = (TextView) inflater.inflate(R.layout.d_textview,
                null);
        tv.setText(msgId);

        tv.setGravity(gravity);
        setContent(tv);
        return this;
    }

    /**
     * 设置消息内容
     */
    public ConfirmDialog setMessage(CharSequence msg, float textSize,
                                    int textColor) {

        TextView tv = (TextView) inflater.inflate(R.layout.d_textview,
                null);
        tv.setText(msg);
        // A size of 0 keeps the size from d_textview; any other value is in sp.
        if (textSize != 0) {
            tv.setTextSize(textSize);
        }

        // A color of 0 is treated as unset, so the layout's color stays; otherwise the value is an
        // ARGB int.
        if (textColor != 0) {
            tv.setTextColor(textColor);
        }

        setContent(tv);
        return this;
    }

    /**
     * Same value as LayoutParams.WRAP_CONTENT; constructors read it as "no explicit size".
     */
    public static final int WRAP_CONTENT = -2;
    /**
     * Default content width in dp, scaled by density in init.
     */
    public static final int DEFAULT_WIDTH = 300;

    /**
     * Zero for color, text_size or rid means leave that property as it is; the final step shows
     * the button and the bar.
     */
    public ConfirmDialog setPositiveButton(CharSequence text, int color,
                                           float text_size, int rid, View.OnClickListener positiveListener) {
        positiveButton.setText(text);
        if (color != 0) {
            positiveButton.setTextColor(color);
        }
        if (0 != text_size) {
            positiveButton.setTextSize(text_size);
        }
        if (rid != 0) {
            positiveButton.setBackgroundResource(rid);
        }
        setPositiveButton(positiveListener);
        return this;
    }


    /**
     * Unlike the five-argument form, rid is applied without a zero check, and
     * setBackgroundResource(0) removes the background.
     */
    public ConfirmDialog setPositiveButton(CharSequence text, int rid,
                                           View.OnClickListener positiveListener) {
        positiveButton.setText(text);
        positiveButton.setBackgroundResource(rid);
        setPositiveButton(positiveListener);
        return this;
    }


    /**
     * 增加确定按钮的回调
     */
    public ConfirmDialog setPositiveButton(CharSequence positiveName,
                                           View.OnClickListener positiveListener) {
        positiveButton.setText(positiveName);
        setPositiveButton(positiveListener);
        return this;
    }

    /**
     * 增加确定按钮的回调
     */
    public ConfirmDialog setPositiveButton(int positiveName,
                                           View.OnClickListener positiveListener) {
        positiveButton.setText(positiveName);
        setPositiveButton(positiveListener);
        return this;
    }


    /**
     * Every positive-button overload ends here; the listener only receives clicks, so the dialog
     * stays open unless the listener dismisses it.
     */
    public ConfirmDialog setPositiveButton(View.OnClickListener positiveListener) {
        positiveButton.setVisibility(View.VISIBLE);
        buttonBar.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(positiveListener);
        return this;
    }


    /**
     * Negative counterpart of the five-argument positive setter, with the same
     * zero-means-unchanged rules.
     */
    public ConfirmDialog setNegativeButton(CharSequence text, int color,
                                           float text_size, int rid, View.OnClickListener negativeListener) {
        negativeButton.setText(text);
        if (color != 0) {
            negativeButton.setTextColor(color);
        }
        if (0 != text_size) {
            negativeButton.setTextSize(text_size);
        }
        if (rid != 0) {
            negativeButton.setBackgroundResource(rid);
        }
        setNegativeButton(negativeListener);
        return this;
    }

	/**
	 * Only the text and a non-zero color are applied before the shared negative step.
	 */
	public ConfirmDialog setNegativeButton(CharSequence text, int color,
			View.OnClickListener negativeListener) {
		negativeButton.setText(text);
		if (color != 0) {
			negativeButton.setTextColor(color);
		}

		setNegativeButton(negativeListener);
		return this;
	}
	
	/**
	 * Applies the text and, when rid is non-zero, the background before the shared negative step.
	 */
	public ConfirmDialog setNegativeButton(CharSequence text, int color,
			int rid, View.OnClickListener negativeListener) {
		negativeButton.setText(text);

		 if (rid != 0)
		 {
			 negativeButton.setBackgroundResource(rid);
		 }


		setNegativeButton(negativeListener);
		return this;
	}

    /**
     * 增加取消按钮的回调
     */
    public ConfirmDialog setNegativeButton(CharSequence negativeName,
                                           View.OnClickListener negativeListener) {
        negativeButton.setText(negativeName);
        setNegativeButton(negativeListener);
        return this;
    }


	/**
	 * 增加取消按钮的回调
	 */
	public ConfirmDialog setNegativeButton(int negativeName,
			View.OnClickListener negativeListener) {
		negativeButton.setText(negativeName);
		setNegativeButton(negativeListener);
		return this;
	}


	/**
	 * Every negative overload ends here; besides the button and bar it reveals
	 * vertical_line_imageview, which this class makes visible nowhere else.
	 */
	public ConfirmDialog setNegativeButton(View.OnClickListener negativeListener) {

		findViewById(R.id.vertical_line_imageview).setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		buttonBar.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(negativeListener);
		return this;
	}
	
	//设置中间按钮
	public ConfirmDialog setMiddleButton(CharSequence middleName, View.OnClickListener middleListener) {
		
		// Shows R.id.below, the same view as buttonBar, but leaves the divider line hidden or
		// shown as it was.
		midbutton.setVisibility(View.VISIBLE);
		findViewById(R.id.below).setVisibility(View.VISIBLE);
		midbutton.setText(middleName);
		midbutton.setOnClickListener(middleListener);
		return this;
	}

    /**
     * Resource-id form of setMiddleButton.
     */
    public ConfirmDialog setMiddleButton(int middleName, View.OnClickListener middleListener) {

        midbutton.setVisibility(View.VISIBLE);
        findViewById(R.id.below).setVisibility(View.VISIBLE);
        midbutton.setText(middleName);
        midbutton.setOnClickListener(middleListener);
        return this;
    }

    /**
     * 设置取消监听
     */
    public ConfirmDialog setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        // Wraps Dialog.setOnCancelListener so it can be chained with the other setters.
        setOnCancelListener(cancelListener);
        return this;
    }

    /**
     * Centers the content and, when its background is an AnimationDrawable, restarts the
     * animation; a non-null background of another type makes the cast throw ClassCastException.
     */
    public void showWithAnimation() {
        contentLayout.setGravity(Gravity.CENTER);
        AnimationDrawable ad = (AnimationDrawable) contentLayout.getBackground();
        if (ad != null) {
            // Stopping first lets start begin again from the first frame; posting means that, on
            // the UI thread, start runs after show has returned.
            ad.stop();
            contentLayout.post(new AnimationStarter(this, ad));
        }
        show();
    }

}

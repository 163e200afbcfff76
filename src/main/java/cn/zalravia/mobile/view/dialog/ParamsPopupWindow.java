/*
 * Full-screen popup that builds one input row per parameter definition, in list order, and enables
 * confirm only when every slot of validity is true. The constructor inflates the layout, creates
 * each row through createParamView with its index, wires the cancel and confirm buttons, and sets
 * the initial button state. The text, dropdown and date listeners are given the popup and their
 * row's index, and updateSubmitState recomputes the button from validity.
 */
package cn.zalravia.mobile.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.SkuProperty;
import cn.zalravia.mobile.common.SkuValues;
import cn.zalravia.mobile.common.SubService;
import cn.zalravia.mobile.common.SubServiceDetail;
import cn.zalravia.mobile.view.GoodsPropertyView;
import cn.zalravia.mobile.view.MyEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活服务下单参数弹出框：按服务的参数定义(文字、下拉、日期)逐项填写，全部填好后才能提交
 */
public class ParamsPopupWindow extends PopupWindow {

    final Context context;
    final SubService subService;
    final String serviceCode;
    /** 参数定义 -> 填写该参数的视图 */
    final Map<SubServiceDetail.ParamsDef, View> params = new LinkedHashMap<SubServiceDetail.ParamsDef, View>();
    /** 每个参数是否已填写 */
    final boolean[] validity;
    /**
     * Captured at construction; supplies the current date and time as the pickers' initial values.
     */
    final Calendar calendar = Calendar.getInstance();
    final StringBuilder dateBuilder = new StringBuilder();
    final StringBuilder timeBuilder = new StringBuilder();
    /**
     * These view fields refer to the last row created of their kind; a later row of the same type
     * replaces the reference.
     */
    MyEditText valueEdit;
    TextView dateText;
    TextView timeText;
    SkuValues selectedValue;
    private final View confirmButton;

    public ParamsPopupWindow(Context context, List<SubServiceDetail.ParamsDef> paramsDefList,
            SubService subService, String serviceCode) {
        super(context);
        this.context = context;
        this.subService = subService;
        this.serviceCode = serviceCode;
        // One flag per definition, all false at first, so the button starts disabled unless the
        // list is empty.
        validity = new boolean[paramsDefList.size()];
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.pop_o2o_params_layout, null);
        LinearLayout container = (LinearLayout) root.findViewById(R.id.params_container);
        for (int i = 0; i < paramsDefList.size(); i++) {
            SubServiceDetail.ParamsDef def = paramsDefList.get(i);
            View row = createParamView(inflater, container, def, i);
            // The LinkedHashMap keeps the rows in the same order as the definitions.
            params.put(def, row);
            container.addView(row);
        }
        root.findViewById(R.id.params_cancel_button).setOnClickListener(new CancelClickListener(this));
        confirmButton = root.findViewById(R.id.params_confirm_button);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Must run after confirmButton is assigned, because it reads that field.
        updateSubmitState();

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take keyboard input, which the text rows need.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    private View createParamView(LayoutInflater inflater, LinearLayout container,
            SubServiceDetail.ParamsDef def, int index) {
        // The type string picks the row kind; any type other than text or dropdown, null included,
        // gets the date and time row.
        if ("text".equals(def.getType())) {
            View row = inflater.inflate(R.layout.item_params_text_layout, container, false);
            ((TextView) row.findViewById(R.id.params_name_textview)).setText(def.getKeyword());
            valueEdit = (MyEditText) row.findViewById(R.id.params_value_edittext);
            valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            valueEdit.setListener(new TextValidityListener(this, index));
            return row;
        } else if ("dropdown".equals(def.getType())) {
            GoodsPropertyView propertyView = new GoodsPropertyView(context);
            SkuProperty property = new SkuProperty();
            property.setPropertyName(def.getKeyword());
            // The dropdown starts with an empty value list.
            property.setListSkuValues(new ArrayList<SkuValues>());
            propertyView.setProperty(property);
            propertyView.setOnGoodsPropertySelect(new PropertySelectListener(this, index));
            return propertyView;
        } else {
            View row = inflater.inflate(R.layout.item_params_date_layout, container, false);
            ((TextView) row.findViewById(R.id.params_name_textview)).setText(def.getKeyword());
            dateText = (TextView) row.findViewById(R.id.params_date_textview);
            timeText = (TextView) row.findViewById(R.id.params_time_textview);
            // The date picker is created once, with the current date, and attached to clicks on
            // the date text.
            mirko.android.datetimepicker.date.b_2 datePicker = mirko.android.datetimepicker.date.b_2.newInstance(
                    new DateSetListener(this, index), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dateText.setOnClickListener(new DatePickerOpenListener(this, datePicker));
            mirko.android.datetimepicker.time.e timePicker = mirko.android.datetimepicker.time.e.newInstance(
                    new TimeSetListener(this), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), true);
            timeText.setOnClickListener(new TimePickerOpenListener(this, timePicker));
            return row;
        }
    }

    /**
     * 所有参数都填好时才可提交
     */
    final void updateSubmitState() {
        boolean filled = true;
        // AND over all flags; an empty array leaves filled true.
        for (boolean valid : validity) {
            filled &= valid;
        }
        confirmButton.setEnabled(filled);
    }

    /**
     * 两位数字，不足补0
     */
    static String padTwoDigits(int value) {
        // e.g. 7 gives "07" and 12 gives "12", suited to date and time parts.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

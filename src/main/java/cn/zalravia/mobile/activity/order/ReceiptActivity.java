/*
 * Invoice screen that edits an OrderInfoCommit.Receipt and returns it to the caller. A receipt
 * passed in as the "receipt" extra replaces the default empty one and fills the radio buttons and
 * workplace field. A separate listener on the title radio group is given this activity. Confirm
 * validates, then returns result 12 with the receipt. Back returns 11 only when no receipt was
 * passed in; otherwise it finishes without setting a result.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.FlowRadioGroup;

/**
 * 发票信息界面
 */
public class ReceiptActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Null when the screen was opened without a "receipt" extra; that decides whether leaving
     * sends result 11.
     */
    private OrderInfoCommit.Receipt originalReceipt;
    /**
     * The object that is validated and returned. When a receipt was passed in, this points to that
     * same object.
     */
    protected OrderInfoCommit.Receipt receipt = new OrderInfoCommit.Receipt();
    /**
     * Read only in validateReceipt, and only for a workplace title.
     */
    EditText workPlaceEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        originalReceipt = (OrderInfoCommit.Receipt) getIntent().getSerializableExtra("receipt");
        if (originalReceipt != null) {
            receipt = originalReceipt;
        }
        initTopBar();
        initReceiptViews();
    }
    
    private void initTopBar() {
        ImageView backBtn = (ImageView) findViewById(R.id.top_head_left_imageView);
        backBtn.setImageResource(R.drawable.back_button);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.top_head_middle_textView);
        titleText.setText("发票");
        titleText.setVisibility(View.VISIBLE);
        TextView rightButton = (TextView) findViewById(R.id.top_head_right_textView);
        rightButton.setText("确定");
        rightButton.setTextColor(getResources().getColor(R.color.red_mei));

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    private void initReceiptViews() {
        workPlaceEdit = (EditText) findViewById(R.id.workplace_edit);
        FlowRadioGroup rg = (FlowRadioGroup) findViewById(R.id.receipt_title_rgroup);
        rg.setOnCheckedChangeListener(new  ReceiptTypeListener(this));

        // receipt may be the same object as originalReceipt. In that case this also sets the flag
        // on originalReceipt, so the check below then depends only on whether a receipt was passed
        // in.
        receipt.setNeedReceipt(true);
        if (originalReceipt != null && originalReceipt.isNeedReceipt()) {
            // Title 100 checks personal and hides the name field. Title 101 checks workplace and
            // restores the saved name. Any other value leaves the radios as the layout set them.
            final int title = originalReceipt.getReceiptTitle();
            if (title == 100) {
                ((RadioButton) findViewById(R.id.personal)).setChecked(true);
                ((RadioButton) findViewById(R.id.workplace)).setChecked(false);
                workPlaceEdit.setVisibility(View.GONE);
            } else if(title == 101){
                ((RadioButton) findViewById(R.id.personal)).setChecked(false);
                ((RadioButton) findViewById(R.id.workplace)).setChecked(true);
                workPlaceEdit.setText(originalReceipt.getWorkPlaceName());
                workPlaceEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Back button: result 11 is sent only when no receipt was supplied.
        case R.id.top_head_left_imageView:
            if (originalReceipt == null) {
                setResult(11, new Intent());
            }
            finish();
            break;
        // The receipt is returned only after validation; on failure the screen stays open and
        // shows a toast.
        case R.id.top_head_right_textView:
            if (validateReceipt()) {
                Intent intent = new Intent();
                intent.putExtra("receipt", receipt);
                setResult(12, intent);
                finish();
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;
        // Only the first back event (repeat count 0) is handled here. Repeats from a held key go
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (originalReceipt == null) {
                setResult(11, new Intent());
            }
            finish();
            isDown = true;
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    /**
     * Title 0 means no title was picked and fails. A workplace title copies the trimmed field text
     * into the receipt first, then fails if it is empty (for example "  " becomes "" and shows a
     * toast). Any other title passes, and so does a receipt whose need flag is false.
     */
    private boolean validateReceipt() {
        boolean isOK = false;
        if (receipt.isNeedReceipt()) {
            if (receipt.getReceiptTitle() == 0) {
                AppUtils.showToast(this, "抬头不能为空");
            } else if (receipt.getReceiptTitle() == OrderInfoCommit.Receipt.WORKPLACE_RECEIPT) {
                receipt.setWorkPlaceName(workPlaceEdit.getText().toString().trim());
                if (receipt.getWorkPlaceName() == null || receipt.getWorkPlaceName().equals("")) {
                    AppUtils.showToast(this, "单位名称不能为空");
                } else {
                    isOK = true;
                }
            } else {
                isOK = true;
            }
        } else {
            isOK = true;
        }
        return isOK;
    }
}

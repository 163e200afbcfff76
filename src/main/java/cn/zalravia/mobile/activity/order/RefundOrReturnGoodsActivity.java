/*
 * Form for a return (type 0) or a refund (any other type) on one goods order, passed as a
 * serialized extra. A unit price is worked out once from the order and multiplied by the goods
 * count to prefill the total. The reason comes from a list dialog, and its code is kept as the
 * reason view's tag. For returns, images go into a five-slot list. Each picked or captured image
 * is compressed, Base64-encoded and uploaded at once through a separate callback. Submit checks
 * reason, count and explanation, then posts to one of two refund endpoints with only the filled
 * image slots.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.adapter.ImageGridAdapter;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.common.RefundGoodsResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RefundOrReturnGoodsActivity extends BaseLayoutActivity implements View.OnClickListener {

    TextView reasonTextView;
    EditText totalMoneyEdit;
    EditText countEdit;
    private EditText instructionEdit;
    /**
     * JPEG quality passed to saveCompressedImage before each upload.
     */
    public static final int IMAGE_QUALITY = 60;
    /**
     * Request codes that tell picker results from camera results in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;
    private static final int REQUEST_CAPTURE_IMAGE = 1002;
    /**
     * File name for the compressed copy made before upload.
     */
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    public static final String EXTRA_GOODS = "goods_extra";
    public static final String EXTRA_TYPE = "type_extra";
    OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder;
    /**
     * 0 means return; any other value uses the refund wording and reasons. Only 1 also hides the
     * count and photo sections.
     */
    int type;
    int reasonArrayRes;
    /**
     * A per-unit amount: findViews multiplies it by the goods count to show the total.
     */
    float totalPrice;
    /**
     * Always five entries; null marks an empty slot, so the grid keeps fixed positions.
     */
    ArrayList<String> imagePaths;
    private GridView photoGridView;
    ImageGridAdapter photoAdapter;
    /**
     * The first empty slot found when the picker or camera is opened; -1 after a full check.
     */
    int nextImageIndex = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        goodsOrder = (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder) intent.getSerializableExtra(EXTRA_GOODS);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        // Returns use the return reason array; any other type uses the refund reasons.
        if (type == 0) {
            reasonArrayRes = R.array.return_goods_reason_list;
        } else {
            reasonArrayRes = R.array.refund_reason_list;
        }
        // Returns derive the unit price from paid price, goods count and freight via
        // subtractAndDivide. Refunds divide the paid price by the count without the freight
        // argument.
        if (type == 0) {
            totalPrice = AppUtils.subtractAndDivide(goodsOrder.getPayPriceByYuan(), goodsOrder.getGoodsCount(),
                    goodsOrder.getFreightByYuan());
        } else {
            totalPrice = AppUtils.divideToFloat(goodsOrder.getPayPriceByYuan(), goodsOrder.getGoodsCount());
        }
        
        // The slots must exist before setupViews builds the grid adapter over them. findViews must
        // run before setupViews, which uses photoGridView.
        initImagePaths();
        this.findViews();
        this.setupViews();
    }

    /**
     * KitKat and later use ACTION_OPEN_DOCUMENT, older versions ACTION_GET_CONTENT. Both go
     * through a chooser and report back under REQUEST_PICK_IMAGE.
     */
    final void openImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.acitivity_return_goods;
    }

    /**
     * Fills five null slots so findNextEmptySlot and the grid can index positions 0 to 4.
     */
    void initImagePaths() {
        imagePaths = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            imagePaths.add(null);
        }
    }

    private void findViews() {
        reasonTextView = (TextView) this.findViewById(R.id.return_goods_reason_textView);
        reasonTextView.setOnClickListener(this);
        totalMoneyEdit = (EditText) this.findViewById(R.id.return_goods_total_textView);
        // Shows unit price times count, formatted; for example 12.5 and 2 show 25.
        totalMoneyEdit.setText(String.valueOf(AppUtils.formatPriceFloat(totalPrice * goodsOrder.getGoodsCount())));
        countEdit = (EditText) this.findViewById(R.id.return_goods_count_textView);
        countEdit.setText(String.valueOf(goodsOrder.getGoodsCount()));
        // Only returns let the user edit the count, and a watcher in a separate class follows
        // edits. Refunds keep the prefilled count and only relabel the tip texts.
        if (type == 0) {
            countEdit.setEnabled(true);
            countEdit.addTextChangedListener(new RefundTextWatcher(this));
        } else {
            ((TextView) this.findViewById(R.id.return_refund_reason_tips_textview)).setText("退款原因：");
            ((TextView) this.findViewById(R.id.return_goods_reason_textView))
                    .setHint("请选择退款原因");
            ((TextView) this.findViewById(R.id.return_refund_money_tips_textview)).setText("退款金额：");
            ((TextView) this.findViewById(R.id.return_refund_tips_textview)).setText("退款说明：");
        }
        instructionEdit = (EditText) this.findViewById(R.id.return_goods_instruction_textView);
        photoGridView = (GridView) this.findViewById(R.id.upload_photo_gridview);
    }
    
    /**
     * true selects the message for a count above the purchased amount, false the message for zero.
     * The flag is passed to the button listener. Outside touches do not dismiss the dialog, so the
     * user has to press the button.
     */
    void showCountErrorDialog(final boolean isCountGtGoodsCount) {
        final ConfirmDialog cancelDialog = new ConfirmDialog(this);
        if (isCountGtGoodsCount) {
            cancelDialog.setMessage("退货数量不能超过您购买的数量");
        } else {
            cancelDialog.setMessage("退货数量不能为0");
        }
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.setPositiveButton(new GoodsCountResetListener(this, cancelDialog, isCountGtGoodsCount));
        cancelDialog.show();
    }

    private void setupViews() {
        photoGridView.setOnItemClickListener(new RefundItemClickListener(this));
        photoGridView.setOnItemLongClickListener(new ImageLongClickListener(this));
        this.findViewById(R.id.select_image_file_imageView).setOnClickListener(this);
        this.findViewById(R.id.from_camera_imageView).setOnClickListener(this);
        initTitleBar();
        // Refunds (type 1) hide the count row, the picture row and the grid.
        if (type == 1) {
            findViewById(R.id.retrun_count_layout).setVisibility(View.GONE);
            findViewById(R.id.return_goods_pictrue_layout).setVisibility(View.GONE);
            photoGridView.setVisibility(View.GONE);
        }
        photoAdapter = new ImageGridAdapter(imagePaths, this, true);
        photoGridView.setAdapter(photoAdapter);
    }
    private void initTitleBar() {
        showBackButton();
        if (type == 0) {
            showTitle("我要退货");
        } else {
            showTitle("我要退款");
        }
        showRightTextWithColor("提交申请", this,
                this.getResources().getColor(R.color.red_mei));
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_head_left_imageView) {
            this.finish();
        } else if (R.id.return_goods_reason_textView == v.getId()) {
            // The list dialog shows the reason array for this type, and a separate listener
            // handles the pick.
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setList(reasonArrayRes, new ReasonPickerItemClickListener(this, dialog));
            dialog.show();
        } else if (R.id.select_image_file_imageView == v.getId()) {
            // When all five slots are filled, nothing opens and a toast is shown.
            nextImageIndex = findNextEmptySlot();
            if (nextImageIndex == -1) {
                AppUtils.showToast(this, "上传图片数已是最大数量！");
            } else {
                openImagePicker();
            }
        } else if (R.id.from_camera_imageView == v.getId()) {
            nextImageIndex = findNextEmptySlot();
            if (nextImageIndex == -1) {
                AppUtils.showToast(this, "上传图片数已是最大数量！");
            } else {
                // The camera writes the photo to the temp file, and onActivityResult reads the
                // same file back.
                Uri outputFileUri = Uri.fromFile(getTempImageFile());
                Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputFileUri);
                intentCamera.putExtra("orientation", 0);
                startActivityForResult(intentCamera, REQUEST_CAPTURE_IMAGE);
            }
        } else if (R.id.top_head_right_textView == v.getId()) {
            // An empty or non-numeric count stays 0 and gets the count toast below. Refunds pass
            // this check because the hidden field keeps the prefilled goods count.
            int count = 0;
            try {
                count = Integer.parseInt(countEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String instruction = instructionEdit.getText().toString();
            if (reasonTextView.getText().toString() == null || reasonTextView.getText().equals("")) {
                if (type == 0) {
                    AppUtils.showToast(this, "请选择退货原因");
                } else {
                    AppUtils.showToast(this, "请选择退款原因");
                }
            } else if (count == 0) {
                AppUtils.showToast(this, "请选择退货数量");
            } else if (instruction == null || instruction.equals("")) {
                if (type == 0) {
                    AppUtils.showToast(this, "请输入退货说明");
                } else {
                    AppUtils.showToast(this, "请输入退款说明");
                }
            } else {
                // For returns, reason tags "0" and "1" also need at least one uploaded image
                // before submitting.
                if (type == 0) {
                    String reason = (String) reasonTextView.getTag();
                    if (reason.equals("0") || reason.equals("1")) {
                        if (!hasAnyImage()) {
                            AppUtils.showToast(this, "请上传至少1张图片凭证");
                            return;
                        }
                    }
                }
                submitRefund((String) reasonTextView.getTag(), String.valueOf(count), instruction);
            }
        }
    }

    /**
     * True as soon as any slot holds a path.
     */
    private boolean hasAnyImage() {
        for (String path : imagePaths) {
            if (path != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first null slot index, or -1 when all five are filled. A list shorter than five
     * counts the missing index as free.
     */
    private int findNextEmptySlot() {
        for (int i = 0; i < 5; i++) {
            try {
                String val = imagePaths.get(i);
                if (val == null) {
                    return i;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns pack the filled slots in order before mapping them to image keys. For example [a,
     * null, b, null, null] becomes [a, b], giving img=a and img2Url=b with the other keys left
     * out. Refunds send neither count nor images.
     */
    private void submitRefund(String reason, String count, String instruction) {
        Map<String, String> params = new HashMap<String, String>();
        if (type == 0) {
            params.put("method", "mall.refund.saveRefundGoods");
            params.put("count", count);
            ArrayList<String> realImagePaths = new ArrayList<String>();
            if (imagePaths != null) {
                for (String path : imagePaths) {
                    if (path != null) {
                        realImagePaths.add(path);
                    }
                }
            }
            if (getImageAt(0, realImagePaths) != null) {
                params.put("img", getImageAt(0, realImagePaths));
            }
            if (getImageAt(1, realImagePaths) != null) {
                params.put("img2Url", getImageAt(1, realImagePaths));
            }
            if (getImageAt(2, realImagePaths) != null) {
                params.put("img3Url", getImageAt(2, realImagePaths));
            }
            if (getImageAt(3, realImagePaths) != null) {
                params.put("img4Url", getImageAt(3, realImagePaths));
            }
            if (getImageAt(4, realImagePaths) != null) {
                params.put("img5Url", getImageAt(4, realImagePaths));
            }
        } else {
            params.put("method", "mall.refund.saveRefund");
        }
        // Session, goods order id, reason tag and explanation are sent for both types; a loading
        // indicator is shown before posting.
        params.put("sessionId", app.getUserSession().getSessionId());
        params.put("goodsOrderId", String.valueOf(goodsOrder.getId()));
        params.put("reason", reason);
        params.put("explain", instruction);
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new RefundSubmitCallback(this, RefundGoodsResponse.class));
    }

    /**
     * Returns null for an index past the end, so missing images are left out of the parameters.
     */
    private String getImageAt(int index, ArrayList<String> imageUrls) {
        String url = null;
        try {
            url = imageUrls.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                handleImageResult(result.getData());
            } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
                handleImageResult(Uri.fromFile(getTempImageFile()));
            }
        }
    }

    /**
     * The decoded URI is used only to choose the resolver, and the original URI is passed to it.
     * Element 0 of the result is compressed into TEMP_IMAGE_NAME at IMAGE_QUALITY and uploaded. A
     * null result does nothing; a missing file shows a toast.
     */
    private void handleImageResult(Uri uri) {
        if (uri != null) {
            String urlDecode = AppUtils.urlDecode(uri.toString());
            logger.e("uri: " + urlDecode);
            String[] rotationAndPath;
            if (AppUtils.isMediaDocument(Uri.parse(urlDecode))) {
                rotationAndPath = AppUtils.getMediaPathFromUri(uri, (Context) this);
            } else {
                rotationAndPath = AppUtils.getImagePathAndOrientation(uri, this);
            }
            if (rotationAndPath != null) {
                try {
                    String path = AppUtils.saveCompressedImage(this, rotationAndPath[0], TEMP_IMAGE_NAME, IMAGE_QUALITY);
                    uploadImage(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "获取图片失败！");
                }
            }
        }
    }

    /**
     * The file bytes are Base64-encoded, prefixed with "jpg@", and sent as the "file" parameter of
     * a signed upload. The loading indicator starts before the post.
     */
    private void uploadImage(String url) {
        if (url == null || url.equals("")) {
            AppUtils.showToast(this, "获取图片失败！");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "upload");
            showLoading();
            params.put("sessionId", app.getUserSession().getSessionId());
            byte[] data = AppUtils.readFileBytes(url);
            String encoded = "jpg@" + Base64.encodeToString(data, Base64.DEFAULT);
            HttpClient2.postSignedWithParam(AppConfig.API_ROUTER_URL, params,
                    "file", encoded, new UploadFileCallback(this, UploadFileResponse.class));
        }
    }

    /**
     * Both the camera output and the later read-back use this method, so they point at the same
     * file in the external storage root, which is created if missing.
     */
    private File getTempImageFile() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(file, "/test.jpg");
        return file;
    }
}

/*
 * Screen for reviewing one purchased goods item, passed as a Serializable extra, with a star
 * rating, text and up to five photos held in imagePaths. A gallery or camera button first reserves
 * the first empty slot in selectedSlot, and onActivityResult later resolves, compresses and
 * uploads the chosen image. The upload response goes to UploadImageCallback with this activity.
 * The submit button checks rating and text, then submitReview posts them with every non-null slot
 * as shareImg1 to shareImg5 and hands the reply to SubmitReviewCallback.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.adapter.ImageGridAdapter;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditReviewOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_OBJ = "extra_obj";
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    /**
     * JPEG quality handed to saveCompressedImage for each picked photo.
     */
    public static final int IMAGE_QUALITY = 60;

    private static final int REQUEST_PICK_IMAGE = 1001;
    private static final int REQUEST_CAMERA_IMAGE = 1002;

    private OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder;
    private EditText contentEdit;
    private RatingBar ratingBar;
    private GridView photoGrid;
    private DisplayImageOptions displayOptions;

    ArrayList<String> imagePaths;
    ImageGridAdapter photoAdapter;
    /**
     * Slot reserved when a picker opens; it is set before startActivityForResult so the result
     * handling can still see which slot was chosen.
     */
    int selectedSlot = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsOrder = (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder)
                getIntent().getSerializableExtra(EXTRA_OBJ);

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.default_img_big)
                .showImageOnLoading(R.drawable.default_img_big)
                .showImageOnFail(R.drawable.default_img_big)
                .build();
        setContentView(R.layout.activity_review_edit_layout);
        ImageView goodsImg = (ImageView) findViewById(R.id.goods_img_imageView);
        // Builds a 150x150 thumbnail URL by suffixing the image path, so path "a/b" becomes base +
        // "a/b_150x150".
        String imgUrl = AppConfig.IMAGE_BASE_URL + goodsOrder.getImgPath() + "_" + 150 + "x" + 150;
        ImageLoader.getInstance().displayImage(imgUrl, goodsImg, displayOptions);
        ((TextView) findViewById(R.id.goods_title_textView)).setText(goodsOrder.getGoodsName());
        contentEdit = (EditText) findViewById(R.id.review_content_edittext);
        ratingBar = (RatingBar) findViewById(R.id.goods_review_ratingBar);
        // Must run before the adapter is built below, because the adapter receives this list.
        initImages();

        photoGrid = (GridView) findViewById(R.id.upload_photo_gridview);
        photoGrid.setOnItemClickListener(new PickImageItemClickListener(this));
        photoGrid.setOnItemLongClickListener(new ImageDeleteItemLongClickListener(this));
        findViewById(R.id.select_image_file_imageView).setOnClickListener(this);
        findViewById(R.id.from_camera_imageView).setOnClickListener(this);

        photoAdapter = new ImageGridAdapter(imagePaths, this, true);
        photoGrid.setAdapter(photoAdapter);
        initHeader();
    }

    /**
     * Five null entries: a null slot means no photo yet, which both findEmptyImageSlot and
     * submitReview rely on.
     */
    void initImages(){
        imagePaths = new ArrayList<>();
        for(int i=0;i<5;i++){
            imagePaths.add(null);
        }
    }

    public void initHeader(){
        ImageView headLeftImg = (ImageView) findViewById(R.id.top_head_left_imageView);
        headLeftImg.setImageResource(R.drawable.back_button);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        TextView headMiddleTxt = (TextView) findViewById(R.id.top_head_middle_textView);
        headMiddleTxt.setText("商品评价");
        headMiddleTxt.setVisibility(View.VISIBLE);

        TextView headRightTxt = (TextView) findViewById(R.id.top_head_right_textView);
        headRightTxt.setText("提交");
        headRightTxt.setTextColor(getResources().getColor(R.color.red_mei));
        headRightTxt.setVisibility(View.VISIBLE);
        headRightTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.top_head_left_imageView){
            finish();
        }else if(view.getId()==R.id.top_head_right_textView){
            // The rating is truncated toward zero, so 3.5 stars sends 3 and any rating under 1 is
            // refused below.
            int star = (int)ratingBar.getRating();
            String content = contentEdit.getText().toString();
            if(content==null || content.equals("")){
                AppUtils.showToast(this, "请输入评论内容！");
                return;
            }
            if(star<=0){
                AppUtils.showToast(this, "评论分需大于0！");
                return;
            }
            submitReview(star, content);
        }else if (R.id.select_image_file_imageView == view.getId()){
            // Both photo buttons reserve a slot first; -1 means all five slots are filled and no
            // picker opens.
            selectedSlot = findEmptyImageSlot();
            if(selectedSlot == -1){
                AppUtils.showToast(this, "上传图片数已是最大数量！");
            }else{
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PICK_IMAGE);
            }
        }else if (R.id.from_camera_imageView == view.getId()){
            selectedSlot = findEmptyImageSlot();
            if(selectedSlot == -1){
                AppUtils.showToast(this, "上传图片数已是最大数量！");
            }else {
                // 手机拍照
                Uri imageUri = Uri.fromFile(getCameraImageFile());
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.putExtra("orientation", 0);
                startActivityForResult(cameraIntent, REQUEST_CAMERA_IMAGE);
            }
        }
    }

    /**
     * Returns the first null index from 0 to 4. If the list is shorter than five, the first
     * missing index counts as empty; -1 means all five are filled.
     */
    private int findEmptyImageSlot(){
        for(int i=0;i<5;i++){
            try{
                if(imagePaths.get(i)==null){
                    return i;
                }
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
                return i;
            }
        }
        return -1;
    }

    private File getCameraImageFile(){
        File appDir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The leading slash still resolves inside appDir, giving test.jpg at the external storage
        // root, overwritten by each capture.
        return new File(appDir, "/test.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving selectedSlot set but its slot still null.
        if (resultCode == RESULT_OK) {//判断请求状态
            if (requestCode == REQUEST_PICK_IMAGE) {
                Uri uri = data.getData();
                handleImageUri(uri);
            } else if (requestCode == REQUEST_CAMERA_IMAGE) {
                Uri uri = Uri.fromFile(getCameraImageFile());
                handleImageUri(uri);
            }
        }
    }

    private void handleImageUri(Uri imageUri){
        // A null result means no local path was resolved, and the pick is dropped without a
        // message.
        String[] imagePathAndOrientation = AppUtils.getImagePathAndOrientation(this, imageUri);
        if(imagePathAndOrientation!=null){
            String path;
            try {
                // Every photo is compressed into the same temp name. This is harmless because
                // uploadImage reads the bytes before the next pick can overwrite them.
                path = AppUtils.saveCompressedImage(this, imagePathAndOrientation[0],
                        TEMP_IMAGE_NAME, IMAGE_QUALITY);
                uploadImage(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppUtils.showToast(this, "获取图片失败！");
            }
        }
    }

    private void uploadImage(String newPath) {
        if(newPath!=null && !newPath.equals("")){
            Map<String,String> parameters = new HashMap<String,String>();
            parameters.put("method", "upload");
            showLoading();
            parameters.put("sessionId", app.getUserSession().getSessionId());

            // The file travels as text: "jpg@" followed by the Base64 of the compressed bytes,
            // under the parameter "file".
            HttpClient2.postSignedWithParam(AppConfig.API_ROUTER_URL, parameters, "file",
                    "jpg@"+Base64.encodeToString(AppUtils.readFileBytes(newPath),
                            Base64.DEFAULT), new UploadImageCallback(this, UploadFileResponse.class));
        }else{
            AppUtils.showToast(this, "获取图片失败！");
        }
    }

    /**
     * Returns the slot's value, which is null for an empty slot. "" comes back only if the lookup
     * throws.
     */
    private String getImagePath(int slot){
        String path = "";
        try {
            path = imagePaths.get(slot);
        }catch (Exception e){
            e.printStackTrace();
        }
        return path;
    }

    private void submitReview(int score, String content){
        Map<String,String> parameters = new HashMap<String,String>();
        parameters.put("method", "mall.order.review");
        parameters.put("sessionId", getApp().getUserSession().getSessionId());
        parameters.put("userId", getApp().getUserSession().getUserId());
        // The nickname and review text are URL-encoded, while ids, session and score are sent as
        // plain strings.
        parameters.put("userNick", AppUtils.urlEncode(getApp().getUserSession().getUserNick()));

        parameters.put("goodsOrderId", String.valueOf(goodsOrder.getId()));
        parameters.put("reviewScore", String.valueOf(score));
        parameters.put("reviewContent", AppUtils.urlEncode(content));

        // Each filled slot maps to shareImg(index+1) and empty slots are skipped, so photos in
        // slots 0 and 2 send shareImg1 and shareImg3.
        if(getImagePath(0)!=null){
            parameters.put("shareImg1", getImagePath(0));
        }
        if(getImagePath(1)!=null){
            parameters.put("shareImg2", getImagePath(1));
        }
        if(getImagePath(2)!=null){
            parameters.put("shareImg3", getImagePath(2));
        }
        if(getImagePath(3)!=null){
            parameters.put("shareImg4", getImagePath(3));
        }
        if(getImagePath(4)!=null){
            parameters.put("shareImg5", getImagePath(4));
        }
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, parameters, new SubmitReviewCallback(this, HttpBaseResponse.class));
    }
}

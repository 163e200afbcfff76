/*
 * Loads and displays one image in a zoomable view, with an animated loading indicator. newInstance
 * stores the position, path and source type in the fragment arguments, and onCreate reads them
 * back. onCreateView inflates the view and starts the animation, and onActivityCreated picks the
 * final URL and starts the load with this fragment as listener. The listener callbacks toggle the
 * indicator, retry a failed load once and hand the loaded bitmap to the view. releaseImage lets
 * the pager free the view when the page is dropped.
 */
package cn.zalravia.mobile.activity.picture;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppLogger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 *  图片浏览Fragment
 * @ClassName  ImageDetailFragment
 *
 */
public class ImageDetailFragment extends Fragment implements ImageLoadingListener {

    private static final String KEY_URL = "url_data_extra";

    private static final String KEY_RES_ID = "resId";

    private static final String KEY_FROM = "image_from_extra";

    private String url;

    private int resId;

    private TouchImageView imageView;

    private DisplayImageOptions displayOptions;

    private int imageFrom;

    private ImageView progressBar;

    private int retryCount = 0;

    /**
     * Values go in the arguments bundle so the framework can restore them when it re-creates the
     * fragment.
     */
    public static ImageDetailFragment newInstance(int resId, String url, int fromType) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putInt(KEY_RES_ID, resId);
        args.putString(KEY_URL, url);
        args.putInt(KEY_FROM, fromType);
        f.setArguments(args);
        return f;
    }

    private AppLogger loader = AppLogger.getInstance();

    public TouchImageView getImageView() {
        return imageView;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        resId = getArguments() != null ? getArguments().getInt(KEY_RES_ID) : -1;
        url = getArguments().getString(KEY_URL);
        imageFrom = getArguments().getInt(KEY_FROM);
        // Failed loads show the default large image, and results are cached both in memory and on
        // disk.
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_img_big).cacheOnDisk(true).cacheInMemory(true).build();
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedinstancestate) {
        View v = layoutinflater.inflate(R.layout.image_detail_fragment, viewgroup, false);
        imageView = (TouchImageView) v.findViewById(R.id.imageView);
        imageView.setOnClickListener(new ImageClickListener(this));
        progressBar = (ImageView) v.findViewById(R.id.progressBar);
        // The progress view's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressBar.getBackground();//过度动画
        animationDrawable.start();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedinstancestate) {
        super.onActivityCreated(savedinstancestate);
        if (imageFrom == BrowserPictureActivity.FLAG_SINGLE) {
            if (url.contains("file://")) {
                ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
                progressBar.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(ChatUtils.toFullUrl(ChatUtils.toLargeImageUrl(url)), imageView, displayOptions, this);
            }
        } else {
            if (url.contains("http:") || url.contains("https:"))
                ImageLoader.getInstance().displayImage(url, imageView, displayOptions, this);
            else
                ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + url + ".jpg", imageView, displayOptions, this);
        }
    }

    public void releaseImage() {
        // Pending loads are cancelled first so the loader stops targeting the view before it is
        // recycled and dropped.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.getDrawable().setCallback(null);
        imageView.recycle();//回收资源
        imageView = null;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only one retry is made: retryCount goes from 0 to 1, and a second failure stops there.
        // The retry always uses the base-URL + ".jpg" form. The indicator is hidden here, and the
        // retry's own start callback shows it again.
        if (retryCount < 1) {
            retryCount += 1;
            ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + url + ".jpg", imageView, displayOptions, this);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        // A success resets the retry budget for the next load.
        retryCount = 0;
        imageView.bitmap = loadedImage;
        imageView.setUrl(imageUri);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}

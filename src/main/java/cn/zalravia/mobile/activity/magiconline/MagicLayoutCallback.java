/*
 * Handles the layout reply for the result screen. When the reply code is empty, the "more" button
 * is bound to open a search by the layout title. If the layout has at least four items, four
 * random ones are shown in the activity's four result images, each with its own click handler. On
 * a non-empty code or a failure, nothing on the screen changes.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class MagicLayoutCallback extends HttpResponseCallback {
    final ResultMagicActivity activity;
    MagicLayoutCallback(ResultMagicActivity activity, Class type) {
        super(type);
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // The cast throws unless the callback was built with the layout response class as its
        // type.
        IndexResponse.LayoutResponse layout = (IndexResponse.LayoutResponse) response;
        if (TextUtils.isEmpty(layout.getCode())) {
            List<IndexResponse.SubLayoutResponse> items = layout.getItems();
                // Bound whenever the code is empty, even when too few items arrive to fill the
                // images.
                activity.findViewById(R.id.magic_result_more).setOnClickListener(new MoreResultClickListener(this, layout));
            if (items.size() >= 4) {
                // Picks four indexes from 0 to size - 1; with six items, for example, the range is
                // 0 to 5.
                int[] tmpIndex = ResultMagicActivity.pickRandomIndexes(0, items.size() - 1, 4);
                // Guards against a result shorter than four, which the indexing below would
                // otherwise overrun.
                if (tmpIndex.length >= 4) {
                    //填充数据
                    ImageLoader.getInstance().displayImage(items.get(tmpIndex[0]).getImage(), activity.resultImage1, activity.displayOptions);
                        // Each image listener receives the same item list and index array that
                        // were used for its image.
                        activity.resultImage1.setOnClickListener(new FirstGoodsClickListener(this, items, tmpIndex));
                    ImageLoader.getInstance().displayImage(items.get(tmpIndex[1]).getImage(), activity.resultImage2, activity.displayOptions);
                        activity.resultImage2.setOnClickListener(new SecondGoodsClickListener(this, items, tmpIndex));
                    ImageLoader.getInstance().displayImage(items.get(tmpIndex[2]).getImage(), activity.resultImage3, activity.displayOptions);
                        activity.resultImage3.setOnClickListener(new ThirdGoodsClickListener(this, items, tmpIndex));
                    ImageLoader.getInstance().displayImage(items.get(tmpIndex[3]).getImage(), activity.resultImage4, activity.displayOptions);
                        activity.resultImage4.setOnClickListener(new FourthGoodsClickListener(this, items, tmpIndex));
                }
            }
        }
    }
    @Override
    public void onFailure(int errorNo, Throwable e) {
        super.onFailure(errorNo, e);
    }
}

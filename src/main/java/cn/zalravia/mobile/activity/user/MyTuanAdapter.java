/*
 * Binds a list of group entries to list rows. Each row shows a product image, the activity name,
 * the leader nick passed through AppUtils.maskName, a progress bar of joined users against group
 * size, and a status line. getView recycles rows through a ViewHolder kept in the view tag, so
 * each layout is inflated and its children are looked up only once. setItems swaps the held list
 * and calls notifyDataSetChanged, so the list view asks getCount and getView again.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GroupActivityUserInsResponse;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的团列表适配器
 *
 */
public class MyTuanAdapter extends BaseAdapter {

    private Context context;
    /**
     * Built once in the constructor and shared by every row. Images are cached in memory and on
     * disk, and default_img_middle is shown both for an empty URI and after a failed load.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Held as passed and may be null, in which case getCount reports zero rows and getItem returns
     * null.
     */
    private ArrayList<GroupActivityUserInsResponse.GroupActivityUserIns> items;

    public MyTuanAdapter(Context context,
                         ArrayList<GroupActivityUserInsResponse.GroupActivityUserIns> items) {
        this.context = context;
        this.items = items;
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).
                cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_img_middle).
                showImageOnFail(R.drawable.default_img_middle).build();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // The position must be below getCount, because ArrayList.get throws for an index outside
        // the list.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a new holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_tuan_item_layout, null);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img_imageView);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.tuan_progress);
            viewHolder.goodsTitle =
                    (TextView) convertView.findViewById(R.id.tuan_goods_title_textView);
            viewHolder.leaderName = (TextView) convertView.findViewById(R.id.tuan_name_textView);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tuan_status_textView);
            // The holder is stored in the tag so the else branch can reuse the children already
            // found for a recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GroupActivityUserInsResponse.GroupActivityUserIns item =
                (GroupActivityUserInsResponse.GroupActivityUserIns) getItem(position);
        if (item != null) {
            String imageUrl = item.getGoodsImg();
            if (imageUrl != null && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
                ImageLoader.getInstance()
                        .displayImage(imageUrl, viewHolder.goodsImage, displayOptions);
            } else {
                ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + imageUrl +
                        "_150x150", viewHolder.goodsImage, displayOptions);
            }
            viewHolder.goodsTitle.setText(item.getActivityName());
            viewHolder.leaderName.setText(AppUtils.maskName(item.getLeaderNick()));
            // Max is set before progress, so a group of 5 with 3 joined draws the bar about 60%
            // full.
            viewHolder.progressBar.setMax(item.getGroupNum());
            viewHolder.progressBar.setProgress(item.getGroupUserCount());
            // Each handled status sets the text, color and progress drawable together, because a
            // recycled row still carries the previous row's values. A status other than 0, 1 or 3
            // sets none of them, so the row keeps what it showed before.
            int status = item.getStatus();
            if (status == 0) { // 进行中
                viewHolder.statusText.setText("已有" + item.getGroupUserCount() + "/" +
                        item.getGroupNum() + "人加入");
                viewHolder.statusText.setTextColor(context.getResources().getColor(
                        R.color.black_color));
                viewHolder
                        .progressBar.setProgressDrawable(context.getResources().
                        getDrawable(R.drawable.tuan_progress_drawble));
            } else if (status == 1) { // 已结束
                viewHolder.statusText.setText("团购已结束");
                viewHolder.statusText.setTextColor(context.getResources().getColor(
                        R.color.tuan_color_status));
                viewHolder
                        .progressBar.setProgressDrawable(context.getResources().
                        getDrawable(R.drawable.tuan_progress_normal_drawble));
            } else if (status == 3) { // 已完成
                viewHolder.statusText.setText("团购已完成");
                viewHolder
                        .progressBar.setProgressDrawable(context.getResources().
                        getDrawable(R.drawable.tuan_progress_drawble));
                viewHolder.statusText.setTextColor(context.getResources().getColor(
                        R.color.tuan_color_status));
            }
        }
        return convertView;
    }

    /**
     * 设置数据
     *
     */
    public void setItems(ArrayList<GroupActivityUserInsResponse.GroupActivityUserIns> items) {
        // The new list replaces the old reference, and notifyDataSetChanged makes the list view
        // rebuild its rows from it.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views, so rebinding a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView goodsImage;
        TextView goodsTitle;
        TextView leaderName;
        TextView statusText;
        ProgressBar progressBar;
    }
}

/*
 * List adapter for goods reviews backed by the inherited items list: setData replaces it, addData
 * appends a page, clear empties it, and each call notifies the view. getView inflates a review row
 * once and reuses it through a ViewHolder, binding nickname, rating and text for the position.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;

import com.paging.gridview.PagingBaseAdapter;

import java.util.List;

/**
 * 商品评论列表适配器（详情页首条评论、评论分页列表）
 */
public class GoodsReviewAdapter extends PagingBaseAdapter<GoodsReviewResponse.GoodsReviewEntity> {

    private LayoutInflater inflater;

    public GoodsReviewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 替换全部评论
     */
    public void setData(List<GoodsReviewResponse.GoodsReviewEntity> list) {
        // A null list still clears, leaving an empty list.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加评论
     */
    public void addData(List<GoodsReviewResponse.GoodsReviewEntity> list) {
        // A null page is ignored but the view is still notified.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空评论
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced or rows
        // change order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their child views in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_review_layout, parent, false);
            holder = new ViewHolder();
            holder.nickView = (TextView) convertView.findViewById(R.id.review_user_nick);
            holder.scoreBar = (RatingBar) convertView.findViewById(R.id.review_score);
            holder.contentView = (TextView) convertView.findViewById(R.id.review_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows the previous
        // review.
        GoodsReviewResponse.GoodsReviewEntity review = items.get(position);
        holder.nickView.setText(review.getUserNick());
        holder.scoreBar.setRating(review.getReviewScore());
        holder.contentView.setText(review.getReviewContent());
        return convertView;
    }

    private static class ViewHolder {
        TextView nickView;
        RatingBar scoreBar;
        TextView contentView;
    }
}

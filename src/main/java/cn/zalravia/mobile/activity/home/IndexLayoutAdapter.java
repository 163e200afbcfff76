/*
 * Home page list adapter that turns each server layout entry into a row. The entry's state type
 * picks the view type, and getView hands the entry to the matching builder obtained with
 * getInstance(context), which inflates the row. Callers fill the data with clear and addLayouts
 * and must then call notifyDataSetChanged themselves, because neither method does.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zalravia.mobile.activity.home.impl.BannerSection;
import cn.zalravia.mobile.activity.home.impl.CategoryBlockFactory;
import cn.zalravia.mobile.activity.home.impl.FlashSaleBlockFactory;
import cn.zalravia.mobile.activity.home.impl.HomeLayoutAdapter;
import cn.zalravia.mobile.activity.home.impl.Layout01Builder;
import cn.zalravia.mobile.activity.home.impl.Layout06Builder;
import cn.zalravia.mobile.activity.home.impl.Layout07Section;
import cn.zalravia.mobile.common.IndexResponse;

import java.util.ArrayList;
import java.util.List;

public class IndexLayoutAdapter extends BaseAdapter {

    /**
     * Starts empty and is owned by this adapter; addLayouts copies entries into it.
     */
    private List<IndexResponse.LayoutResponse> layouts = new ArrayList<IndexResponse.LayoutResponse>();
    private Context context;
    private LayoutInflater inflater;

    public IndexLayoutAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        layouts.clear();
    }

    /**
     * Appends after the existing entries, so a full reload needs clear first; a null list makes
     * addAll throw.
     */
    public void addLayouts(final List<IndexResponse.LayoutResponse> response) {
        layouts.addAll(response);
    }

    @Override
    public int getCount() {
        return layouts.size();
    }

    @Override
    public Object getItem(final int position) {
        return layouts.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // ListView requires every returned type to lie between 0 and getViewTypeCount() - 1, that
        // is 0 to 11, so state types outside that range break view recycling.
        return layouts.get(position).getStateType();
    }

    @Override
    public int getViewTypeCount() {
        // This count is larger than the seven types that getView handles (0 to 6).
        return 12;
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        final IndexResponse.LayoutResponse response = layouts.get(position);
        // Types 0 to 6 each build a new view from the entry and ignore any recycled view; any
        // other type returns the convertView that was passed in, unchanged.
        switch (getItemViewType(position)) {
        case 0:
            convertView = BannerSection.getInstance(context).createView(
                    inflater, response);

            break;
        case 1:
            convertView = FlashSaleBlockFactory.getInstance(context)
                    .createView(inflater, response);
            break;
        case 2:
            convertView = CategoryBlockFactory.getInstance(context).createView(
                    inflater, response);
            break;
        case 3:
            convertView = HomeLayoutAdapter.getInstance(context).createView(
                    inflater, response);
            break;
        case 4:
            convertView = Layout01Builder.getInstance(context).createView(
                    inflater, response);

            break;
        case 5:
            convertView = Layout06Builder.getInstance(context).createView(
                    inflater, response);

            break;
        case 6:
            convertView = Layout07Section.getInstance(context).createView(
                    inflater, response);

            break;
        default:
            break;
        }

        return convertView;
    }

}

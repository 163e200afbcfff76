/*
 * Shows a label and a grid of SKU names. setProperty stores the list and installs a fresh
 * PropertyAdapter, which tracks one selected position and styles that cell red.
 * setOnRobPropertySelect attaches a RobPropertyItemClickListener, built from this view and the
 * callback, to the grid's item clicks.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.RobyRes.SkuVO;

import java.util.List;

/**
 * 秒杀/活动商品的规格选择: 列出各个sku，点中一个即选中(再点一次取消).
 */
public class RobPropertyView extends LinearLayout {
	private TextView nameText;
	private MyGridView valuesGrid;
	PropertyAdapter propertyAdapter;
	List<SkuVO> skuList;

	public RobPropertyView(Context context) {
		super(context);
		initViews();
	}

	public RobPropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Inflated into this view, so the layout's children belong to it.
		inflate(getContext(), R.layout.view_goodsproperty, this);
		nameText = (TextView) findViewById(R.id.property_name);
		valuesGrid = (MyGridView) findViewById(R.id.property_values);
	}

	public void setProperty(List<SkuVO> skuList) {
		this.skuList = skuList;
		nameText.setText("规格: ");
		// A new adapter on each call also clears any earlier selection.
		propertyAdapter = new PropertyAdapter();
		valuesGrid.setAdapter(propertyAdapter);
	}

	public void setOnRobPropertySelect(PropertySelectCallback callback) {
		valuesGrid.setOnItemClickListener(new RobPropertyItemClickListener(this, callback));
	}

	class PropertyAdapter extends BaseAdapter {
		/**
		 * -1 means no cell is selected.
		 */
		int selectedPosition = -1;

		/**
		 * 选中给定位置的sku; 再次点中已选中的sku则取消选中.
		 */
		public void setSelectedPosition(int position) {
			// Tapping the selected position again clears it; any other position replaces the
			// selection.
			if (selectedPosition == position) {
				selectedPosition = -1;
			} else {
				selectedPosition = position;
			}
			// Redraws the grid so both the old and the new cell restyle.
			notifyDataSetChanged();
		}

		public SkuVO getProperty(int position) {
			return skuList.get(position);
		}

		@Override
		public int getCount() {
			// Before setProperty the list is null and the grid shows no cells.
			return skuList != null ? skuList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getProperty(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells carry their ViewHolder in the tag, which saves a findViewById on each
			// bind.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_proper_item_layout, null);
				holder.label = (TextView) convertView.findViewById(R.id.goods_detail_proper_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both branches set background and color, since a recycled cell may still have the
			// selected look.
			if (position == selectedPosition) {
				holder.label.setBackgroundResource(R.drawable.frame_itemselected);
				holder.label.setTextColor(getResources().getColor(R.color.red_mei));
			} else {
				holder.label.setBackgroundResource(R.drawable.frame_itemunselect);
				holder.label.setTextColor(getResources().getColor(R.color.gray));
			}
			holder.label.setText(getProperty(position).getIndexName());
			return convertView;
		}

		class ViewHolder {
			TextView label;
		}
	}

	public interface PropertySelectCallback {
		/**
		 * position is the grid position, and property is typed as Object.
		 */
		public void onPropertySelected(int position, Object property);
	}
}

/*
 * A LinearLayout that shows one SKU property's name and a grid of its values. setProperty stores
 * the property and sets a new adapter on the grid. The adapter reads the property's value list
 * each time it is asked and styles each cell by that value's selector flag. Only the
 * single-argument constructor inflates the layout and finds nameText and valuesGrid, so
 * setProperty and setOnGoodsPropertySelect need a view built that way.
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
import cn.zalravia.mobile.common.SkuProperty;
import cn.zalravia.mobile.common.SkuValues;

public class GoodsPropertyView extends LinearLayout {
	private TextView nameText;
	private MyGridView valuesGrid;
	private OnPropertySelectListener listener;
	SkuValueAdapter adapter;
	SkuProperty property;
	int position;

	public GoodsPropertyView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_goodsproperty, this);
		nameText = (TextView) findViewById(R.id.property_name);
		valuesGrid = (MyGridView) findViewById(R.id.property_values);
	}

	private void refreshValues() {
		// property must be non-null here. Setting a new adapter makes the grid rebuild all of its
		// cells for the new value list.
		nameText.setText(property.getPropertyName() + ": ");
		adapter = new SkuValueAdapter();
		valuesGrid.setAdapter(adapter);
	}

	public void setSelectedNull() {
		// The flags are cleared only once a property has been set, which is when adapter is
		// non-null. The grid is not told to redraw here, so cells show the cleared flags the next
		// time getView runs for them.
		if (adapter != null) {
			for (int j = 0; j < property.getListSkuValues().size(); j++) {
				SkuValues value = property.getListSkuValues().get(j);
				value.setSelector(false);
			}
		}
	}
	
	public SkuProperty getProperty() {
		return property;
	}

	public void setProperty(SkuProperty property) {
		this.property = property;
		refreshValues();
	}
	

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public GoodsPropertyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GoodsPropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnPropertySelectListener getListener() {
		return listener;
	}

	public void setOnGoodsPropertySelect(OnPropertySelectListener listener) {
		this.listener = listener;
		// Clicks on the grid go to a SkuValueClickListener built from this view and the given
		// listener. Each call replaces the previous one.
		valuesGrid.setOnItemClickListener(new SkuValueClickListener(this, listener));
	}

	class SkuValueAdapter extends BaseAdapter {
		private int selectedPosition = -1;

		private SkuValueAdapter() {
		}

		@Override
		public Object getItem(int position) {
			return getSkuValue(position);
		}

		@Override
		public int getCount() {
			// The count is 0 when there is no property or no value list. getSkuValue has no such
			// guard and relies on positions staying below this count.
			return property != null && property.getListSkuValues() != null ? property.getListSkuValues().size() : 0;
		}

		public SkuValues getSkuValue(int index) {
			return property.getListSkuValues().get(index);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells keep their TextView in the tag, so the layout is inflated only for
			// new cells.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_proper_item_layout, null);
				holder.label = (TextView) convertView.findViewById(R.id.goods_detail_proper_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each cell's look is set from the value's own selector flag, not from the adapter, so
			// changing the flags on the SkuValues changes what a redraw shows.
			if (getSkuValue(position).isSelector()) {
				holder.label.setBackgroundResource(R.drawable.frame_itemselected);
				holder.label.setTextColor(getResources().getColor(R.color.red_mei));
			} else {
				holder.label.setBackgroundResource(R.drawable.frame_itemunselect);
				holder.label.setTextColor(getResources().getColor(R.color.gray));
			}

			final SkuValues property = getSkuValue(position);
			holder.label.setText(property.getDisplayName());
			return convertView;
		}

		class ViewHolder {
			TextView label;
		}

	}

	public interface OnPropertySelectListener {
		public void onValueSelected(int position, SkuValues value);
	}
}

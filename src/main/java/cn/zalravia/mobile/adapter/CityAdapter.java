/*
 * Array adapter of MyRegion items that shows each region's name. One selected row gets a gray
 * background and every other row gets white. The caller sets the selected index with
 * setSelectedPosition and then calls refresh so the list redraws.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.MyRegion;

public class CityAdapter extends ArrayAdapter<MyRegion> {
	private Context context;
	LayoutInflater inflater;
	/**
	 * Starts at -1, which matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;
	public CityAdapter(Context context) {
		super(context, 0);
		this.context = context;
		inflater =LayoutInflater.from(context);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyRegion region=getItem(position);
		View view=inflater.inflate(R.layout.city_item, null);
		TextView tv_city=(TextView)view.findViewById(R.id.tv_city);
		tv_city.setText(region.getName());
		if(position==selectedPosition){
			view.setBackgroundColor(context.getResources().getColor(R.color.gray_1));
			}else{
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		return view;
	}
	public void setSelectedPosition(int position){
		this.selectedPosition=position;
	}

    public void refresh(){
    this.notifyDataSetChanged();
    }
	
}

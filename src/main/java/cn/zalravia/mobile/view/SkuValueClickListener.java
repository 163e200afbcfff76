package cn.zalravia.mobile.view;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.SkuValues;

// 规格值网格的点击: 选中点中的值(再点一次取消)，并把属性序号和选中的值告诉监听者
class SkuValueClickListener implements AdapterView.OnItemClickListener {

	final GoodsPropertyView owner;
	final GoodsPropertyView.OnPropertySelectListener listener;

	SkuValueClickListener(GoodsPropertyView owner, GoodsPropertyView.OnPropertySelectListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.adapter != null) {
			SkuValues clicked = owner.adapter.getSkuValue(position);
			boolean select = !clicked.isSelector();
			for (int j = 0; j < owner.adapter.getCount(); j++) {
				owner.adapter.getSkuValue(j).setSelector(false);
			}
			clicked.setSelector(select);
			owner.adapter.notifyDataSetChanged();
			listener.onValueSelected(owner.position, select ? clicked : null);
		}
	}
}

package cn.zalravia.mobile.view;

import android.view.View;
import android.widget.AdapterView;

class RobPropertyItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final RobPropertyView.PropertySelectCallback callback; 
	final RobPropertyView owner;

	RobPropertyItemClickListener(RobPropertyView robpropertyview, RobPropertyView.PropertySelectCallback propertyselectcallback)
	{
		owner = robpropertyview;
		callback = propertyselectcallback;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		if (owner.propertyAdapter != null)
		{
			owner.propertyAdapter.setSelectedPosition(i);
			RobPropertyView.PropertySelectCallback propertyselectcallback = callback;
			int j = i;
			Object obj;
			if (owner.propertyAdapter.selectedPosition == -1)
				obj = null;
			else
				obj = owner.propertyAdapter.getProperty(owner.propertyAdapter.selectedPosition);
			propertyselectcallback.onPropertySelected(j, obj);
		}
	}
}

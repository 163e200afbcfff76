/*
 * Sends list item clicks to a RobPropertyView callback. The clicked position is first marked
 * selected in the owner's adapter, then reported with the property at the adapter's
 * selectedPosition, or null when that is -1.
 */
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

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	{
		// With no adapter, the callback is never called.
		if (owner.propertyAdapter != null)
		{
			owner.propertyAdapter.setSelectedPosition(position);
			Object selectedProperty;
			if (owner.propertyAdapter.selectedPosition == -1)
				selectedProperty = null;
			else
				selectedProperty = owner.propertyAdapter.getProperty(owner.propertyAdapter.selectedPosition);
			callback.onPropertySelected(position, selectedProperty);
		}
	}
}

/*
 * Handles the tab icon HTTP response by splitting each icon into selected and unselected image
 * addresses. It then installs a new tab adapter built from them on the activity's grid and shows
 * the third entry's selected image on the magic icon view.
 */
package cn.zalravia.mobile.activity;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.adapter.MainTabAdapter;
import cn.zalravia.mobile.common.TabIconResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class TabIconLoadCallback extends HttpResponseCallback {
    final MainActivity activity;

    TabIconLoadCallback(MainActivity a, Class T) {
        super(T);
        activity = a;
    }

    @Override
    public void onSuccess(ArrayList ret) {
        // A null or empty list returns early, so whatever adapter the grid already had stays in
        // place.
        if (ret != null && ret.size() > 0) {
            // One default icon stands in while loading, on failure and for an empty address;
            // images are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                           .showImageForEmptyUri(R.drawable.magic_default_icon)
                           .showImageOnFail(R.drawable.magic_default_icon)
                           .showImageOnLoading(R.drawable.magic_default_icon)
                           .cacheInMemory(true)
                           .cacheOnDisk(true).build();
            // Both lists are filled in step, so index i in each refers to the same tab.
            ArrayList<String> unsel = new ArrayList<String>();
            ArrayList<String> sel = new ArrayList<String>();
            for (TabIconResponse.TabIcon icon : (ArrayList<TabIconResponse.TabIcon>) ret) {
                sel.add(icon.getSelected());
                unsel.add(icon.getUnselect());
            }
            activity.tabAdapter = new MainTabAdapter(activity, 0,
                    unsel, sel);
            activity.tabGrid.setAdapter(activity.tabAdapter);
            try{
                // Index 2 is the third tab; with only one or two icons this throws and is caught,
                // after the grid was already set.
                TabIconResponse.TabIcon magicIcon = (TabIconResponse.TabIcon) ret.get(2);
                if(magicIcon!=null){
                    ImageLoader.getInstance().displayImage(magicIcon.getSelected(),
                            activity.magicIcon, options);
                }
            }catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int ret, Throwable e) {
        
    }
}

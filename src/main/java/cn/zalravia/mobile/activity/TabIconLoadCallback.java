package cn.zalravia.mobile.activity;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.adapter.MainTabAdapter;
import cn.zalravia.mobile.common.TabIconResponse;
import cn.zalravia.mobile.http.HttpResponseCallback;

import com.d.a.b.c_2;
import com.d.a.b.e_2;

import java.util.ArrayList;

class TabIconLoadCallback extends HttpResponseCallback {
    final MainActivity activity;

    TabIconLoadCallback(MainActivity a, Class T) {
        super(T);
        activity = a;
    }

    @Override
    public void onSuccess(ArrayList ret) {
        if (ret != null && ret.size() > 0) {
            c_2 options = new c_2.a_2()
                           .c(R.drawable.magic_default_icon)
                           .d(R.drawable.magic_default_icon)
                           .b(R.drawable.magic_default_icon)
                           .b(true)
                           .d(true).d();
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
                TabIconResponse.TabIcon magicIcon = (TabIconResponse.TabIcon) ret.get(2);
                if(magicIcon!=null){
                    e_2.a().a(magicIcon.getSelected(),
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

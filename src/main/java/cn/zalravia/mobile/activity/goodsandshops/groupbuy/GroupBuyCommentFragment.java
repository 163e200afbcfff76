/*
 * Loads the reviews of a group-buy item into a paging grid. When the fragment becomes visible
 * while needLoad is set, it reads the goods id from the hosting GroupBuyDetailActivity and posts a
 * signed "mall.goods.reviewList" request for currentPage. CommentResponseCallback handles the
 * reply, and CommentPagingListener is attached for further pages. onDestroyView resets the page
 * and the load flag, so a recreated view starts again from page 1.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.paging.gridview.PagingGridView;

import java.util.HashMap;
import java.util.Map;

public class GroupBuyCommentFragment extends BaseFragment
{
    private static final int PAGE_SIZE = 20;
    GoodsReviewAdapter adapter;
    PagingGridView commentList;
    private Context context;
    int pageCount;
    /**
     * The page sent when the tab becomes visible. It starts at 1 and is set back to 1 in
     * onDestroyView.
     */
    protected int currentPage = 1;
    protected String goodsId;
    /**
     * Gates the load on visibility. onDestroyView sets it back to true.
     */
    protected boolean needLoad = true;

    public GroupBuyCommentFragment()
    {
    }

    /**
     * Must run after commentList and context are assigned, as onCreateView does.
     * setHasMoreItems(true) lets the grid ask the paging listener for more.
     */
    private void initList()
    {
        adapter = new GoodsReviewAdapter(context);
        commentList.setHasMoreItems(true);
        commentList.setPagingableListener(new CommentPagingListener(this));
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_goods_comment_layout, viewgroup, false);
        commentList = (PagingGridView)view.findViewById(R.id.goods_detail_comment_list);
        context = getActivity();
        initList();
        return view;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        currentPage = 1;
        needLoad = true;
    }

    protected void loadComments(int i)
    {
        // Every parameter is sent as a string, so the page number is turned into text, for example
        // 3 into "3".
        Map hashmap = new HashMap();
        hashmap.put("method", "mall.goods.reviewList");
        hashmap.put("goodsId", goodsId);
        hashmap.put("currentPage", (new StringBuilder()).append(i).append("").toString());
        hashmap.put("limit", "20");
        // The signed POST goes to AppConfig.API_URL, and the reply is parsed as
        // GoodsReviewResponse.
        HttpClient2.postSigned(getActivity(), AppConfig.API_URL, hashmap, new CommentResponseCallback(this, GoodsReviewResponse.class));
    }

    public void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        // Loads only when the tab becomes visible, not when it is hidden.
        if (flag && needLoad)
        {
            // This cast requires the host activity to be a GroupBuyDetailActivity.
            goodsId = ((GroupBuyDetailActivity)getActivity()).getGoodsId();
            // The goods id stays null until the host's setGoodsId runs. In that case no request is
            // sent, needLoad stays set, and the load is tried again the next time the tab is
            // shown.
            if (goodsId != null)
                loadComments(currentPage);
        }
    }
}

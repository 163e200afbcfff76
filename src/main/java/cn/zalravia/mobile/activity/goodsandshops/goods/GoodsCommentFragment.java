/*
 * Shows a goods item's reviews page by page in a PagingGridView. onCreateView inflates the layout
 * and calls initList, which attaches a CommentPagingListener built with this fragment. Whenever
 * the fragment becomes visible to the user while hasMore is true and a "goods_id" argument exists,
 * setUserVisibleHint loads the current page. loadPage sends a signed mall.goods.reviewList request
 * for up to 20 reviews and passes the reply to GoodsReviewCallback2. page and hasMore are
 * package-visible, and onDestroyView resets them.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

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

/**
 * 商品评论界面
 */
public class GoodsCommentFragment extends BaseFragment {

    PagingGridView commentList;
    int total;
    /**
     * Page numbers start at 1.
     */
    int page = 1;

    GoodsReviewAdapter adapter;
    private static final int PAGE_SIZE = 20;
    private String goodsId;

    public GoodsCommentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goods_comment_layout, container, false);
        commentList = (PagingGridView) v.findViewById(R.id.goods_detail_comment_list);
        initList();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (hasMore) {
                // goodsId is assigned only here, so loadPage sends a null id if it is called
                // before the fragment has been made visible.
                goodsId = getArguments().getString("goods_id");
                if (goodsId != null) {
                    loadPage(page);
                }
            }
        }
    }

    /**
     * In this class hasMore is set only to true. It works as the gate that setUserVisibleHint
     * checks before loading.
     */
    boolean hasMore = true;

    /**
     * 初始化评论列表
     */
    private void initList() {

        adapter = new GoodsReviewAdapter(getActivity());
        commentList.setHasMoreItems(true);
        commentList.setPagingableListener(new CommentPagingListener(this));


    }

    /**
     * Each call fetches one page of at most PAGE_SIZE reviews. For example, loadPage(2) sends
     * currentPage "2" and limit "20".
     */
    final void loadPage(int pageNum) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.goods.reviewList");
        params.put("goodsId", goodsId);
        params.put("currentPage", "" + pageNum);
        params.put("limit", "" + PAGE_SIZE);
        HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL, params, new GoodsReviewCallback2(this, GoodsReviewResponse.class));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The counters go back to their start values, so a recreated view loads again from page 1
        // the next time it becomes visible.
        page = 1;
        hasMore = true;
    }
}

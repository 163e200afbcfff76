/*
 * Hosts the collection screen, with one tab for collected goods and one for collected shops, each
 * shown as a fragment in the realtabcontent container. The EXTRA_COLLECT extra picks the first
 * tab, and setupViews adds that fragment. When the user switches tabs, TabCheckListener replaces
 * the fragment and updates goodsFragment, shopFragment, currentFragment and transaction directly.
 * The edit label switches between two texts and turns edit mode on or off in the fragment that
 * currentFragment points to.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;

public class CollectionMainActivity extends Activity implements View.OnClickListener {

    private RadioGroup tabGroup;

    CollectGoodsFragment goodsFragment;

    CollectShopFragment shopFragment;

    FragmentTransaction transaction;

    Fragment currentFragment;

    private int collectType = 1;
    /**
     * 收藏商品
     */
    public static final int TYPE_GOODS = 1;
    /**
     * 收藏店铺
     */
    public static final int TYPE_SHOP = 2;

    public static final String EXTRA_COLLECT = "collect";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_layout);
        // A missing extra falls back to TYPE_GOODS. Any value other than 1 or 2 reaches the
        // default branch, which adds no fragment and leaves currentFragment null.
        collectType = getIntent().getIntExtra(EXTRA_COLLECT, TYPE_GOODS);
        setupViews();
        setupTabGroup();
    }

    private void setupViews() {
        findViewById(R.id.collect_goods_detail_back).setOnClickListener(this);
        editText = (TextView) findViewById(R.id.edit_tv);
        findViewById(R.id.collect_edit_layout).setOnClickListener(this);
        findViewById(R.id.collect_goto_home_layout).setOnClickListener(this);
        // One transaction is opened here and committed after the switch. Later tab changes begin
        // their own transactions in TabCheckListener.
        transaction = getFragmentManager().beginTransaction();
        // The radio buttons are checked before setupTabGroup attaches TabCheckListener, so this
        // first selection does not also trigger a replace.
        switch (collectType) {
            case TYPE_GOODS:
                ((RadioButton) findViewById(R.id.tab_goods)).setChecked(true);
                ((RadioButton) findViewById(R.id.tab_shop)).setChecked(false);
                if (goodsFragment == null) {
                    goodsFragment = new CollectGoodsFragment();
                }
                transaction.add(R.id.realtabcontent, goodsFragment);
                currentFragment = goodsFragment;
                break;
            case TYPE_SHOP:
                ((RadioButton) findViewById(R.id.tab_goods)).setChecked(false);
                ((RadioButton) findViewById(R.id.tab_shop)).setChecked(true);
                if (goodsFragment == null) {
                    shopFragment = new CollectShopFragment();
                }
                transaction.add(R.id.realtabcontent, shopFragment);
                currentFragment = shopFragment;
                break;
            default:
                break;
        }
        transaction.commit();
    }

    private void setupTabGroup() {
        tabGroup = (RadioGroup) findViewById(R.id.tab_collect);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_goods_detail_back:
                finish();
                break;
            case R.id.collect_edit_layout:
                // The label text itself holds the mode. Its current value decides the direction,
                // and the code then flips the label and calls setEditMode on the fragment that
                // matches currentFragment.
                if (editText.getText().toString().trim().equals("编辑")) {
                    editText.setText("完成");
                    if (currentFragment instanceof CollectGoodsFragment) {
                        goodsFragment.setEditMode(true);
                    } else {
                        shopFragment.setEditMode(true);
                    }
                } else {
                    editText.setText("编辑");
                    if (currentFragment instanceof CollectGoodsFragment) {
                        goodsFragment.setEditMode(false);
                    } else {
                        shopFragment.setEditMode(false);
                    }
                }
                break;
            case R.id.collect_goto_home_layout:
                Intent intent = new Intent(CollectionMainActivity.this,
                        MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in
                // the task instead of stacking a new instance on top.
                intent.putExtra("extra_pos", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The edit label is assigned in setupViews and reset to its non-edit text by TabCheckListener
     * on every tab switch.
     */
    TextView editText;
}

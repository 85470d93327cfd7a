/*
 * Shows TestBean rows in a RecyclerView with two row layouts. The anonymous type support turns
 * each bean's flag into view type 0 or 1, and each type into a layout. The base adapter inflates
 * that layout and stores its id in the holder, and convert reads the id back to fill the row's
 * text.
 */
package com.seltevel.qianxingdata.base.adapter;

import android.content.Context;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.MultiItemCommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.adapter.recycle.MultiRecyclerViewItemTypeSupport;

import java.util.List;

public class TestMultiAdapter extends MultiItemCommonRecyclerViewAdapter<TestBean> {

    public TestMultiAdapter(Context context, List<TestBean> datas) {
        super(context, datas, new MultiRecyclerViewItemTypeSupport<TestBean>() {

            @Override
            public int getLayoutId(int viewType) {
                // Any view type other than 0 gets the second layout, so this mapping must agree
                // with the 0/1 numbering below.
                return viewType == 0 ? R.layout.item_test_multi_1 : R.layout.item_test_multi_2;
            }

            @Override
            public int getItemViewType(int position, TestBean testBean) {
                return testBean.isTypeOne() ? 0 : 1;
            }
        });
    }

    @Override
    public void convert(Context context, CommonRecycleViewHolder viewHolder, TestBean testBean, int position) {
        // The holder keeps the layout it was inflated from, which tells which kind of row is being
        // bound; both kinds set the same text view.
        int layoutId = viewHolder.getLayoutId();
        if (layoutId == R.layout.item_test_multi_1) {
            viewHolder.setText(R.id.test_item_text, testBean.getName());
        }

        if (layoutId == R.layout.item_test_multi_2) {
            viewHolder.setText(R.id.test_item_text, testBean.getName());
        }
    }
}

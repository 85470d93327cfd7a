/*
 * Shows a two-column grid of tiles, each of which opens another screen. initData fills two
 * parallel arrays, target activity classes and dot colours, and both are indexed by the item
 * position. It then feeds the tile names from a string array resource into a RecyclerView adapter.
 * For each tile, the adapter's convert sets the name, tints the round dot, picks an icon and wires
 * a click that starts the activity for that position. The two tiles that share one activity also
 * get a title and their position as extras.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.second.activity.CarbonActivity;
import com.seltevel.qianxingdata.second.activity.CorpChooseActivity;
import com.seltevel.qianxingdata.second.activity.EnergyAnalysisActivity;
import com.seltevel.qianxingdata.second.activity.EnergyAttentionActivity;
import com.seltevel.qianxingdata.second.activity.GisActivity;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryFragmentPage extends BaseFragment {

  @Bind(R.id.recyclerview)
  RecyclerView mRecyclerView;

  /**
   * Activity to open for each tile position. Positions 0 and 2 share one class and are told apart
   * only by the extras set in the click handler.
   */
  private Class[] targetCls;
  private int[] colors;

  @Override
  protected View initContentView(LayoutInflater inflater) {
    // Inflated with no parent, so the root element's own layout parameters are not applied here.
    return inflater.inflate(R.layout.fragment_2, null);
  }

  @Override
  protected void initEvent() {
  }

  @Override
  protected void initData() {
    // Both arrays are read per tile at its position (targetCls on click, colors on bind), so they
    // are filled before the adapter is set.
    targetCls =
        new Class[] { CorpChooseActivity.class, EnergyAnalysisActivity.class, CorpChooseActivity.class,
            CarbonActivity.class, GisActivity.class, EnergyAttentionActivity.class };
    colors = new int[] { Color.parseColor("#41ed3d"), Color.parseColor("#3eedef"), Color.parseColor("#ffc555"),
        Color.parseColor("#29cb4f"), Color.parseColor("#2c91f9"), Color.parseColor("#fa6868") };
    // Two columns, scrolling vertically.
    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    // Positions come from getData's list, so the resource array may hold at most six names,
    // because position indexes targetCls and colors directly.
    mRecyclerView.setAdapter(new CommonRecyclerViewAdapter<String>(getContext(), getData(), R.layout.second_circle) {
      @Override
      public void convert(Context context, CommonRecycleViewHolder holder, String t, final int position) {
        holder.setText(R.id.item_textview, t);
        holder.setOnClickListener(R.id.cardview, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(QueryFragmentPage.this.getContext(), targetCls[position]);
            if (position == 0) {
              intent.putExtra("title", "企业能耗采集");
              // The position goes in as a string extra, for example "0", not as an int.
              intent.putExtra("position", position + "");
            } else if (position == 2) {
              intent.putExtra("title", "单耗能效对标");
              intent.putExtra("position", position + "");
            }
            Tools.startActivity(QueryFragmentPage.this.getContext(), intent);
          }
        });
        // 找到小圆点
        RelativeLayout circle = holder.getView(R.id.circle);
        // The cast requires the circle's background to be a GradientDrawable shape, whose fill is
        // then set to colors[position].
        GradientDrawable formShape = (GradientDrawable) circle.getBackground();
        formShape.setColor(colors[position]);
        // 找到方块内的图片
        ImageView imageView = holder.getView(R.id.image);
        // Each of positions 0 to 5 gets its own icon. Any other position keeps the image from the
        // layout.
        switch (position) {
          case 0:
            imageView.setImageResource(R.mipmap.clct_icon_1);
            break;
          case 1:
            imageView.setImageResource(R.mipmap.analysis_icon_1);
            break;
          case 2:
            imageView.setImageResource(R.mipmap.proof_icon_1);
            break;
          case 3:
            imageView.setImageResource(R.mipmap.stat_icon_1);
            break;
          case 4:
            imageView.setImageResource(R.mipmap.gis_icon_1);
            break;
          case 5:
            imageView.setImageResource(R.mipmap.alert_icon_1);
            break;
          default:
            break;
        }
      }
    });
  }

  @Override
  protected void sendAllRequest() {
  }

  private List<String> getData() {
    // Copied into an ArrayList because Arrays.asList returns a fixed-size list that cannot grow or
    // shrink.
    String[] array = getResources().getStringArray(R.array.second_tab_names);
    List<String> data = new ArrayList<>();
    data.addAll(Arrays.asList(array));
    return data;
  }
}

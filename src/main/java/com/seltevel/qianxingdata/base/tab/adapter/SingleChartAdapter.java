/*
 * Binds first-page models to RecyclerView rows that hold a bar chart with a line-chart twin, a
 * single line chart, a pie chart or a table. The item type support maps each model's chart type to
 * a view type, and each view type to a layout. convert chooses its branch from the holder's layout
 * id and builds MyBarChart, MyLineChart or MyPieChart wrappers. Their setData hooks turn the
 * model's chart data into library chart data through ChartTools. setFirNav stores a title that
 * convert shows on the first row.
 */
package com.seltevel.qianxingdata.base.tab.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.MultiItemCommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.adapter.recycle.MultiRecyclerViewItemTypeSupport;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MyBarChart;
import com.seltevel.qianxingdata.base.chart.MyLineChart;
import com.seltevel.qianxingdata.base.chart.MyPieChart;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.base.tab.model.FirPageModel;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SingleChartAdapter extends MultiItemCommonRecyclerViewAdapter<FirPageModel> {

    private int count = 6;
    private Context mContext;
    private List<FirPageModel> mDatas;

    /**
     * The title for the row at position 0, set through setFirNav and read in convert.
     */
    private String firTitle;
    private String sedTitle;
    private int firPosition;
    private int sedPosition;


    public SingleChartAdapter(Context context, List<FirPageModel> datas) {
        super(context, datas, new MultiRecyclerViewItemTypeSupport<FirPageModel>() {
            @Override
            public int getLayoutId(int viewType) {
                int resId = 0;
                // getItemViewType below only returns view types 0 to 3, so resId stays 0 only for
                // a view type that this support never produces.
                if (viewType == 0) resId = R.layout.list_item_barchart;
                else if (viewType == 1) resId = R.layout.list_item_linechart;
                else if (viewType == 2) resId = R.layout.list_item_piechart;
                else if (viewType == 3) resId = R.layout.table_layout;
                return resId;
            }

            @Override
            public int getItemViewType(int position, FirPageModel firPageModel) {
                // Unknown chart types fall back to 0, and so to the bar-chart layout.
                int typeId = 0;
                if (firPageModel.getChartType() == ChartType.TYPE_BARCHART) typeId = 0;
                else if (firPageModel.getChartType() == ChartType.TYPE_LINECHART) typeId = 1;
                else if (firPageModel.getChartType() == ChartType.TYPE_PIECHART) typeId = 2;
                else if (firPageModel.getChartType() == ChartType.TYPE_TABLE) typeId = 3;
                return typeId;
            }
        });
    }

    /**
     * Stores the first-row title; convert reads it each time position 0 is bound.
     */
    public void setFirNav(String firTitle,int firPosition) {
        this.firPosition = firPosition;
        this.firTitle = firTitle;
    }

    public void setSedNav(String sedTitle,int sedPosition) {
        this.sedTitle = sedTitle;
        this.sedPosition = sedPosition;
    }

    @Override
    public void convert(final Context context, CommonRecycleViewHolder viewHolder, final FirPageModel firPageModel,
                        int position) {

        // The branch is chosen by the holder's layout rather than by the model's type; the two
        // agree because each layout comes from a view type.
        int layoutId = viewHolder.getLayoutId();
        TextView title = viewHolder.getView(R.id.title);

        // Only the row at position 0 gets the title, and only when its layout has a view with the
        // id title and a non-empty title is set.
        if (StringUtils.isNotEmpty(firTitle) && position == 0 && title != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(firTitle);
            title.setVisibility(View.VISIBLE);
        }

        if (layoutId == R.layout.list_item_barchart) {

            final BarChart barChart = viewHolder.getView(R.id.barchart);
            // The bar layout carries both a bar chart and a line chart over the same chart data,
            // and the two buttons switch which one is visible.
            final LineChart lineChart = viewHolder.getView(R.id.linechart);

            viewHolder.setOnClickListener(R.id.barBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineChart.setVisibility(View.GONE);
                    barChart.setVisibility(View.VISIBLE);
                }
            });

            viewHolder.setOnClickListener(R.id.lineBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                }
            });

            // Both wrappers are created on every bind, whichever chart is currently visible, and
            // no reference to either one is kept.
            new MyLineChart(context, lineChart) {
                @Override
                protected LineData setData(LineChart chart) {

                    LineData data = ChartTools.parseLineChartData(firPageModel.getChartData());
                    return data;
                }

                @Override
                protected void setDatasetProperty(List<LineDataSet> datas) {
                    for (LineDataSet data : datas) {
                        data.enableDashedLine(10f, 5f, 0f);
                        data.enableDashedHighlightLine(10f, 5f, 0f);
                        data.setColor(Color.GREEN);
                        data.setCircleColor(Color.BLACK);
                        data.setLineWidth(1f);
                        data.setCircleRadius(3f);
                        data.setDrawCircleHole(false);
                        data.setValueTextSize(9f);
                        data.setDrawFilled(true);
                    }
                }
            };

            new MyBarChart(context, barChart) {
                @Override
                protected BarData setData(BarChart chart) {
                    BarData data = ChartTools.parseBarChartData(firPageModel.getChartData());
                    return data;
                }

                @Override
                protected void setDatasetProperty(List<BarDataSet> datas) {
                    for (BarDataSet dataSet : datas) {
                        // Sets the space between bars to 35 percent and the bar shadow color to
                        // green on every data set.
                        dataSet.setBarSpacePercent(35F);
                        dataSet.setBarShadowColor(Color.GREEN);
                    }
                }
            };
        }

        // The plain line layout gets one LineChart styled the same dashed green way as the twin
        // chart in the bar layout.
        if (layoutId == R.layout.list_item_linechart) {
            LineChart lineChart = viewHolder.getView(R.id.linechart);
            new MyLineChart(context, lineChart) {
                @Override
                protected LineData setData(LineChart chart) {
                    ChartDataModel.MyChartData lineData = firPageModel.getChartData();
                    // ChartTools turns the model's chart data into LineData; the bar and pie
                    // branches do the same with their own parsers.
                    LineData data = ChartTools.parseLineChartData(lineData);
                    return data;
                }

                @Override
                protected void setDatasetProperty(List<LineDataSet> datas) {
                    for (LineDataSet data : datas) {
                        data.enableDashedLine(10f, 5f, 0f);
                        data.enableDashedHighlightLine(10f, 5f, 0f);
                        data.setColor(Color.GREEN);
                        data.setCircleColor(Color.BLACK);
                        data.setLineWidth(1f);
                        data.setCircleRadius(3f);
                        data.setDrawCircleHole(false);
                        data.setValueTextSize(9f);
                        data.setDrawFilled(true);
                    }
                }
            };
        }

        if (layoutId == R.layout.list_item_piechart) {
            PieChart pieChart = viewHolder.getView(R.id.piechart);
            new MyPieChart(context, pieChart) {
                @Override
                protected PieData setData(PieChart chart) {
                    ChartDataModel.MyChartData data = firPageModel.getChartData();
                    PieData pieData = ChartTools.parsePieChartData(data);
                    return pieData;
                }

                @Override
                protected void setDatasetProperty(List<PieDataSet> datas) {
                    for (PieDataSet dataSet : datas) {
                        // Slices are separated by a space of 3 and move out by 5 when selected.
                        dataSet.setSliceSpace(3f);
                        dataSet.setSelectionShift(5f);
                    }
                }
            };
        }

        if (layoutId == R.layout.table_layout) {

            // Each map key is a header list and each value holds that table's rows. A header list
            // needs at least five strings: index 0 is the table title and 1 to 4 are the column
            // titles.
            Map<List<String>, List<ComparativeAnalysisTradeModel.ComparativeAnalysis>> tableData = firPageModel.getTableData();
            // This single list is shared by every adapter made in the loop; each pass refills it
            // with its own entry's rows.
            List<ComparativeAnalysisTradeModel.ComparativeAnalysis> datas = new ArrayList<>();
            datas.clear();
            for (Map.Entry<List<String>, List<ComparativeAnalysisTradeModel.ComparativeAnalysis>> entry : tableData.entrySet()) {

                List<String> headrs = entry.getKey();
                List<ComparativeAnalysisTradeModel.ComparativeAnalysis> data = entry.getValue();

                datas.clear();
                datas.addAll(data);
                CommonAdapter<ComparativeAnalysisTradeModel.ComparativeAnalysis> adapter = new CommonAdapter<ComparativeAnalysisTradeModel.ComparativeAnalysis>(context,
                        datas, R.layout.table_item_layout) {

                    @Override
                    public void convert(ViewHolder holder, ComparativeAnalysisTradeModel.ComparativeAnalysis model, int position) {
                        // Values are shown exactly as given, with no number formatting or arrow
                        // icons.
                        holder.setText(R.id.title1, model.getName());
                        holder.setText(R.id.title2, model.getConsume());//本期
                        holder.setText(R.id.title3, model.getAn());//同比
                        holder.setText(R.id.title4, model.getMom());//环比
                    }
                };

                // Every pass writes the same header views and sets a new adapter on the same grid.
                // What stays on screen is therefore the last entry that the map's iteration
                // yields, and with a one-entry map that is simply that entry.
                CustomGridView tableView = viewHolder.getView(R.id.first_page_table_view);
                viewHolder.setText(R.id.title, headrs.get(0));
                viewHolder.setText(R.id.title1, headrs.get(1));
                viewHolder.setText(R.id.title2, headrs.get(2));
                viewHolder.setText(R.id.title3, headrs.get(3));
                viewHolder.setText(R.id.title4, headrs.get(4));
                tableView.setAdapter(adapter);
            }
        }
    }
}

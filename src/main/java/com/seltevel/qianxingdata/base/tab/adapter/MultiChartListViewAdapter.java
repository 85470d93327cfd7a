/*
 * Binds a list of chart models to list rows that each hold a bar chart, a line chart, a pie chart
 * or a table. The anonymous MultiItemTypeSupport passed to the super constructor turns a model's
 * chart type into both a layout and a view type. convert then fills that row: charts go through
 * SingleChartCreator, while the pie legend and the table rows use nested CommonAdapters on grid
 * views. The pie branch needs the chart to be filled before its total and legend are read back
 * from it.
 */
package com.seltevel.qianxingdata.base.tab.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.MultiItemCommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.MultiItemTypeSupport;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.chart.SingleChartCreator;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.base.model.LegendModel;
import com.seltevel.qianxingdata.base.tab.model.MultiItemChartModel;
import com.seltevel.qianxingdata.base.tab.model.TableModel;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MultiChartListViewAdapter extends MultiItemCommonAdapter<MultiItemChartModel> {

    /**
     * Kept because SingleChartCreator and the nested CommonAdapters both need a Context.
     */
    private Context mContext;

    public MultiChartListViewAdapter(Context context, List<MultiItemChartModel> datas) {
        super(context, datas, new MultiItemTypeSupport<MultiItemChartModel>() {
            @Override
            public int getLayoutId(int position, MultiItemChartModel model) {
                // Any chart type outside the four constants falls back to the bar-chart layout.
                int layoutId = R.layout.overview_barchart_layout;
                switch (model.getCharType()) {
                    case ChartType.TYPE_BARCHART:
                        layoutId = R.layout.overview_barchart_layout;
                        break;

                    case ChartType.TYPE_LINECHART:
                        layoutId = R.layout.overview_linechart_layout;
                        break;

                    case ChartType.TYPE_PIECHART:
                        layoutId = R.layout.compare_piechart_layout;
                        break;

                    case ChartType.TYPE_TABLE:
                        layoutId = R.layout.compare_table_layout;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // This must cover every value getItemViewType can return (0 to 3), because list
                // views require each item's view type to be below this count.
                return 4;
            }

            @Override
            public int getItemViewType(int postion, MultiItemChartModel model) {
                // View types equal the ChartType constant values, and unknown types become 0,
                // which matches the bar layout that getLayoutId picks for them. So rows that share
                // a view type always share a layout, and recycled rows fit.
                int itemViewType = 0;
                switch (model.getCharType()) {

                    case ChartType.TYPE_BARCHART:
                        itemViewType = 0;
                        break;
                    case ChartType.TYPE_LINECHART:
                        itemViewType = 1;
                        break;
                    case ChartType.TYPE_PIECHART:
                        itemViewType = 2;
                        break;
                    case ChartType.TYPE_TABLE:
                        itemViewType = 3;
                        break;
                }
                return itemViewType;
            }
        });
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, MultiItemChartModel model, int position) {

        // Chart data wins: a model that has both chart data and a table model is drawn as a chart,
        // and the table branch runs only when chart data is null. A table-typed model that does
        // carry chart data gets no content at all.
        if (model.getChartData() != null) {

            if (model.getCharType() == ChartType.TYPE_BARCHART) {//柱状图

                holder.setText(R.id.title, model.getChartData().getDescribe());//图表名称
                // The bar-chart unit is fixed to tonnes, while the line and pie rows take their
                // unit from the chart data.
                holder.setText(R.id.unit,"（吨）");//图表单位
                BarChart barChart = holder.getView(R.id.barchart);
                SingleChartCreator.barChart(mContext,barChart,model.getChartData());

            } else if (model.getCharType() == ChartType.TYPE_LINECHART) {//折线图

                holder.setText(R.id.title,model.getChartData().getDescribe());//图表名称
                holder.setText(R.id.unit,"（" + model.getChartData().getUnit() + "）");//图表单位
                LineChart lineChart = holder.getView(R.id.linechart);
                SingleChartCreator.lineChart(mContext,lineChart,model.getChartData());

            } else if (model.getCharType() == ChartType.TYPE_PIECHART) {//饼状图

                holder.setText(R.id.title,model.getChartData().getDescribe());//图表名称
                holder.setText(R.id.unit,"（" + model.getChartData().getUnit() + "）");//图表单位
                PieChart pieChart = holder.getView(R.id.piechart);
                SingleChartCreator.pieChart(mContext,pieChart,model.getChartData());
                //设置饼状图中间文字
                pieChart.setCenterText(generateCenterSpannableText(pieChart.getData().getYValueSum() + ""));
                //加载饼状图中图例
                CustomGridView legendView = holder.getView(R.id.legend);
                //设置图例datas
                List<LegendModel> legendDatas = new ArrayList<>();
                // legendDatas is filled before the legend adapter is built, so the adapter starts
                // with the complete list.
                setupPieLegendData(pieChart, legendDatas);
                CommonAdapter<LegendModel> legendAdapter = new CommonAdapter<LegendModel>(mContext, legendDatas, R.layout.chart_legend) {
                    @Override
                    public void convert(ViewHolder holder, LegendModel model, int position) {
                        holder.setText(R.id.desc, model.getName());//图例名称
                        holder.setText(R.id.value, model.getValue());//图例百分比
                        TextView form = holder.getView(R.id.form);
                        // This cast needs the background of R.id.form to be a GradientDrawable, or
                        // it throws ClassCastException. Setting its color tints this entry's
                        // swatch.
                        GradientDrawable formShape = (GradientDrawable) form.getBackground();
                        formShape.setColor(model.getColor());//图例颜色
                    }
                };
                legendView.setAdapter(legendAdapter);

            }
        } else if (model.getTableModel() != null) {//表格

            if (model.getCharType() == ChartType.TYPE_TABLE) {

                // The "#.##" pattern keeps at most two decimals and drops trailing zeros:
                // "3.14159" shows as 3.14 and "5.0" as 5.
                final DecimalFormat df = new DecimalFormat("#.##");
                CustomGridView tableView = holder.getView(R.id.table_gridview);
                TableModel tableModel = model.getTableModel();
                holder.setText(R.id.title, tableModel.getTableName());
                // The header needs at least four column names; fewer throws
                // IndexOutOfBoundsException.
                holder.setText(R.id.title1, tableModel.getColumnNames().get(0));
                holder.setText(R.id.title2, tableModel.getColumnNames().get(1));
                holder.setText(R.id.title3, tableModel.getColumnNames().get(2));
                holder.setText(R.id.title4, tableModel.getColumnNames().get(3));

                List<ComparativeAnalysisTradeModel.ComparativeAnalysis> tableDatas = new ArrayList<>();
                // Copying into a new list means the grid adapter holds its own list rather than
                // the model's.
                tableDatas.addAll(tableModel.getTableDatas());
                CommonAdapter<ComparativeAnalysisTradeModel.ComparativeAnalysis> tableAdapter =new CommonAdapter<ComparativeAnalysisTradeModel.ComparativeAnalysis>(mContext,tableDatas,R.layout.table_item_layout) {
                    @Override
                    public void convert(ViewHolder holder, ComparativeAnalysisTradeModel.ComparativeAnalysis model, int position) {
                        if (StringUtils.isNotEmpty(model.getConsume())) {
                            // Float.parseFloat throws NumberFormatException on non-numeric text,
                            // so each of these fields must hold a number whenever it is non-empty.
                            holder.setText(R.id.title2, df.format(Float.parseFloat(model.getConsume())));
                        }
                        if (StringUtils.isNotEmpty(model.getAn())) {
                            holder.setText(R.id.title3, df.format(Float.parseFloat(model.getAn())) + "%");
                        }
                        if (StringUtils.isNotEmpty(model.getMom())) {
                            holder.setText(R.id.title4, df.format(Float.parseFloat(model.getMom())) + "%");
                        }
                        if (StringUtils.isNotEmpty(model.getName())) {
                            holder.setText(R.id.title1, model.getName());
                        }

                        ImageView monImage = holder.getView(R.id.mon_image);
                        ImageView anImage = holder.getView(R.id.an_image);

                        //根据同比环比数字加载箭头图标
                        if (StringUtils.isNotEmpty(model.getAn()) && StringUtils.isNotEmpty(model.getMom())) {
                            // Shows the down arrow when the text contains a minus sign or is
                            // exactly "0"; any other text, including "0.0", shows the up arrow.
                            if (model.getMom().contains("-") || model.getMom().equals("0")) {
                                monImage.setImageResource(R.mipmap.down_arrow_icon);
                            } else {
                                monImage.setImageResource(R.mipmap.up_arrow_icon);
                            }

                            if (model.getAn().contains("-") || model.getAn().equals("0")) {
                                anImage.setImageResource(R.mipmap.down_arrow_icon);
                            } else {
                                anImage.setImageResource(R.mipmap.up_arrow_icon);
                            }
                        }
                    }
                };
                tableView.setAdapter(tableAdapter);
            }
        }
    }

    /**
     * 饼状图中间文字
     *
     * @return
     */
    private SpannableString generateCenterSpannableText(String value) {

        // The sum sits on its own line between the label line and the tonne unit line, with a
        // blank line on each side. For example, a sum of 120.5 is shown as 120.5 in the middle of
        // the three lines.
        SpannableString s = new SpannableString("总能耗\n\n" + value + "\n\n吨");
        // Spans from 0 to the end, so every character is drawn at 1.5 times the view's text size;
        // 0 is passed as the span flags.
        s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length(), 0);
        return s;
    }

    /**
     * 饼状图中渲染图例数据
     *
     * @param pieChart
     * @param legendDatas
     */
    private void setupPieLegendData(PieChart pieChart, List<LegendModel> legendDatas) {
        //显示图例
        Legend legend = pieChart.getLegend();
        // Builds one legend row for each legend color except the last. Row i pairs color i with x
        // label i and with entry i's share of the total, formatted with "#.#". For example, five
        // colors give rows for indices 0 to 3, and an entry of 10 out of a total of 30 is 33.333,
        // shown as 33.3%.
        DecimalFormat df = new DecimalFormat("#.#");
        if (legend != null && legend.getColors().length > 0) {
            // Clearing first means a reused list never keeps rows from an earlier chart.
            legendDatas.clear();
            int[] colors = legend.getColors();
            if (colors.length - 1 > 0) {
                for (int i = 0; i < legend.getColors().length - 1; i++) {
                    LegendModel model = new LegendModel();
                    model.setColor(colors[i]);
                    model.setName(pieChart.getXValue(i));
                    // Dividing by a zero total would give NaN or infinity, so in that case every
                    // row shows 0.0% instead.
                    if (pieChart.getData().getYValueSum() != 0) {
                        double v = (pieChart.getData().getDataSet().getEntryForIndex(i).getVal() / pieChart.getData().getYValueSum()) * 100;
                        model.setValue(df.format(v) + "%");//设置百分比
                    } else if (pieChart.getData().getYValueSum() == 0) {
                        model.setValue("0.0" + "%");//设置百分比
                    }
                    legendDatas.add(model);
                }
            }
        }
    }
}

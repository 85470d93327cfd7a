/*
 * Static helpers with no shared state, grouped into Android UI conveniences, date-string builders
 * and sample chart data. The UI helpers read preferences, show toasts, start activities, measure
 * the screen and open a top-right popup menu, which uses Dp2Px for its margin. The version getters
 * both go through the private getPackageInfo lookup. The date helpers format Calendar values as
 * text, and getRangeDateString emits comma-terminated lists that String.split in convertStrToArray
 * breaks back into items. The chart builders fill ChartDataModel objects with random values for
 * display without a data source.
 */
package com.seltevel.qianxingdata.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.base.tab.model.FirPageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Tools {


    /**
     * 获取UserName
     *
     * @param ctx
     * @return
     */
    public static String getUserName(Context ctx) {
        // Reads the key "USERNAME" from the private preferences file of the same name and falls
        // back to "none" when nothing has been stored.
        SharedPreferences prefs = ctx.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
        String userName = prefs.getString("USERNAME", "none");
        return userName;
    }


    /**
     * 判断字符串是否全为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // A result of true needs a non-empty string whose every char passes Character.isDigit,
        // e.g. "123" gives true and "12a" gives false. The loop returns false at the first
        // non-digit, and an empty string never enters the loop. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        boolean b = false;
        if (!StringUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (Character.isDigit(str.charAt(i))) {
                    b = true;
                } else {
                    b = false;
                    return b;
                }
            }
        } else {
            return b;
        }
        return b;
    }

    /**
     * 显示吐司
     */
    public static void showToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示吐司
     */
    public static void showToast(Context context, String message, int gravity) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The x and y offsets of 0 place the toast exactly at the edge or centre the gravity
        // selects.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void startActivity(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        // setFlags replaces every flag, leaving only NEW_TASK. Android needs NEW_TASK when the
        // context is not an Activity, such as an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Intent intent) {
        // NEW_TASK is added to any flags already on the caller's intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's width in pixels for the window service of the given
        // context.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        return screenHeight;
    }

    /**
     * @methodDes 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * @methodDes 返回程序版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // If the lookup throws, the stack trace is printed and pi stays null, which the
            // version getters then dereference directly.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * dp转px
     *
     * @param dp
     * @return
     */
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 15dp at density 1.5 gives 22.5 + 0.5 = 23, and at density 2.0 gives 30.5, which
        // truncates to 30.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 弹出菜单
     *
     * @param activity
     */
    public static void showPopupWindow(Activity activity, List<String> menuDatas, int toolbarHeight) {

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is where the visible area starts below the status bar, so adding toolbarHeight
        // places the menu just under the toolbar. For example, 72 + 168 puts its top edge at
        // 240px.
        int yOffset = frame.top + toolbarHeight;//状态栏加toolbar的高度
        // With RIGHT gravity this x offset is measured inward from the right edge, giving a 15dp
        // margin.
        int xOffset = Dp2Px(activity, 15);
        final View menuView = activity.getLayoutInflater().inflate(R.layout.menu_listview_layout, null);
        final ListView ls = (ListView) menuView.findViewById(R.id.listview);

        // The final true makes the popup focusable, so it takes key and touch focus. Together with
        // outside touch, a tap outside it closes it.
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);

        // Each row shows its string, and any row click only dismisses the popup. No selection is
        // passed back to the caller.
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, menuDatas, R.layout.list_item_menu) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.textview, s);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        };
        ls.setAdapter(adapter);

        // Any view works as the anchor here because it is only used to find the window token, so
        // the inflated menu view itself is passed.
        popupWindow.showAtLocation(menuView, Gravity.RIGHT | Gravity.TOP, xOffset, yOffset);
    }

    /**
     * 将以“，”拼接的字符串变换为数组
     *
     * @param str
     * @return
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = null;
        // String.split drops trailing empty strings, so "a,b," yields two items. An empty input
        // yields a one-element array holding "".
        strArray = str.split(","); //拆分字符为"," ,然后把结果交给数组strArray
        return strArray;
    }

    /**
     * 获取时间段内的所有日期
     *
     * @param _type
     * @param _from
     * @param _to
     * @return
     */
    public static String getRangeDateString(String _type, String _from, String _to) {

        // The result accumulates each period as text followed by a comma. A parse failure leaves
        // whatever was built so far.
        String rangeVal = "";
        SimpleDateFormat sdf;
        int field = 0;
        // _type picks both the pattern and the step: "0" steps by days, "1" by months and "2" by
        // years.
        switch (_type) {
            case "0"://日
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                field = Calendar.DATE;
                break;
            case "1":
                sdf = new SimpleDateFormat("yyyy-MM");
                field = Calendar.MONTH;
                break;
            case "2":
                sdf = new SimpleDateFormat("yyyy");
                field = Calendar.YEAR;
                break;
            default:
                sdf = new SimpleDateFormat("");
                field = 0;
                break;

        }
        try {
            Date dBegin = sdf.parse(_from);
            Date dEnd = sdf.parse(_to);
            Calendar calBegin = Calendar.getInstance();
            calBegin.setTime(dBegin);
            // The end is exclusive because of before(dEnd). Days from D to D+3 give three entries,
            // D, D+1 and D+2, each with a trailing comma. Equal from and to give an empty result.
            while (calBegin.getTime().before(dEnd)) {
                rangeVal = rangeVal + sdf.format(calBegin.getTime()) + ",";
                System.out.println(sdf.format(calBegin.getTime()));
                if (field == Calendar.DATE) {
                    calBegin.add(Calendar.DATE, 1);//递增天
                } else if (field == Calendar.MONTH) {
                    calBegin.add(Calendar.MONTH, 1);//递增月
                } else if (field == Calendar.YEAR) {
                    calBegin.add(Calendar.YEAR, 1);//递增年
                }
            }

            // For years with an empty range, such as from equal to to, the result falls back to
            // the year before _to. Year Y becomes "Y-1," by parsing the formatted year as an int
            // and subtracting one.
            if (StringUtils.isEmpty(rangeVal) && _type.equals("2")) {

                long time = sdf.parse(_to).getTime();
                rangeVal = rangeVal + sdf.format(time);
                rangeVal = (Integer.parseInt(rangeVal) - 1) + ",";

            }
            System.out.println(rangeVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rangeVal;
    }

    /**
     * 第一天
     *
     * @return
     */
    public static String getFirstDayOfThisMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar lastDate = Calendar.getInstance();
        // Only the day of month is set to 1. The time of day stays current, but the yyyy-MM-dd
        // pattern hides it.
        lastDate.set(Calendar.DATE, 1);
        //设一为月初时间
        String today = sdf.format(lastDate.getTime());
        return today;
    }

    /**
     * 上上月第一天
     * @return
     */
    public static String getFirstDayOfLastLastMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar lastDate = Calendar.getInstance();
        // Moving to day 1 before subtracting months keeps the result on the first day, whatever
        // length the target month has.
        lastDate.set(Calendar.DATE, 1);//设一为月初时间
        lastDate.add(Calendar.MONTH, -2);//月份减二
        String today = sdf.format(lastDate.getTime());
        return today;
    }

    /**
     * 上月第一天
     *
     * @return
     */
    public static String getFirstDayOfLastMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DATE, 1);//设一为月初时间
        lastDate.add(Calendar.MONTH, -1);//月份减一
        String today = sdf.format(lastDate.getTime());
        return today;
    }

    /**
     * 上月最后一天
     *
     * @return
     */
    public static String getLastDayOfLastMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //最后一天
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DATE, 1);//设一为月初时间
        lastDate.add(Calendar.MONTH, -1);//月份减一
        // roll changes the day without carrying into the month, so day 1 wraps to the last day of
        // that same month. For example, the first of a 30-day month becomes the 30th.
        lastDate.roll(Calendar.DATE, -1);//日期回滚一天回到该月的最后一天
        String today = sdf.format(lastDate.getTime());//获得月末是几号
        return today;
    }

    /**
     * 今日
     *
     * @return
     */
    public static String getToday() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        String date = sdf.format(d);

        return date;
    }

    /**
     * 日期格式转换
     *
     * @return
     */
    public static String dateFormat(int _year, int _month, int _day) {
        // The month is used as given with no +1 offset, so callers passing Calendar's zero-based
        // month get it unchanged. Values 3 and 7 for month and day give "03" and "07".
        String s = "";

        String year = _year + "";
        String month = _month + "";
        String day = _day + "";

        if (StringUtils.isNotEmpty(year)
                && StringUtils.isNotEmpty(month)
                && StringUtils.isNotEmpty(day)) {

            if (month.length() == 1) {
                month = "0" + month;
            }
            if (day.length() == 1) {
                day = "0" + day;
            }

            s = year + "-" + month + "-" + day;
        }
        return s;
    }

    /**
     * 时间格式转换
     *
     * @return
     */
    public static String timeFormat(int _hour, int _minut, int _seconds) {
        String s = "";

        String hour = _hour + "";
        String minut = _minut + "";
        String seconds = _seconds + "";

        if (StringUtils.isNotEmpty(hour)
                && StringUtils.isNotEmpty(minut)
                && StringUtils.isNotEmpty(seconds)) {

            // Each single-digit part gets a leading zero, so 9, 5 and 30 become "09:05:30".
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (minut.length() == 1) {
                minut = "0" + minut;
            }
            if (seconds.length() == 1) {
                seconds = "0" + seconds;
            }

            s = hour + ":" + minut + ":" + seconds;
        }
        return s;
    }

    /**
     * 模拟折线图数据单条
     *
     * @return
     */
    public static List<ChartDataModel.MyChartData> getSingleChartData() {
        List<ChartDataModel.MyChartData> datas = new ArrayList<ChartDataModel.MyChartData>();

        // MyChartData and Data are inner classes, so each instance needs an enclosing
        // ChartDataModel, which is created fresh for every object here.
        ChartDataModel.MyChartData charModel = new ChartDataModel().new MyChartData();
        charModel.setChartType(ChartType.TYPE_LINECHART);
        charModel.setDescribe("这是折线图（单位：吨标准煤）");
        charModel.setUnit("这是单位");
        List<ChartDataModel.MyChartData.Data> chardata = new ArrayList<ChartDataModel.MyChartData.Data>();
        // Builds one line series of five points labelled "贵阳0" to "贵阳4".
        for (int i = 0; i < 5; i++) {

            ChartDataModel.MyChartData.Data data = new ChartDataModel().new MyChartData().new Data();

            data.setX("贵阳" + i);
            // The numeric addition runs before the string concatenation, so y is the text of a
            // double in the range [3, 100003).
            data.setY(Math.random() * 100000 + 3 + "");
            chardata.add(data);
        }
        charModel.setDatas(chardata);
        datas.add(charModel);

        return datas;
    }

    /**
     * 模拟折线图数据多条
     *
     * @return
     */
    public static List<ChartDataModel.MyChartData> getMultiChartData() {

        List<ChartDataModel.MyChartData> datas = new ArrayList<ChartDataModel.MyChartData>();

        // Builds nine separate series, each with its own six random points and an index appended
        // to its description.
        for (int i = 0; i < 9; i++) {

            ChartDataModel.MyChartData charModel = new ChartDataModel().new MyChartData();
            charModel.setChartType(ChartType.TYPE_LINECHART);
            charModel.setDescribe("这是折线图" + i);
            charModel.setUnit("这是单位");
            List<ChartDataModel.MyChartData.Data> chardata = new ArrayList<ChartDataModel.MyChartData.Data>();
            for (int j = 0; j < 6; j++) {

                ChartDataModel.MyChartData.Data data = new ChartDataModel().new MyChartData().new Data();

                data.setX("贵阳" + j);
                data.setY(Math.random() * 100000 + 3 + "");
                chardata.add(data);
            }
            charModel.setDatas(chardata);
            datas.add(charModel);
        }
        return datas;
    }

    /**
     * 单条图标测试数据
     *
     * @return
     */
    public static List<FirPageModel> getCharTestData() {

        ChartDataModel.MyChartData charModel = new ChartDataModel().new MyChartData();
        charModel.setChartType(ChartType.TYPE_LINECHART);
        charModel.setDescribe("这是折线图（单位：吨标准煤）");
        charModel.setUnit("这是单位");
        List<ChartDataModel.MyChartData.Data> chardata = new ArrayList<ChartDataModel.MyChartData.Data>();
        // One series of twenty random points is built here, and all five entries below share this
        // same object.
        for (int i = 0; i < 20; i++) {

            ChartDataModel.MyChartData.Data data = new ChartDataModel().new MyChartData().new Data();

            data.setX("贵阳" + i);
            data.setY(Math.random() * 100000 + 3 + "");
            chardata.add(data);
        }
        charModel.setDatas(chardata);

        //model
        ChartDataModel mData = new ChartDataModel();

        List<ChartDataModel.MyChartData> mModels = new ArrayList<>();
        mModels.add(charModel);

        mData.setSuccess(true);
        // The series list is stored through setMessage, and getMessage().get(0) later reads the
        // one series back from it.
        mData.setMessage(mModels);

        List<FirPageModel> list = new ArrayList<>();
        FirPageModel firModel;
        for (int i = 0; i < 5; i++) {
            firModel = new FirPageModel();
            firModel.setChartData(mData.getMessage().get(0));
            // Positions 0 and 2 get bar charts, and positions 1, 3 and 4 get line charts. All five
            // show the same data.
            if (i == 0) {
                firModel.setChartType(ChartType.TYPE_BARCHART);
            } else if (i == 1) {
                firModel.setChartType(ChartType.TYPE_LINECHART);
            } else if (i == 2) {
                firModel.setChartType(ChartType.TYPE_BARCHART);
            } else {
                firModel.setChartType(ChartType.TYPE_LINECHART);
            }

            // i always equals the list's current size, so inserting at index i appends.
            list.add(i, firModel);
        }
        return list;
    }

    /**
     * 图标数据测试数据
     *
     * @return
     */
    public static ChartDataModel getChartModel() {

        ChartDataModel mData = new ChartDataModel();
        List<ChartDataModel.MyChartData> ls = new ArrayList<ChartDataModel.MyChartData>();
        // The loop runs once, so the model holds one series of five points, and its description
        // ends in "0".
        for (int i = 0; i < 1; i++) {

            ChartDataModel.MyChartData charModel = new ChartDataModel().new MyChartData();
            charModel.setChartType(ChartType.TYPE_LINECHART);
            charModel.setDescribe("这是折线图（单位：吨标准煤）" + i);
            charModel.setUnit("这是单位");
            List<ChartDataModel.MyChartData.Data> chardata = new ArrayList<ChartDataModel.MyChartData.Data>();
            for (int j = 0; j < 5; j++) {

                ChartDataModel.MyChartData.Data data = new ChartDataModel().new MyChartData().new Data();

                data.setX("贵阳" + j);
                data.setY(Math.random() * 100000 + 3 + "");
                chardata.add(data);
            }
            charModel.setDatas(chardata);
            ls.add(charModel);
        }

        // The model is marked successful, with the generated series as its message list.
        mData.setSuccess(true);
        mData.setMessage(ls);
        return mData;
    }
}

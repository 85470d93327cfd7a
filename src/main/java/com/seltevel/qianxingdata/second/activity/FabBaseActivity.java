/*
 * A base activity that gives its subclasses a floating menu of six shortcut buttons to other
 * screens, with the button for the current screen hidden. init fills targetCls, has the subclass
 * set mFabType through setFabType, hides the matching button, then wires the menu toggle. A click
 * on any button starts the mapped screen and finishes this one. The bound menu and button fields
 * must already be set when init runs, because setFabVisiable and initFab dereference them.
 */
package com.seltevel.qianxingdata.second.activity;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.tools.Tools;

public abstract class FabBaseActivity extends BaseActivity {

    //start the target activity
    protected Class[] targetCls;

    /**
     * The value n hides button fabn in setFabVisiable. For example, 4 hides fab4.
     */
    protected final int FAB_TYPE_EnergyCollection = 1;
    protected final int FAB_TYPE_EnergyAnalysis = 2;
    protected final int FAB_TYPE_EngeryCompare = 3;
    protected final int FAB_TYPE_Carbon = 4;
    protected final int FAB_TYPE_EngeryAttention = 5;
    protected final int FAB_TYPE_EngeryGIS = 6;

    //this activity require
    protected int mFabType;

    @Bind(R.id.float_menu)
    FloatingActionMenu menu;

    @Bind(R.id.fab1)
    FloatingActionButton fab1;//能耗采集
    @Bind(R.id.fab2)
    FloatingActionButton fab2;//能耗分析
    @Bind(R.id.fab3)
    FloatingActionButton fab3;//能耗比对
    @Bind(R.id.fab4)
    FloatingActionButton fab4;//碳排放计算
    @Bind(R.id.fab5)
    FloatingActionButton fab5;//能耗关注
    @Bind(R.id.fab6)
    FloatingActionButton fab6;//能耗分布

    @Override
    protected void init() {

        // startActivity reads this array by fixed index, so reordering it changes which screen
        // each button opens.
        targetCls = new Class[]{CorpChooseActivity.class,EnergyAnalysisActivity.class,EnergyCompareActivity.class,CarbonActivity.class,EnergyAttentionActivity.class,TestGISActivity.class};

        // setFabType must come before setFabVisiable, because the switch reads mFabType.
        setFabType();

        setFabVisiable();

        initFab();
    }

    private void initFab() {

        // A touch outside an open menu closes it.
        menu.setClosedOnTouchOutside(true);
        menu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle opens the menu when it is closed and closes it when it is open. The true
                // argument animates the change.
                menu.toggle(true);
            }
        });
    }

    /**
     * @函数名称:setFabVisiable
     * @功能描述:
     * ①子类必须重写setFabType，设置mFabType的值
     * ②避免跳转当前所在的页面
     * @参数列表:
     * @返回值:
     */
    private void setFabVisiable() {

        // Each case sets all six buttons, so exactly one button is GONE.
        switch (mFabType){

            case FAB_TYPE_EnergyCollection :{
                fab1.setVisibility(View.GONE);
                fab2.setVisibility(View.VISIBLE);
                fab3.setVisibility(View.VISIBLE);
                fab4.setVisibility(View.VISIBLE);
                fab5.setVisibility(View.VISIBLE);
                fab6.setVisibility(View.VISIBLE);
            }  break;

            case FAB_TYPE_EnergyAnalysis:{
                fab1.setVisibility(View.VISIBLE);
                fab2.setVisibility(View.GONE);
                fab3.setVisibility(View.VISIBLE);
                fab4.setVisibility(View.VISIBLE);
                fab5.setVisibility(View.VISIBLE);
                fab6.setVisibility(View.VISIBLE);
            }  break;

            case FAB_TYPE_EngeryCompare:{
                fab1.setVisibility(View.VISIBLE);
                fab2.setVisibility(View.VISIBLE);
                fab3.setVisibility(View.GONE);
                fab4.setVisibility(View.VISIBLE);
                fab5.setVisibility(View.VISIBLE);
                fab6.setVisibility(View.VISIBLE);
            }  break;

            case FAB_TYPE_Carbon:{
                fab1.setVisibility(View.VISIBLE);
                fab2.setVisibility(View.VISIBLE);
                fab3.setVisibility(View.VISIBLE);
                fab4.setVisibility(View.GONE);
                fab5.setVisibility(View.VISIBLE);
                fab6.setVisibility(View.VISIBLE);
            }  break;

            case FAB_TYPE_EngeryAttention:{
                fab1.setVisibility(View.VISIBLE);
                fab2.setVisibility(View.VISIBLE);
                fab3.setVisibility(View.VISIBLE);
                fab4.setVisibility(View.VISIBLE);
                fab5.setVisibility(View.GONE);
                fab6.setVisibility(View.VISIBLE);
            }  break;

            case FAB_TYPE_EngeryGIS:{
                fab1.setVisibility(View.VISIBLE);
                fab2.setVisibility(View.VISIBLE);
                fab3.setVisibility(View.VISIBLE);
                fab4.setVisibility(View.VISIBLE);
                fab5.setVisibility(View.VISIBLE);
                fab6.setVisibility(View.GONE);
            }  break;
        }
    }

    /**
     * The generated binder attaches the click listeners for these six ids. The annotation list and
     * the binder must stay in step.
     */
    @OnClick({R.id.fab1, R.id.fab2, R.id.fab3, R.id.fab4, R.id.fab5, R.id.fab6})
    protected void startActivity(View view) {

        switch (view.getId()) {

            // fab1 and fab3 start the same class and differ only in their title and position
            // extras ("0" here, "2" for fab3).
            case R.id.fab1: {//能耗采集
                Tools.startActivity(getBaseContext(),new Intent(getBaseContext(),targetCls[0]).putExtra("title", "企业能耗采集").putExtra("position", "0"));
                // Finishing after the launch means moving between shortcut screens replaces this
                // activity instead of stacking it.
                this.finish();
            } break;

            case R.id.fab2: {//能耗分析
                // Starts targetCls[1] with no extras.
                Tools.startActivity(getBaseContext(),targetCls[1]);
                this.finish();
            } break;

            case R.id.fab3: {//能耗比对
                Tools.startActivity(getBaseContext(),new Intent(getBaseContext(),targetCls[0]).putExtra("title", "单耗能效对标").putExtra("position", "2"));
                this.finish();
            } break;

            case R.id.fab4: {//碳排放计算
                Tools.startActivity(getBaseContext(),targetCls[3]);
                this.finish();
            } break;

            case R.id.fab5: {//能耗关注
                Tools.startActivity(getBaseContext(),targetCls[4]);
                this.finish();
            } break;

            case R.id.fab6: {//能耗分布
                Tools.startActivity(getBaseContext(),targetCls[5]);
                this.finish();
            } break;

            // Any other id does nothing.
            default:break;
        }
    }

    /**
     * @函数名称:setFabType
     * @功能描述:设置不显示的Fab按钮
     * @参数列表:
     * @返回值:
     */
    protected abstract void  setFabType();
}

/*
 * Hosts one TestFirstFragmentPage in the R.id.content container of activity_first_page, and adds
 * that fragment only on a fresh start.
 */
package com.astuetz;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.tab.fragment.TestFirstFragmentPage;

/**
 * 显示带滑动页头的首页 TestFirstFragmentPage
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * API 11 以下的 View 没有 translationY，页头要改用 scrollTo 移动
	 */
	public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_page);
		// On recreation the fragment manager restores the existing fragment itself, so adding
		// another here would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new TestFirstFragmentPage()).commit();
		}
	}
}

/*
 * Shows a TagCloudView filled with 25 generated Child tags and toasts the code of whichever tag is
 * tapped.
 */
package com.seltevel.qianxingdata.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class TagChildActivity extends AppCompatActivity {

	private TagCloudView normalTagView;

    private List<Child> AllTagsNormal = new ArrayList<Child>(0);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_child);
        normalTagView = (TagCloudView) findViewById(R.id.normalTag);


        // name gains one A after each use, so the labels run A0, AA1, AAA2 up to 25 A's followed
        // by 24, and the codes run code0 to code24.
        String name = "A";
        for (int i = 0; i < 25; i++){
            Child child = new Child();
            child.setChild(name + i);
            name += "A";
            child.setCode("code" + i);
            AllTagsNormal.add(child);
        }

        // The tags are set only once the whole list is built, and the click listener shows the
        // tapped child's code rather than its label.
        normalTagView.setObTags(AllTagsNormal);
        normalTagView.setOnObTagClickListener(new TagCloudView.OnObTagClickListener() {
            @Override
            public void onObTagClick(Child child) {
                Tools.showToast(getBaseContext(), child.getCode());
            }
        });
	}
}

/*
 * Toggles a loading indicator between visible and gone, ignoring a null view, so callers need not
 * check it before starting or stopping.
 */
package com.seltevel.qianxingdata.tools;

import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;

public class Loading {
    public static void startLoading(AVLoadingIndicatorView avi)
    {
        if(avi!=null)
        {
            avi.setVisibility(View.VISIBLE);
        }
    }
    public static void stopLoading(AVLoadingIndicatorView avi)
    {
        if(avi!=null)
        {
            avi.setVisibility(View.GONE);
        }
    }
}

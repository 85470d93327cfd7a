/*
 * Declares one method that returns an untyped Object, which callers must cast.
 */
package com.seltevel.qianxingdata.base.interf;

public interface FragmentDataListener {
    Object getData2Fragment();
}

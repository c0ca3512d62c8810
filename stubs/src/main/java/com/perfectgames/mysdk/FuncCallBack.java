// Stand-in for the maker's SDK (com.perfectgames.mysdk): a no-argument callback.
package com.perfectgames.mysdk;

public interface FuncCallBack {
    void onCallBack();
}

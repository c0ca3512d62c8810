// Stand-in for the maker's SDK (com.perfectgames.mysdk): called only when a reward video has earned its reward.
package com.perfectgames.mysdk;

public interface VideoCallBack {
    void onVideoFinished();
}

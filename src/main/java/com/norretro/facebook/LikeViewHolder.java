/*
 * Holds the five text views of one like-list row, each looked up once by resource name through
 * ResourceHelper, so the adapter can reuse them without repeating the lookups; it also keeps the
 * adapter that created it.
 */
package com.norretro.facebook;

import android.view.View;
import android.widget.TextView;

import com.sdk.util.ResourceHelper;

class LikeViewHolder {
    final LikeListAdapter owner;
    TextView likeCountText;
    TextView likeRewardText;
    TextView likeResultImageText;
    TextView likeRewardButton;
    TextView likeResultText;

    public LikeViewHolder(LikeListAdapter owner, View view){
        this.owner = owner;
        // The row view must contain all five ids; findViewById returns null for a missing one,
        // leaving that field null.
        likeCountText = (TextView) view.findViewById(ResourceHelper.getViewId("like_count_text"));
        likeRewardText = (TextView) view.findViewById(ResourceHelper.getViewId("like_reward_text"));
        likeResultImageText = (TextView) view.findViewById(ResourceHelper.getViewId("like_result_image_text"));
        likeRewardButton = (TextView) view.findViewById(ResourceHelper.getViewId("like_reward_btn"));
        likeResultText = (TextView) view.findViewById(ResourceHelper.getViewId("like_result_text"));
    }
}

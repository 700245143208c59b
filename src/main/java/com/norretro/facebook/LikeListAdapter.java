package com.norretro.facebook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The like activities' rows: goal, reward, and the report button or, once reported, the result.
 */
class LikeListAdapter extends BaseAdapter {
    final FbLikeView likeView;
    private List<FacebookData> items = new ArrayList<FacebookData>();

    LikeListAdapter(FbLikeView likeView) {
        this.likeView = likeView;
    }

    void setItems(List<FacebookData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    FacebookData getData(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(likeView.getContext())
                    .inflate(ResourceHelper.getLayoutId("vsgm_tony_fb_like_item"), parent, false);
            LikeViewHolder created = new LikeViewHolder(this, convertView);
            created.likeRewardButton.setOnClickListener(new ReportClickListener(this));
            convertView.setTag(created);
        }
        LikeViewHolder holder = (LikeViewHolder) convertView.getTag();
        FacebookData data = getData(position);
        boolean reported = data.status == 1;
        holder.likeCountText.setText(likeView.getContext().getString(ResourceHelper.getStringId("vsgm_tony_like_count"), data.count));
        holder.likeRewardText.setText(data.reward);
        holder.likeRewardButton.setTag(position);
        holder.likeRewardButton.setVisibility(reported ? View.GONE : View.VISIBLE);
        holder.likeResultImageText.setVisibility(reported ? View.VISIBLE : View.GONE);
        holder.likeResultText.setVisibility(reported ? View.VISIBLE : View.GONE);
        holder.likeResultText.setText(data.result);
        return convertView;
    }
}

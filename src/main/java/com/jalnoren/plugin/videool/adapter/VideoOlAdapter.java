/*
 * Binds each video item to a list row: the cover image, the name, the selected or unselected
 * styling, a hot or new tag, and a downloaded marker. The shared selectedPosition is compared with
 * each row's layout position while binding. setSelectedPosition refreshes the whole list only when
 * the value changes. setDataWithSelection stores the new selection before handing over the data,
 * so the rebind that follows already sees it.
 */
package com.jalnoren.plugin.videool.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.manager.VideoDownloadManager;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;

/**
 * 观看视频列表适配器
 */
public class VideoOlAdapter extends BaseAdapter<VideoOlItemBean> {
    /**
     * -1 means that no row is selected, because layout positions are never negative.
     */
    private int selectedPosition = -1;

    public interface OnItemSelectedListener {
        void onItemSelected(VideoOlItemBean item);
    }

    public VideoOlAdapter() {
        // The adapter starts with no data; rows appear only after data is set.
        super(R.layout.adapter_video, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoOlItemBean item) {
        ImageView ivTv = holder.getView(R.id.iv_tv);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivTag = holder.getView(R.id.iv_tag);
        ImageView ivDown = holder.getView(R.id.iv_down);

        //设置item
        String icon = item.getCoverUrl();

        // 判断url是否是网络url,不是网络url加上前缀
        if (!TextUtils.isEmpty(icon) && !icon.startsWith("http")) {
            icon = UrlUtil.getUrl4ResourceUrl() + icon;
        }
        // The same default circle image serves as both the placeholder and the error image.
        BBImageLoader.loadImage(
                ivIcon,
                icon,
                new ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.ic_default_circle)
                        .setErrorResId(R.mipmap.ic_default_circle)
                        .build());
        tvName.setText(item.getName());

        // 根据item position 确认选中样式
        if (selectedPosition == holder.getLayoutPosition()) {
            ivTv.setImageResource(R.mipmap.icon_video_list_tv_selected);
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv_selecte));
        } else {
            ivTv.setImageResource(R.mipmap.icon_video_list_tv);
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv));
        }

        // 判断是否显示hot/new
        if (item.isHot()) {
            ivTag.setImageResource(R.mipmap.icon_video_tag_hot);
            ivTag.setVisibility(View.VISIBLE);
        } else if (item.isNew()) {
            ivTag.setImageResource(R.mipmap.icon_video_tag_new);
            ivTag.setVisibility(View.VISIBLE);
        } else {
            // Every branch sets visibility, so a reused view holder never keeps a tag from the
            // item it showed before.
            ivTag.setVisibility(View.GONE);
        }

        // 判断是否已下载
        if (VideoDownloadManager.getInstance().isDownloaded(item)) {
            ivDown.setVisibility(View.VISIBLE);
        } else {
            ivDown.setVisibility(View.GONE);
        }
    }

    public void setDataWithSelection(List<VideoOlItemBean> data, int selectedPosition) {
        // The selection is set before setData so that the rebinding setData causes already uses
        // the new position.
        this.selectedPosition = selectedPosition;
        super.setData(data);
    }

    /**
     * 获取当前选中位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // Setting the same position again skips notifyDataSetChanged, which avoids a full list
        // rebind.
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}

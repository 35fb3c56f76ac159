/*
 * Shows a row of post pictures in a RecyclerView. setPictures replaces the backing list and
 * refreshes, onCreateViewHolder builds a square PhotoImageView for each cell, and onBindViewHolder
 * hands each cell its BBSPictureInfo. Item clicks reach the holder through internalListener, which
 * forwards them to whatever listener is set at click time.
 */
package com.tencent.wework.colleague.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.colleague.controller.PhotoGridAdapter;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSPictureInfo;

import java.util.Arrays;
import java.util.LinkedList;

import unnamed.Logger4;
import unnamed.ThemeColors;

public class BbsPictureAdapter extends RecyclerView.Adapter<BbsPictureViewHolder> {

    /**
     * Positions here match adapter positions; setPictures clears and refills it.
     */
    public LinkedList<BBSPictureInfo> pictureInfos = new LinkedList<>();

    @Override
    public BbsPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoImageView imageView = new PhotoImageView(parent.getContext(), null);
        imageView.setBackgroundResource(ThemeColors.bbsPhotoBackground);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each cell is itemSize square with itemSpacing to its right, so spacing sits between
        // items and after the last one.
        final ViewGroup.MarginLayoutParams marginLayoutParams = new RecyclerView.LayoutParams(PhotoGridAdapter.itemSize,
                PhotoGridAdapter.itemSize);
        marginLayoutParams.rightMargin = PhotoGridAdapter.itemSpacing;
        imageView.setLayoutParams(marginLayoutParams);
        return new BbsPictureViewHolder(imageView, internalListener);
    }

    @Override
    public void onBindViewHolder(BbsPictureViewHolder holder, int position) {
        BBSPictureInfo bbsPictureInfo = pictureInfos.get(position);
        holder.adapter = this;
        holder.photoView.setDefaultClickedMask(true);
        // Logs under the PostBodyView tag with the position and picUrl of each bind.
        Logger4.log("PostBodyView", "onBindViewHolder, pos: " + position + ", " + holder.photoView + ", " + bbsPictureInfo.picUrl);
        holder.bind(bbsPictureInfo);
    }

    @Override
    public int getItemCount() {
        return pictureInfos.size();
    }

    /**
     * A null array leaves the list empty; notifyDataSetChanged rebinds every visible cell either
     * way.
     */
    public void setPictures(BBSPictureInfo[] picturesInfo) {
        pictureInfos.clear();
        if (picturesInfo != null) {
            pictureInfos.addAll(Arrays.asList(picturesInfo));
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Handed to every holder at creation; because it reads listener on each event, calling
     * setListener later still affects existing holders, and events are dropped while listener is
     * null.
     */
    public OnItemClickListener internalListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (BbsPictureAdapter.this.listener != null) {
                BbsPictureAdapter.this.listener.onItemClick(view, position);
            }

        }

        @Override
        public void onItemLongClick(View view, int position) {
            if (BbsPictureAdapter.this.listener != null) {
                BbsPictureAdapter.this.listener.onItemLongClick(view, position);
            }
        }
    };
}

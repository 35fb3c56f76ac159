/*
 * Adapts a list of photo paths to a RecyclerView grid of PhotoImageView cells, with an optional
 * trailing "add" tile. The item count is capped at maxCount. The add tile disappears once the
 * photos reach the cap. A single internal listener sends taps on the add tile to AddListener and
 * taps on photos to ItemClickListener by position. GridSpacingDecoration adds spacing on the
 * assumption of five cells per row.
 */
package com.tencent.wework.colleague.controller;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DimenResource;
import unnamed.DrawableResource;

public class PhotoGridAdapter extends RecyclerView.Adapter<AzIndexer> {

  public static final int itemSize = WwUtil.getDimensionPixelSize3(DimenResource.photoGridItemSize);
  public static final int bottomMargin = WwUtil.dpToPxInt(0.0F);
  public static final int itemSpacing = WwUtil.getDimensionPixelSize3(DimenResource.photoGridSpacing);
  public static final int imagePlaceholder = DrawableResource.photoPlaceholder;
  public static final int addButtonImage = DrawableResource.photoAddButton;

  public interface ItemClickListener {

    void onItemClick(int index);
  }

  public interface AddListener {

    void onAddClick();
  }

  public int maxCount = 9;
  public List<String> photoPaths = new ArrayList<String>();
  public ItemClickListener itemClickListener;
  public AddListener addListener;
  public final boolean showAddButton;
  /**
   * Installed on every bound holder. It compares the tapped index with getAddButtonPosition at tap
   * time, so it routes correctly after the photo list changes.
   */
  public ItemClickListener internalClickListener = new ItemClickListener() {
    @Override
    public void onItemClick(int index) {
      if (index == getAddButtonPosition()) {
        if (addListener != null) {
          addListener.onAddClick();
        }
      } else {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(index);
        }
      }
    }
  };

  public PhotoGridAdapter(boolean showAddButton) {
    this.showAddButton = showAddButton;
  }

  public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Uses the layout position of the attached child view and the number of currently attached
      // children, not the adapter item count.
      int itemPosition = parent.getChildLayoutPosition(view);
      int rowOffset = 5;

      if (itemPosition < rowOffset) {
        outRect.top = 0;
      } else {
        outRect.top = itemSpacing;
      }
      int itemCount = parent.getChildCount() - 1;
      // With 7 attached children, itemCount is 6 and rowNum is 1, so positions 5 and above count
      // as the last row and get bottomMargin.
      int rowNum = itemCount / rowOffset;
      if (itemPosition >= rowNum * rowOffset) {
        outRect.bottom = bottomMargin;
      } else {
        outRect.bottom = 0;
      }
    }
  }

  @Override
  public void onBindViewHolder(AzIndexer baseViewHolder, int viewPosition) {

    if (viewPosition == getAddButtonPosition()) {
      // The add tile binds an empty path, so only the add-button drawable is shown.
      baseViewHolder.photoView.setImage("", addButtonImage);
    } else {
      baseViewHolder.photoView.setImage(photoPaths.get(viewPosition), imagePlaceholder);
    }

    baseViewHolder.clickListener = internalClickListener;
    baseViewHolder.photoView.setDefaultClickedMask(true);
  }

  @Override
  public AzIndexer onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
    PhotoImageView view = new PhotoImageView(viewGroup.getContext(), null);

    // Each cell is itemSize + itemSpacing wide and also gets a right margin of itemSpacing.
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemSize + itemSpacing,
            itemSize);
    layoutParams.rightMargin = itemSpacing;

    view.setLayoutParams(layoutParams);
    view.setMaskType(3);

    return new AzIndexer(view);
  }

  /**
   * For example, 3 photos with the add button give 4 items and an add position of 3. With 9 photos
   * the position is -1, because the cap leaves no room for the add tile.
   */
  public int getAddButtonPosition() {
    if (!showAddButton) {
      return -1;
    }
    if (photoPaths.size() >= getMaxCount()) {
      return -1;
    }
    return getItemCount() - 1;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later changes to it appear after the
   * next notify.
   */
  public void bindData(List<String> photoPaths) {
    if (photoPaths == null) {
      this.photoPaths = new ArrayList<String>();
    } else {
      this.photoPaths = photoPaths;
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // With the add button, 3 photos give 4 items and 9 photos give 9, since the cap hides the add
    // tile.
    return showAddButton ? Math.min(photoPaths.size() + 1, getMaxCount())
            : Math.min(photoPaths.size(), getMaxCount());
  }

  public void setPhotosArray(String[] pictureUrlsArray) {
    if (pictureUrlsArray == null) {
      photoPaths = new ArrayList<String>();
    } else {
      // Arrays.asList gives a fixed-size list backed by the array.
      photoPaths = Arrays.asList(pictureUrlsArray);
    }
    notifyDataSetChanged();
  }

  public int getMaxCount() {
    return maxCount;
  }

  public String[] getPhotoPathsArray() {
    return photoPaths.toArray(new String[photoPaths.size()]);
  }

  public int getPhotoCount() {
    return photoPaths.size();
  }

  public List<String> getPhotoPaths() {
    return new ArrayList<String>(photoPaths);
  }

  public void setAddListener(AddListener addListener) {
    this.addListener = addListener;
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}

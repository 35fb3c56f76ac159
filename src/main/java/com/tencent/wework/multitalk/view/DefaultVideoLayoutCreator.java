/*
 * Shared singleton that builds video tiles: layout type 1 gets a GroupVideoLayout and any other
 * type a SingleVideoLayout. needsRecreate checks the holder stored in a layout's tag against that
 * same choice, so callers rebuild only when the type no longer matches.
 */
package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.wecall.talkroom.model.TalkRoomModel;

public class DefaultVideoLayoutCreator
  implements VideoFrameRenderer.VideoLayoutCreator
{
  public static final DefaultVideoLayoutCreator INSTANCE = new DefaultVideoLayoutCreator();
  
  public static DefaultVideoLayoutCreator getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public RelativeLayout createItem(Context context, long id, int index, int layoutType, TalkRoomModel.CacheInfo frame)
  {
    if (layoutType == 1) {
      return GroupVideoLayout.create(context, id, index, frame);
    }
    return SingleVideoLayout.create(context, id, index, frame);
  }
  
  @Override
  public boolean needsRecreate(RelativeLayout layout, int index, int layoutType)
  {
    // A null tag fails the instanceof check and asks for recreation; a null layout or a tag of
    // another type throws, which also returns true.
    try
    {
      VideoFrameRenderer holder = (VideoFrameRenderer)layout.getTag();
      if (layoutType == 1) {
        return !(holder instanceof GroupVideoLayout);
      }
      return !(holder instanceof SingleVideoLayout);
    }
    catch (Exception e) {}
    return true;
  }
}

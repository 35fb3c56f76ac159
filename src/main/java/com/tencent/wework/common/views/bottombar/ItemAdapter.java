package com.tencent.wework.common.views.bottombar;

import com.tencent.wework.choosecontact.views.MultiSelectAdapter;

/** The entries of the bottom selection bar: the selection bars' adapter (members as avatars, other entries by name). */
public class ItemAdapter extends MultiSelectAdapter {
}

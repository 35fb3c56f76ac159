package unnamed;

import com.tencent.wework.R;

/** Layouts of the cloud disk's folder screen. */
public final class LayoutIds3 {
    public static final int cloud_disk_fragment = R.layout.cloud_disk_fragment;

    private LayoutIds3() {
    }
}

/*
 * Keeps one process-wide holder for a work-log RecyclerView adapter. init builds a new
 * WorkLogAdapter, gives the RecyclerView either a grid layout with PhotoGridAdapter.spanCount
 * columns or a horizontal linear one, attaches the adapter and keeps it. The remaining methods
 * forward to whichever adapter the last init created.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprise.worklog.controller.PhotoGridAdapter;

import java.util.List;

/**
 * 公用的列表 rv 管理，单例模式
 */

public class WorkLogListManager {

    public WorkLogAdapter adapter;
    public static volatile WorkLogListManager INSTANCE;

    public static WorkLogListManager getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // keep two threads from each creating an instance.
        if (INSTANCE == null) {
            synchronized (WorkLogListManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WorkLogListManager();
                }
            }
        }
        return INSTANCE;
    }


    public void init(SuperActivity activity, RecyclerView rv, int type, boolean isGrid,
                     ItemClickListener2 onItemClickListener, ItemLongClickListener onItemLongClickListener) {
        WorkLogAdapter newAdapter = new WorkLogAdapter(activity, type, isGrid, onItemClickListener, onItemLongClickListener);
        if (isGrid) {
            rv.setLayoutManager(new GridLayoutManager(activity, PhotoGridAdapter.spanCount));
        } else {
            rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        }
        newAdapter.attachToRecyclerView(rv);
        adapter = newAdapter;
    }

    /**
     * adapter stays null until init runs, so this and the other forwarding calls need init first.
     */
    public void setItems(List<ChatMessageData> items) {
        adapter.setItems(items);
    }

    public byte[][] getData(){
        return adapter.getData();
    }

    public List<ChatMessageData> getItems(){
        return adapter.getItems();
    }

    public void notifyDataChanged(){
        adapter.notifyDataChanged();
    }

    public void setKeys(List<String> keys){
        adapter.setKeys(keys);
    }
}

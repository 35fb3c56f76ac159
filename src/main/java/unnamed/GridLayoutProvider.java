/*
 * Turns a contact list into grid layout rows. Contacts are first filtered; then up to four
 * self-corp contacts that are external or marked share one top row, and every other kept contact
 * gets its own row in input order.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 宫格布局管理器
 */
public class GridLayoutProvider extends BaseLayoutProvider{


    @Override
    public List<LayoutRow> buildLayoutItems(VoipMeetingAdapter adapter, List<ContactItem3> items){

        List<ContactItem3> selfCorpList = new ArrayList<>();
        // The two conditions exclude each other (isSelfCorp against !isSelfCorp), so no item is
        // added twice; other-corp items are kept only when sCheckDisplayFlags is on and they have
        // a head URL or a custom name.
        for(ContactItem3 item : items){
            if(item.isSelfCorp){
                selfCorpList.add(item);
            }

            if(!item.isSelfCorp && ContactItem3.sCheckDisplayFlags && (item.hasHeadUrl || item.hasCustomName)){
                selfCorpList.add(item);
            }
        }

        List<ContactItem3> topSelfCorpItems = new LinkedList<>();
        List<ContactItem3> top2OthersItems = new LinkedList<>();

        // 最多置顶4个
        int countMax = 4;

        int count = 0;
        for(ContactItem3 item : selfCorpList){
            // Example: six marked self-corp items and one kept other-corp item give one
            // MultiItemRow of four, followed by three SingleItemRows.
            if(count < countMax && item.isSelfCorp && (item.isExternal || item.isMarked)){
                count++;
                topSelfCorpItems.add(item);
            }else{
                top2OthersItems.add(item);
            }
        }

        //将所有item转换成LayoutItem模型
        List<LayoutRow> layout = new LinkedList<>();
        // When the top group is empty no row is added for it, so the list may start directly with
        // single rows.
        if(topSelfCorpItems.size() > 0){
            layout.add(new MultiItemRow(topSelfCorpItems, true));
        }

        for(ContactItem3 item : top2OthersItems){
            layout.add(new SingleItemRow(item, true));
        }

        return layout;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(){
        return itemDecoration;
    }

    @Override
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(){
        return spanSizeLookup;
    }
}

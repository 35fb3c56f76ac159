package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The rows of a customer list: one customer a row, by its shown name. Its index maps each first letter of the
 * names (upper case, "#" for any other first character) to the first row under it, in the order of the rows.
 */
public class CustomerListAdapter extends BaseAdapter {
    private final List<CustomerManageDefine_Customer> customers = new ArrayList<>();
    private final Map<String, Integer> indexMap = new LinkedHashMap<>();

    public void updateData(List<CustomerManageDefine_Customer> list) {
        customers.clear();
        if (list != null) {
            customers.addAll(list);
        }
        indexMap.clear();
        for (int i = 0; i < customers.size(); i++) {
            String key = indexKey(nameOf(customers.get(i)));
            if (!indexMap.containsKey(key)) {
                indexMap.put(key, i);
            }
        }
        notifyDataSetChanged();
    }

    /** The customer's shown name, once its user is looked up. */
    private static String nameOf(CustomerManageDefine_Customer customer) {
        customer.getUser();
        return customer.getName();
    }

    private static String indexKey(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public List<CustomerManageDefine_Customer> getDataList() {
        return customers;
    }

    /** The customer of the row, or null for a position outside the rows. */
    public CustomerManageDefine_Customer getCustomer(int position) {
        return position >= 0 && position < customers.size() ? customers.get(position) : null;
    }

    public Map<String, Integer> getIndexMap() {
        return indexMap;
    }

    public boolean isIndexEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int position) {
        return getCustomer(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setPadding(WwUtil.dip2px(16f), WwUtil.dip2px(14f), WwUtil.dip2px(16f), WwUtil.dip2px(14f));
        CustomerManageDefine_Customer customer = customers.get(position);
        CustomerManageDefine_Customer.CorpInfo corp = customer.getCorpInfo();
        String corpName = corp == null || corp.corpName == null || corp.corpName.isEmpty() ? "" : "  @" + corp.corpName;
        row.setText(String.format(Locale.ROOT, "%s%s", nameOf(customer), corpName));
        return row;
    }
}

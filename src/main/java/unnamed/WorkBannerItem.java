package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

/**
 * A tab of the customer-service tool panel (its work banner), built from the server's banner item: its id, title,
 * description (a web tab's address), icon (url, else a picture of the app), kind and order, and the app it opens
 * (corp app detail, or a mini program's id, name, page and user name).
 */
public class WorkBannerItem {
    private WwCustomer.BannerItem item;
    private long itemId;
    private String title = "";
    private String description = "";
    private String imageUrl = "";
    private int defaultImage;
    private int type;
    private int order;
    private long appId;
    private WwOpenapi.WSNewCorpAppDetail appDetail;
    private byte[] appIdBytes;
    private String appName;
    private String pagePath;
    private String username;

    public void setItem(WwCustomer.BannerItem item) {
        this.item = item;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getId() {
        return itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public String getDescription() {
        return description;
    }

    /** The tab's icon: url, shown as defaultImage while it loads or when there is none. */
    public void setImage(String url, int defaultImage) {
        this.imageUrl = url == null ? "" : url;
        this.defaultImage = defaultImage;
    }

    public String getImage() {
        return imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** What a click does: the banner's kind. */
    public int getActionType() {
        return type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppDetail(WwOpenapi.WSNewCorpAppDetail appDetail) {
        this.appDetail = appDetail;
    }

    public void setAppIdBytes(byte[] appIdBytes) {
        this.appIdBytes = appIdBytes;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "WorkBannerItem{id=" + itemId + ", type=" + type + ", title=" + title + ", order=" + order + ", appId=" + appId + "}";
    }
}

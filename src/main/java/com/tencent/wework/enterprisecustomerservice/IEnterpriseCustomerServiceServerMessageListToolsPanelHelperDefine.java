package com.tencent.wework.enterprisecustomerservice;

import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.pb.AppletAttrProto;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/** Types of the customer-service tool panel's customer page. */
public interface IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine {

    /** One row of the customer page: a header (the customer), a titled text, an image remark, tags, an address … */
    class CustomerInfo {
        /** The row's layout; the panel's list picks it by ordinal. */
        public enum ViewType {
            HEADER, CONTENT, IMAGE_REMARK_CONTENT, LABLE_CONTENT, ADDRESS_CONTENT, URL_CONTENT, APP_CONTENT
        }

        private int viewType = ViewType.CONTENT.ordinal();
        private User user;
        private String title = "";
        private String description = "";
        private String image;
        private int defaultImage;
        private int iconRes;
        private List<CustomerTagItem> tagList = new ArrayList<>();
        private ExternalInfo externalInfo;

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }

        public void setTitle(String title) {
            this.title = title == null ? "" : title;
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

        /** The row's picture: url, shown as defaultImage while it loads or when there is none. */
        public void setImage(String image, int defaultImage) {
            this.image = image;
            this.defaultImage = defaultImage;
        }

        public String getImage() {
            return image;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setTagList(List<CustomerTagItem> tagList) {
            this.tagList = tagList == null ? new ArrayList<>() : tagList;
        }

        public List<CustomerTagItem> getTagList() {
            return tagList;
        }

        public void setExternalInfo(ExternalInfo externalInfo) {
            this.externalInfo = externalInfo;
        }

        public ExternalInfo getExternalInfo() {
            return externalInfo;
        }
    }

    /**
     * One of a customer's own attributes (the corp's custom fields): its title and text, and its kind: TYPE_URL for a
     * web link, TYPE_APP for a mini program, else the attribute's own field type.
     */
    class ExternalInfo {
        public static final int TYPE_URL = 113;
        public static final int TYPE_APP = 114;

        public final String title;
        public final String content;
        public final int type;
        public final AppletAttrProto.AttrInfo attr;

        public ExternalInfo(String title, String content, int type, AppletAttrProto.AttrInfo attr) {
            this.title = title;
            this.content = content;
            this.type = type;
            this.attr = attr;
        }
    }
}

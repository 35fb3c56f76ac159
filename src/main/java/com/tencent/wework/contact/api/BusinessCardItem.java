package com.tencent.wework.contact.api;

import java.io.Serializable;

/** A business card shown with a contact: its id and image. */
public class BusinessCardItem implements Serializable {
    public long cardId;
    public String imageUrl = "";
}

package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.weworklocal.foundation.observer.IBusinessCardObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.EngineStore;

/**
 * A business card as the engine keeps it: the card (WwBusinesscard.BusinessCard, table
 * "businesscard" by card id) and, for a card shared with the account, its sharing record
 * (WwBusinesscard.SharedBusinessCard, table "businesscard.shared"). Observers hear update().
 */
public class BusinessCard {
    public static final String TABLE = "businesscard";
    public static final String TABLE_SHARED = "businesscard.shared";

    private final long id;
    private final List<IBusinessCardObserver> observers = new CopyOnWriteArrayList<>();

    public BusinessCard(long id) {
        this.id = id;
    }

    /** Stores the card (and its sharing record when given) and answers its wrapper. */
    public static BusinessCard save(WwBusinesscard.BusinessCard card, WwBusinesscard.SharedBusinessCard shared) {
        long id = card.cardId == null ? 0L : card.cardId.id;
        EngineStore.get().put(TABLE, id, card);
        if (shared != null) {
            EngineStore.get().put(TABLE_SHARED, id, shared);
        }
        return new BusinessCard(id);
    }

    public long getId() {
        return id;
    }

    /** The card's record; an empty one when the store has none. */
    public WwBusinesscard.BusinessCard requestBusinessCardInfo() {
        WwBusinesscard.BusinessCard c = EngineStore.get().find(TABLE, id);
        if (c == null) {
            c = new WwBusinesscard.BusinessCard();
            c.cardId = new WwBusinesscard.BusinessCardId();
            c.cardId.id = id;
        }
        return c;
    }

    /** The card's sharing record; null for a card not shared with the account. */
    public WwBusinesscard.SharedBusinessCard requestSharedBusinessCardInfo() {
        return EngineStore.get().find(TABLE_SHARED, id);
    }

    /** The card's image; an empty one when it has none. */
    public WwBusinesscard.ImageInfo getImageInfo() {
        WwBusinesscard.ImageInfo image = requestBusinessCardInfo().image;
        return image == null ? new WwBusinesscard.ImageInfo() : image;
    }

    public void AddObserver(IBusinessCardObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void RemoveObserver(IBusinessCardObserver observer) {
        observers.remove(observer);
    }

    /** Replaces the card's record and tells the observers. */
    public void update(WwBusinesscard.BusinessCard card) {
        EngineStore.get().put(TABLE, id, card);
        for (IBusinessCardObserver o : observers) {
            o.OnUpdate(this);
        }
    }

    /** The card's fields of the type (WwBusinesscard.FieldInfo.type), in the card's order. */
    public List<WwBusinesscard.FieldInfo> getFieldList(int type) {
        List<WwBusinesscard.FieldInfo> out = new java.util.ArrayList<>();
        WwBusinesscard.FieldInfo[] fields = requestBusinessCardInfo().fieldList;
        if (fields != null) {
            for (WwBusinesscard.FieldInfo f : fields) {
                if (f != null && f.type == type) {
                    out.add(f);
                }
            }
        }
        return out;
    }
}

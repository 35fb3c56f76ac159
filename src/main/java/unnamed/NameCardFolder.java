package unnamed;

import com.tencent.weworklocal.foundation.model.BusinessCard;

import java.util.ArrayList;
import java.util.List;

/** A folder of business cards: its name and the cards in it. */
public class NameCardFolder {
    private final String name;
    private final List<BusinessCard> cards = new ArrayList<>();

    public NameCardFolder(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    public List<BusinessCard> getCards() {
        return cards;
    }
}

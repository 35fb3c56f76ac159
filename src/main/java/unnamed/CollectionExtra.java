package unnamed;

/** Extra data a favourite may carry (CollectionEntity.extra); nothing fills it yet. */
public class CollectionExtra {
}

package unnamed;

/** Watches one favourite (CollectionEntity.observer). */
public interface CollectionObserver {
}

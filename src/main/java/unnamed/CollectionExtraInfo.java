package unnamed;

/** Extra information kept with a favourite (CollectionEntity.extraInfo). */
public class CollectionExtraInfo {
}

package unnamed

/** The limits on a document's members: when it counts as large, and how many outside members may join and edit (0: none known). */
class DocMemberLimit {
    var largeThreshold = 0
    var extMemberLimit = 0
    var extEditCollabLimit = 0
}

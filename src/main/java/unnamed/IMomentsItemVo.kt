package unnamed

/** A page of the moments item list, as MomentsItemViewModel's repository hands it on; its callers read no member of it. */
interface IMomentsItemVo

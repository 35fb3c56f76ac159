package unnamed

/** The request param of the moments item list; its callers read no field of it. */
class MomentsItemBean

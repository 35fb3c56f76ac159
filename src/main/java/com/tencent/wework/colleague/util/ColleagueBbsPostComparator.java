/*
 * Orders ColleagueBbsPost items for sorting by one of several rules, picked by the OrderType
 * stored at construction and switched on in compare. The priority rules first rank posts by a
 * group number from getSortGroup or getBasePriority, higher first. They then break ties by create
 * or update time, newest first, and last by compareByPostId with swapped arguments.
 */
package com.tencent.wework.colleague.util;

import java.util.Comparator;

import unnamed.ColleagueBbsPost;

public class ColleagueBbsPostComparator implements Comparator<ColleagueBbsPost> {
    /**
     * Read on every compare call; a null value makes the switch throw NullPointerException.
     */
    public OrderType orderType;

    public enum OrderType {
        ORDER_TYPE_DEFAULT,
        ORDER_TYPE_FOLLOWED,
        ORDER_TYPE_CREATED,
        ORDER_TYPE_COMMENT_TIME_PRIORITY,
        ORDER_TYPE_CREATE_TIME_PRIORITY,
        ORDER_TYPE_HOT_PRIORITY
    }

    public ColleagueBbsPostComparator(OrderType orderType) {
        this.orderType = orderType;
    }

    public static ColleagueBbsPostComparator create(OrderType orderType) {
        return new ColleagueBbsPostComparator(orderType);
    }

    @Override
    public int compare(ColleagueBbsPost lhs, ColleagueBbsPost rhs) {
        switch (orderType) {
            case ORDER_TYPE_CREATED:
                return compareByCreated(lhs, rhs);
            case ORDER_TYPE_FOLLOWED:
                return compareByFollowed(lhs, rhs);
            case ORDER_TYPE_COMMENT_TIME_PRIORITY:
                return compareByCommentTimePriority(lhs, rhs);
            case ORDER_TYPE_CREATE_TIME_PRIORITY:
                return compareByCreateTimePriority(lhs, rhs);
            case ORDER_TYPE_HOT_PRIORITY:
                return compareByHotPriority(lhs, rhs);
            // Every pair compares equal, so a stable sort such as List.sort keeps the input order.
            case ORDER_TYPE_DEFAULT:
            default:
                return 0;
        }
    }

    /**
     * Strong and weak pinned posts (5 and 4) sort ahead of plain ones (2) but behind group 6;
     * within a group the latest updateTime wins.
     */
    public int compareByCommentTimePriority(ColleagueBbsPost a, ColleagueBbsPost b) {
        if (a == b) {
            return 0;
        }

        int priorityA = getBasePriority(a);
        int priorityB = getBasePriority(b);

        // Descending: a at 4 and b at 5 gives 1, so b comes first.
        if (priorityA != priorityB) {
            return priorityB - priorityA;
        }

        // Among weak-pinned posts, getTopType 0 goes before a nonzero type; pairs that are both
        // zero or both nonzero fall through to the time checks.
        if (priorityA == 4) {
            if (a.getTopType() == 0 && a.getTopType() != b.getTopType()) {
                return -1;
            }
            if (b.getTopType() == 0 && b.getTopType() != a.getTopType()) {
                return 1;
            }
        }

        if (priorityA == 6) {
            return compareByCreateTime(a, b);
        }

        // With a at 100 and b at 200 this gives 100, placing b first.
        int timeDiff = b.postInfo.updateTime - a.postInfo.updateTime;
        if (timeDiff != 0) {
            return timeDiff;
        }

        // Swapped arguments reverse compareByPostId's order to match the newest-first time keys.
        return b.compareByPostId(a);
    }

    /**
     * Groups come from getSortGroup without the flag32 group, and ties within a group use
     * createTime rather than updateTime.
     */
    public int compareByCreateTimePriority(ColleagueBbsPost a, ColleagueBbsPost b) {
        if (a == b) {
            return 0;
        }

        int groupA = getSortGroup(a, false);
        int groupB = getSortGroup(b, false);

        if (groupA != groupB) {
            return groupB - groupA;
        }

        if (groupA == 6) {
            return compareByCreateTime(a, b);
        }

        int createTimeDiff = b.postInfo.createTime - a.postInfo.createTime;
        if (createTimeDiff != 0) {
            return createTimeDiff;
        }

        return b.compareByPostId(a);
    }

    public int compareByCreated(ColleagueBbsPost a, ColleagueBbsPost b) {
        if (a == b) {
            return 0;
        }
        int createTimeDiff = b.postInfo.createTime - a.postInfo.createTime;
        if (createTimeDiff != 0) {
            return createTimeDiff;
        }
        return b.compareByPostId(a);
    }

    public int compareByFollowed(ColleagueBbsPost a, ColleagueBbsPost b) {
        if (a == b) {
            return 0;
        }

        int linkTimeDiff = b.getLinkTime() - a.getLinkTime();
        if (linkTimeDiff != 0) {
            return linkTimeDiff;
        }

        return b.compareByPostId(a);
    }

    /**
     * Passing true lets hasFlag32 posts form group 3, ahead of plain ones in group 2.
     */
    public int compareByHotPriority(ColleagueBbsPost a, ColleagueBbsPost b) {
        if (a == b) {
            return 0;
        }

        int groupA = getSortGroup(a, true);
        int groupB = getSortGroup(b, true);

        if (groupA != groupB) {
            return groupB - groupA;
        }

        if (groupA == 6) {
            return compareByCreateTime(a, b);
        }

        int updateTimeDiff = b.postInfo.updateTime - a.postInfo.updateTime;
        if (updateTimeDiff != 0) {
            return updateTimeDiff;
        }

        return b.compareByPostId(a);
    }

    public final int compareByCreateTime(ColleagueBbsPost a, ColleagueBbsPost b) {
        int createTimeDiff = b.postInfo.createTime - a.postInfo.createTime;
        if (createTimeDiff != 0) {
            return createTimeDiff;
        }
        return b.compareByPostId(a);
    }

    /**
     * Checks run in order, so a post with both hasFlag16 and hasFlag8 lands in group 1; a null
     * post gets 0 and sorts last.
     */
    public int getSortGroup(ColleagueBbsPost post, boolean includeFlag32) {
        if (post == null) {
            return 0;
        }
        if (post.hasFlag16()) {
            return 1;
        }
        if (post.hasFlag8()) {
            return 6;
        }
        if (includeFlag32 && post.hasFlag32()) {
            return 3;
        }
        return 2;
    }

    /**
     * Null, hasFlag16 and hasFlag8 map as in getSortGroup; then isSetTopStrong (5) is checked
     * before isSetTopWeak (4).
     */
    public int getBasePriority(ColleagueBbsPost post) {
        if (post == null) {
            return 0;
        }
        if (post.hasFlag16()) {
            return 1;
        }
        if (post.hasFlag8()) {
            return 6;
        }
        if (post.isSetTopStrong()) {
            return 5;
        }
        if (post.isSetTopWeak()) {
            return 4;
        }
        return 2;
    }
}

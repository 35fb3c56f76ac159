/*
 * Tracks which spans of comment ids have already been loaded, as a list of inclusive ranges.
 * addCommentRange appends the min-to-max id span of each batch unsorted; mergeRanges then sorts
 * the list by lower bound and fuses overlapping neighbours. isRangeLoaded and trimRange scan that
 * list and stop early on a range starting at or past the query end, which only holds once
 * mergeRanges has run since the last add. trimRange shrinks a requested span by cutting off ends
 * that loaded ranges already cover.
 */
package unnamed;

import android.util.RangeCompat;

import com.tencent.wework.colleague.controller.postdetail.ReplyListLoader;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PostCommentRangeTracker {
    /**
     * Compares lower bounds only, so after sorting, ranges that can overlap sit next to each
     * other.
     */
    public static Comparator<RangeCompat<Long>> lowerBoundComparator =
            new Comparator<RangeCompat<Long>>() {
                @Override
                public int compare(RangeCompat<Long> lhs, RangeCompat<Long> rhs) {
                    return Long.compare(lhs.getLower(), rhs.getLower());
                }
            };

    /**
     * mergeRanges replaces this list rather than editing it, so references taken earlier stop
     * tracking later merges.
     */
    public LinkedList<RangeCompat<Long>> ranges = new LinkedList<RangeCompat<Long>>();

    public PostCommentRangeTracker() {}

    public boolean isRangeLoaded(long startInclusive, long endInclusive) {
        final RangeCompat<Long> range =
                new RangeCompat<Long>(startInclusive, endInclusive);

        for (final RangeCompat<Long> r : ranges) {
            if (r.contains(range)) {
                if (ReplyListLoader.logEnabled) {
                    DebugLog.v(
                            "ReplyListLoader",
                            String.format(
                                    "%s.contains: [%s, %s]",
                                    r.toString(),
                                    startInclusive,
                                    endInclusive));
                }
                return true;
            }

            // The contains check runs before this break, so a range starting exactly at
            // endInclusive is still tested before the scan stops.
            if (endInclusive <= r.getLower()) {
                break;
            }
        }
        return false;
    }

    public RangeCompat<Long> addCommentRange(
            final List<ColleagueBbsProtocol.PostCommentInfo> comments) {
        if (comments == null || comments.isEmpty()) {
            return null;
        }

        // Entries with a null info or id are skipped; if every entry is skipped, null is returned
        // and nothing is recorded. Ids 12, 7, 30 give [7, 30], which also counts ids between them
        // that were not in the batch.
        Long minId = null;
        Long maxId = null;
        for (ColleagueBbsProtocol.PostCommentInfo info : comments) {
            if (info == null || info.id == null) {
                continue;
            }
            if (minId == null || minId > info.id.commentId) {
                minId = info.id.commentId;
            }
            if (maxId == null || maxId < info.id.commentId) {
                maxId = info.id.commentId;
            }
        }

        if (minId == null || maxId == null) {
            return null;
        }

        final RangeCompat range = new RangeCompat<Long>(minId, maxId);
        ranges.add(range);
        return range;
    }

    public void mergeRanges() {
        // Sorting first means each range needs comparing only with the running candidate, not with
        // every earlier range.
        Collections.sort(ranges, lowerBoundComparator);

        final LinkedList<RangeCompat<Long>> mergedRanges =
                new LinkedList<RangeCompat<Long>>();
        RangeCompat<Long> candidate = null;
        for (final RangeCompat<Long> range : ranges) {
            if (candidate == null) {
                candidate = range;
                continue;
            }
            // For example, [1,5], [4,9], [12,15] become [1,9] and [12,15].
            if (overlaps(candidate, range)) {
                candidate = candidate.extend(range);
            } else {
                mergedRanges.add(candidate);
                candidate = range;
            }
        }
        // The last candidate is still pending after the loop; it is null only for an empty list,
        // which leaves an empty list.
        if (candidate != null) {
            mergedRanges.add(candidate);
        }
        ranges = mergedRanges;
    }

    public RangeCompat<Long> trimRange(long startInclusive, long endInclusive) {
        final RangeCompat<Long> range =
                new RangeCompat<Long>(startInclusive, endInclusive);
        try {
            RangeCompat<Long> lower = null;
            // The first overlapping range from the front counts only when it starts at or before
            // the request start; its overlap then moves the start up to that overlap's upper
            // bound, so the endpoint is shared with the loaded range.
            for (final RangeCompat<Long> r : ranges) {
                if (overlaps(range, r)) {
                    if (startInclusive < r.getLower()) {
                        lower = null;
                    } else {
                        lower = range.intersect(r);
                    }
                    break;
                }
                if (endInclusive <= r.getLower()) {
                    lower = null;
                    break;
                }
            }

            RangeCompat<Long> upper = null;
            // Mirror of the forward scan from the back end. With ranges [1,10] and [20,30],
            // request [5,25] trims to [10,20].
            for (final RangeCompat<Long> r : new ReverseIterable<RangeCompat<Long>>(ranges)) {
                if (overlaps(range, r)) {
                    if (endInclusive > r.getUpper()) {
                        upper = null;
                    } else {
                        upper = range.intersect(r);
                    }
                    break;
                }
                if (startInclusive >= r.getUpper()) {
                    upper = null;
                    break;
                }
            }

            if (lower != null) {
                startInclusive = lower.getUpper();
            }
            if (upper != null) {
                endInclusive = upper.getLower();
            }
            // When one loaded range covers both ends, the bounds cross: with [1,30] loaded,
            // request [5,25] yields start 25 and end 5, swapped back to [5,25].
            if (startInclusive > endInclusive) {
                long tmp = startInclusive;
                startInclusive = endInclusive;
                endInclusive = tmp;
            }

            if (ReplyListLoader.logEnabled) {
                DebugLog.v(
                        "ReplyListLoader",
                        String.format(
                                "trim: %s -> [%s, %s]",
                                range.toString(),
                                startInclusive,
                                endInclusive));
            }

            return new RangeCompat<Long>(startInclusive, endInclusive);
        } catch (final Exception e) {
        }
        // Any exception during trimming falls back to the untouched request.
        return range;
    }

    // Two ranges overlap when their intersection can be built without an exception.
    public static boolean overlaps(
            final RangeCompat<Long> range1, final RangeCompat<Long> range2) {
        try {
            range1.intersect(range2);
            return true;
        } catch (final Exception e) {
        }
        return false;
    }

    @Override
    public String toString() {
        // The field is public, so outside code can set it to null.
        if (ranges == null) {
            return "[null]";
        }
        return ranges.toString();
    }
}

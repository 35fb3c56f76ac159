package unnamed;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The posts one board list shows (all posts, followed, created ...), kept in the order of its
 * comparator. A post stands once: adding a post that is already held replaces the older copy.
 */
public class PostDataSource {
    /** Source id of the list of all posts. */
    public static final int ALL = 0;

    public int sourceId;
    private final List<ColleagueBbsPost> posts = new ArrayList<>();
    private Comparator<ColleagueBbsPost> comparator;

    /** Tells whether a post is left out of a list. */
    public interface PostFilter {
        boolean accept(ColleagueBbsPost post);
    }

    public synchronized void setComparator(Comparator<ColleagueBbsPost> comparator) {
        this.comparator = comparator;
        sort();
    }

    public synchronized List<ColleagueBbsPost> getPosts() {
        return new ArrayList<>(posts);
    }

    public synchronized void clear() {
        posts.clear();
    }

    public void addAll(List<ColleagueBbsPost> list) {
        addPosts(list);
    }

    public synchronized void addPosts(List<ColleagueBbsPost> list) {
        if (list == null) {
            return;
        }
        for (ColleagueBbsPost post : list) {
            if (post == null) {
                continue;
            }
            int index = posts.indexOf(post);
            if (index < 0) {
                posts.add(post);
            } else if (!post.isOutdatedBy(posts.get(index))) {
                posts.set(index, post);
            }
        }
        sort();
    }

    public synchronized ColleagueBbsPost getPost(ColleagueBbsProtocol.BBSPostId postId) {
        for (ColleagueBbsPost post : posts) {
            if (post.postInfo != null && ColleagueBbsUtil.isSamePostId(post.postInfo.id, postId)) {
                return post;
            }
        }
        return null;
    }

    public synchronized boolean removePost(ColleagueBbsPost post) {
        return post != null && posts.remove(post);
    }

    /** Replaces the held copy of the post that info names; a post not held is not added. */
    public synchronized boolean updatePostInfo(ColleagueBbsProtocol.PostCompleteInfo info) {
        if (info == null) {
            return false;
        }
        ColleagueBbsPost post = getPost(info.id);
        if (post == null) {
            return false;
        }
        post.setInfo(info);
        sort();
        return true;
    }

    public synchronized void updatePostInfo(List<ColleagueBbsProtocol.PostCompleteInfo> infos) {
        if (infos == null) {
            return;
        }
        for (ColleagueBbsProtocol.PostCompleteInfo info : infos) {
            updatePostInfo(info);
        }
    }

    /** Copies the counters of meta onto the held post it names; true when one was changed. */
    public synchronized boolean applyMeta(ColleagueBbsProtocol.PostMetaInfo meta) {
        if (meta == null) {
            return false;
        }
        ColleagueBbsPost post = getPost(meta.id);
        return post != null && ColleagueBbsUtil.applyPostMeta(post.postInfo, meta);
    }

    private void sort() {
        if (comparator != null) {
            Collections.sort(posts, comparator);
        }
    }
}

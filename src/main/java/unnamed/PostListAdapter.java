/*
 * Feeds a list view of posts. bindData keeps the full list in allPosts and a filtered list in
 * posts, which getCount, getView and the lookup methods read. getView inflates a row layout only
 * for a new view and caches its child views in a ViewHolder stored as the view tag. The holder
 * then fills the title, summary, flag icons, author name and counts for the post at that position,
 * highlighting the current keyword. setFilter re-binds at once, while a new keyword from
 * setKeyword shows up only when rows are next drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseAdapter {
    /**
     * Text highlighted in each row's title and summary. Null or empty means no highlighting.
     */
    public String keyword;
    /**
     * Rows actually shown, derived from allPosts by filterPosts. With no filter it is the same
     * list object as allPosts.
     */
    public List<ColleagueBbsPost> posts = new ArrayList<>();
    public Context context;
    public PostDataSource.PostFilter filter;
    /**
     * Last unfiltered list passed to bindData, kept so that setFilter can filter it again.
     */
    private List<ColleagueBbsPost> allPosts = new ArrayList<>();

    public PostListAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<ColleagueBbsPost> posts) {
        // A null list is treated as empty, so allPosts and posts are never null after binding.
        if (posts == null) {
            posts = new ArrayList<>();
        }
        this.allPosts = posts;
        this.posts = filterPosts(posts);
        Logger3.log(Log.INFO, "PostListAdapter", "bindData after filter, size: " + this.posts.size());
        // Makes the list view query getCount again and rebuild the visible rows.
        notifyDataSetChanged();
    }

    /**
     * With no filter, the caller's list itself becomes the adapter's list. Otherwise a new list is
     * built without the posts for which the filter's accept returns true.
     */
    public final List<ColleagueBbsPost> filterPosts(List<ColleagueBbsPost> posts) {
        if (filter == null) {
            return posts;
        }
        List<ColleagueBbsPost> newPosts = new ArrayList<>();
        for (ColleagueBbsPost post : posts) {
            if (filter.accept(post)) {
                continue;
            }
            newPosts.add(post);
        }
        return newPosts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a fresh row is inflated. Recycled rows reuse the
        // holder found through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(PostResource.LayoutRes.postItem, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.topBar = (ViewGroup) convertView.findViewById(PostResource.IdRes.topBarId);
            holder.iconContainer = (ViewGroup) convertView.findViewById(PostResource.IdRes.iconContainerId);
            holder.tagContainer = (ViewGroup) convertView.findViewById(PostResource.IdRes.tagContainerId);
            holder.contentView = (EmojiconTextView) convertView.findViewById(PostResource.IdRes.contentViewId);
            holder.authorIcon = (ImageView) convertView.findViewById(PostResource.IdRes.authorIconId);
            holder.locationIcon = (ImageView) convertView.findViewById(PostResource.IdRes.locationIconId);
            holder.typeIcon = (ImageView) convertView.findViewById(PostResource.IdRes.typeIconId);
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            // On pad layouts the content and summary views get a negative bottom margin of the
            // dimension's size, pulling the next view up; elsewhere the margin is 0. This is set
            // once per inflated row, not on each bind.
            contentLayoutParams.bottomMargin = ViewLayoutUtil.instance.isPadLayout() ? 0 - context.getResources().getDimensionPixelSize(PostResource.DimenRes.contentBottomMargin) : 0;
            holder.contentView.setLayoutParams(contentLayoutParams);
            holder.summaryView = (EmojiconTextView) convertView.findViewById(PostResource.IdRes.summaryViewId);
            LinearLayout.LayoutParams summaryLayoutParams = (LinearLayout.LayoutParams) holder.summaryView.getLayoutParams();
            summaryLayoutParams.bottomMargin = ViewLayoutUtil.instance.isPadLayout() ? 0 - context.getResources().getDimensionPixelSize(PostResource.DimenRes.summaryBottomMargin) : 0;
            holder.summaryView.setLayoutParams(summaryLayoutParams);
            holder.titleView = (TextView) convertView.findViewById(PostResource.IdRes.titleViewId);
            holder.countView = (TextView) convertView.findViewById(PostResource.IdRes.countViewId);
            holder.timeView = (TextView) convertView.findViewById(PostResource.IdRes.timeViewId);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ColleagueBbsPost post = posts.get(position);
        // Both branches set a background because a recycled row may still carry the other one.
        if (post.isShowBlueBar()) {
            ViewLayoutUtil.instance.setBackground(holder.iconContainer, ColorResolver.getDrawable(context, PostResource.DrawableRes.blueBarBackground));
        } else {
            ViewLayoutUtil.instance.setBackground(holder.iconContainer, ColorResolver.getDrawable(context, PostResource.DrawableRes.plainBackground));
        }
        // Only the first row gets the extra top margin. Other positions reset it to 0 because the
        // recycled view may have been at position 0 before.
        if (position == 0) {
            ViewLayoutUtil.instance.setTopMargin(holder.topBar, context.getResources().getDimensionPixelSize(PostResource.DimenRes.firstItemTopMargin));
        } else {
            ViewLayoutUtil.instance.setTopMargin(holder.topBar, 0);
        }
        // contentView receives the post title and titleView the author name.
        holder.bindContent(context, post, keyword);
        holder.bindSummary(context, post, keyword);
        holder.bindIcons(post);
        holder.bindTitle(post);
        // The read count and the comment count are set on every bind, so recycled rows never keep
        // a previous post's numbers.
        holder.countView.setText(String.valueOf(post.postInfo.readCount));
        holder.bindCommentCount(post);
        return convertView;
    }

    /**
     * Reapplies the new filter to the posts last bound and skips the work when that list is
     * empty.
     */
    public void setFilter(PostDataSource.PostFilter filter) {
        this.filter = filter;
        if (!this.allPosts.isEmpty()) {
            bindData(this.allPosts);
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position: getPost then returns null,
     * and the resulting exception is caught here.
     */
    public ColleagueBbsProtocol.BBSPostId getPostId(int position) {
        try {
            return getPost(position).postInfo.id;
        } catch (Exception e) {
            return null;
        }
    }

    public ColleagueBbsPost getPost(int position) {
        try {
            return posts.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On an empty list the index is -1, which throws and yields null.
     */
    public ColleagueBbsPost getLastPost() {
        try {
            return posts.get(posts.size() - 1);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            return posts.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The position doubles as the id, so ids shift when filtering removes posts before a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static class ViewHolder {
        /**
         * User id whose name the title view is waiting for; it is 0 for anonymous posts, so late
         * name results for an earlier user are dropped.
         */
        public long boundId = 0;
        public ViewGroup topBar;
        public ViewGroup iconContainer;
        public ViewGroup tagContainer;
        public EmojiconTextView contentView;
        public EmojiconTextView summaryView;
        public ImageView authorIcon;
        public ImageView locationIcon;
        public ImageView typeIcon;
        public TextView titleView;
        public TextView countView;
        public TextView timeView;

        /**
         * Returns the text as a builder with an accent-colored span over each non-overlapping,
         * case-sensitive occurrence of word. Example: text "aaa" with word "aa" marks 0..2 only,
         * because the next search starts at 2. Any exception is logged, and the spans added so far
         * are kept.
         */
        public final SpannableStringBuilder color(String text, String word) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            if (TextUtils.isEmpty(word) || TextUtils.isEmpty(text)) {
                return style;
            }
            try {
                for (int index = text.indexOf(word); index >= 0; index = text.indexOf(word, index + word.length())) {
                    style.setSpan(new ForegroundColorSpan(WwUtil.getColorFallback(ThemeColors.accentColor)), index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                Logger3.logException("PostListAdapter", e);
            }
            return style;
        }

        /**
         * Both branches set the icon, padding, color and text, so no state from a recycled row
         * survives.
         */
        public void bindCommentCount(ColleagueBbsPost post) {
            int unreadCount = post.getUnreadCount();
            if (unreadCount <= 0) {
                timeView.setCompoundDrawablesWithIntrinsicBounds(PostResource.DrawableRes.commentIcon, 0, 0, 0);
                timeView.setCompoundDrawablePadding(WwUtil.getDimensionPixelSize3(PostResource.DimenRes.countPadding));
                timeView.setTextColor(WwUtil.getColorFallback(ThemeColors.mutedColor));
                timeView.setText(String.valueOf(post.postInfo.commentCount));
            } else {
                // With unread comments, the icon depends on hasUnreadReplyMe and the text is the
                // count with a plus sign; for example, 3 becomes "+3".
                timeView.setCompoundDrawablesWithIntrinsicBounds(post.hasUnreadReplyMe() ? PostResource.DrawableRes.upArrowIcon : PostResource.DrawableRes.downArrowIcon, 0, 0, 0);
                timeView.setCompoundDrawablePadding(WwUtil.getDimensionPixelSize3(PostResource.DimenRes.countPadding));
                timeView.setTextColor(WwUtil.getColorFallback(ThemeColors.accentColor));
                timeView.setText("+" + unreadCount);
            }
        }

        public void bindSummary(Context context, ColleagueBbsPost post, String keyword) {
            String content = post.getContentText();
            if (content == null) {
                content = "";
            }
            // Hidden only when there is neither text nor a picture, so a picture-only post still
            // shows the icon.
            if (StringHelper.isEmpty(content) && post.postInfo.pictureList.length <= 0) {
                summaryView.setVisibility(View.GONE);
            } else {
                summaryView.setVisibility(View.VISIBLE);
                // Keyword spans are added before the placeholder is appended, so the placeholder
                // is never highlighted.
                SpannableStringBuilder spannable = color(content, keyword);
                if (post.postInfo.pictureList.length > 0) {
                    int start = spannable.length();
                    // The literal placeholder is covered by an IconSpan that draws the picture
                    // icon at its intrinsic size. Its 5 dp left padding separates it from
                    // preceding text and is 0 when there is no text.
                    spannable.append("(icon)");
                    Drawable icon = ColorResolver.getDrawable(context, PostResource.DrawableRes.pictureIcon);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    int paddingLeft = StringHelper.isEmpty(content) ? 0 : DensityUtil2.dpToPx(context, 5);
                    spannable.setSpan(new IconSpan(icon, -100, paddingLeft, 0), start, start + "(icon)".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                summaryView.setDrawableSpanScalRate(1);
                // Expression formatting runs after the keyword and icon spans are in place and
                // before the text is set.
                ExpressionManager.getInstance().formatExpressionText(spannable, summaryView);
                summaryView.setText(spannable);
            }
        }

        public void bindTitle(final ColleagueBbsPost post) {
            if (post == null) {
                return;
            }
            // Anonymous posts show the name from the post directly, with no lookup.
            if (post.isAnonymous()) {
                boundId = 0;
                titleView.setText(post.getUserName());
            } else {
                final long userId = post.getUserId();
                // boundId is set before the fetch so that a callback arriving after this holder is
                // rebound to another user fails the check below.
                boundId = userId;
                UserNameCache.getInstance().fetchUserName(userId, new UserNameCache.UserNameCallback() {
                    @Override
                    public void onResult(long fetchedUserId, String name) {
                        // Ignores a result for any user other than the one requested by this call,
                        // or once the row is bound to another user.
                        if (userId != fetchedUserId || boundId != userId) {
                            return;
                        }
                        titleView.setText(name);
                    }
                });
            }
        }

        public void bindIcons(ColleagueBbsPost post) {
            // Each icon's visibility follows one post flag and is reapplied on every bind.
            ViewUtil.setViewVisibility(authorIcon, post.hasFlag32());
            ViewUtil.setViewVisibility(typeIcon, post.hasFlag8());
            ViewUtil.setViewVisibility(locationIcon, post.hasFlag16());
        }

        public void bindContent(Context context, ColleagueBbsPost post, String keyword) {
            // A post with no title hides the content view entirely.
            if (StringHelper.isEmpty(post.getTitle())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannable = color(post.getTitle(), keyword);
                contentView.setDrawableSpanScalRate(1);
                ExpressionManager.getInstance().formatExpressionText(spannable, contentView);
                contentView.setText(spannable);
            }
        }
    }
}

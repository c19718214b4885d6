/*
 * Holder for a video article row that shows a preview image inside a frame and passes clicks to
 * listeners supplied by the caller.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ua.insomnia.venezuela.newsi.R;

public class FeedItemArticleVideo extends BasePostViewHolder {

    /**
     * listeners needs at least two entries: index 1 serves bookmark, comment and share, and index
     * 0 serves the title; any further entries are not read here.
     */
    public FeedItemArticleVideo(View itemView, View.OnClickListener[] listeners) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mLlBookmarkContainer.setOnClickListener(listeners[1]);
        mLlCommentContainer.setOnClickListener(listeners[1]);
        mLlShareContainer.setOnClickListener(listeners[1]);
        mComplexTitleView.setOnClickListener(listeners[0]);
    }

    @Bind(R.id.sdv_item_feed_main_image)
    public SimpleDraweeView imagePreview;
    @Bind(R.id.ll_complex_title)
    View mComplexTitleView;
    @Bind(R.id.fl_preview_content)
    public FrameLayout flPreviewContent;
}

/*
 * A view click listener that sends each tap to FeedAdapter.onYoutubeClick; apart from the four
 * values it is made with, it holds no state.
 */
package news.briefly.newbriefly.adapters;

import android.view.View;

import news.briefly.newbriefly.adapters.viewholders.BasePostViewHolder;

final class YoutubeClickListener implements View.OnClickListener {
  private final FeedAdapter adapter;
  private final BasePostViewHolder holder;
  private final String text;
  private final boolean flag;

  private YoutubeClickListener(FeedAdapter adapter, BasePostViewHolder holder, String text, boolean flag) {
    this.adapter = adapter;
    this.holder = holder;
    this.text = text;
    this.flag = flag;
  }

  /**
   * The constructor is private, so every listener comes from this factory, and each one keeps the
   * holder, text and flag of the call that made it.
   */
  public static View.OnClickListener create(FeedAdapter adapter, BasePostViewHolder holder, String text, boolean flag) {
    return new YoutubeClickListener(adapter, holder, text, flag);
  }

  @Override
  public void onClick(View view) {
    // text and flag are fixed at creation and passed unchanged, with the holder and the clicked
    // view, to onYoutubeClick.
    this.adapter.onYoutubeClick(this.holder, this.text, this.flag, view);
  }
}

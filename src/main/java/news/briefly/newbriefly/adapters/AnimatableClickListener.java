package news.briefly.newbriefly.adapters;

import android.graphics.drawable.Animatable;
import android.view.View;

import news.briefly.newbriefly.adapters.viewholders.FeedItemArticleCollapsed;

final class AnimatableClickListener implements View.OnClickListener {
  private final Animatable animatable;
  private final FeedItemArticleCollapsed collapsed;

  private AnimatableClickListener(Animatable animatable, FeedItemArticleCollapsed collapsed) {
    this.animatable = animatable;
    this.collapsed = collapsed;
  }

  public static View.OnClickListener create(Animatable animatable, FeedItemArticleCollapsed collapsed) {
    return new AnimatableClickListener(animatable, collapsed);
  }

  @Override
  public void onClick(View view) {
    // The Animatable and the collapsed item are fixed at creation; onGifContainerClick starts the
    // animation and also receives the clicked view.
    FeedAdapter.onGifContainerClick(this.animatable, this.collapsed, view);
  }
}

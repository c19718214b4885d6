/*
 * An Rx error action that holds one RelativeLayout; on each error it passes that layout, with the
 * error cast to Throwable, to FeedAdapter.onUpdateError.
 */
package news.briefly.newbriefly.adapters;

import android.widget.RelativeLayout;

final class LayoutErrorAction implements rx.functions.Action1 {
  private final RelativeLayout layout;

  private LayoutErrorAction(RelativeLayout layout) {
    this.layout = layout;
  }

  public static rx.functions.Action1 create(RelativeLayout layout) {
    return new LayoutErrorAction(layout);
  }

  @Override
  public void call(Object error) {
    FeedAdapter.onUpdateError(this.layout, (Throwable) error);
  }
}

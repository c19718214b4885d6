/*
 * An Rx callback with no arguments that holds one RelativeLayout and passes it to
 * FeedAdapter.onUpdateSuccess each time it is called.
 */
package news.briefly.newbriefly.adapters;

import android.widget.RelativeLayout;

final class LayoutAction implements rx.functions.Action0 {
  private final RelativeLayout layout;

  private LayoutAction(RelativeLayout layout) {
    this.layout = layout;
  }

  public static rx.functions.Action0 create(RelativeLayout layout) {
    return new LayoutAction(layout);
  }

  @Override
  public void call() {
    FeedAdapter.onUpdateSuccess(this.layout);
  }
}

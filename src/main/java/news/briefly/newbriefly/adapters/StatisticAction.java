/*
 * One shared, stateless Rx action that casts each emitted value to Statistic and passes it to
 * FeedAdapter.logViewStatistic; values of other types fail the cast.
 */
package news.briefly.newbriefly.adapters;

import news.briefly.newbriefly.models.Statistic;

final class StatisticAction implements rx.functions.Action1 {
  private static final StatisticAction INSTANCE = new StatisticAction();

  private StatisticAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object statistic) {
    FeedAdapter.logViewStatistic((Statistic) statistic);
  }
}

/*
 * Base ButterKnife binder that sets and clears the mTvFake field held by every RootViewHolder; the
 * ad holder binders extend it.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.widget.TextView;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class RootViewHolder$$ViewBinder<T extends RootViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    ((RootViewHolder) target).mTvFake = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_fake, "field 'mTvFake'"), R.id.tv_fake, "field 'mTvFake'");
  }

  @Override public void unbind(T target) {
    ((RootViewHolder) target).mTvFake = null;
  }
}

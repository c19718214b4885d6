/*
 * Connects DebugConsoleMainFragment's annotated fields and click handlers to views in its inflated
 * layout. bind looks up each view by id, stores it in the matching field and, where a handler
 * exists, attaches a listener that forwards the click. unbind clears the fields again so the
 * fragment drops its view references. The fragment calls bind through ButterKnife.bind after
 * inflating and calls unbind from onDestroyView. That order matters, because the fields stay null
 * until bind runs.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.insomnia.venezuela.newsi.R;

/**
 * The type bound guarantees that the package-visible fields and handler methods used below exist
 * on the target.
 */
public class DebugConsoleMainFragment$$ViewBinder<T extends news.briefly.newbriefly.debug_console.presentation.ui.fragments.DebugConsoleMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is missing from the
    // layout. Every view listed here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_reg_id, "field 'tvRegId' and method 'onRegIdClick'");
    target.tvRegId = finder.castView(view, R.id.tv_reg_id, "field 'tvRegId'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to TextView for the handler's parameter. The strings
        // name the listener and the handler method in the error if the cast fails.
        target.onRegIdClick(
          finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onRegIdClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_is_registered, "field 'tvIsRegistered'");
    target.tvIsRegistered = finder.castView(view, R.id.tv_is_registered, "field 'tvIsRegistered'");
    view = finder.findRequiredView(source, R.id.tv_registered_date, "field 'tvRegisteredDate'");
    target.tvRegisteredDate = finder.castView(view, R.id.tv_registered_date, "field 'tvRegisteredDate'");
    view = finder.findRequiredView(source, R.id.bt_push_received_log, "field 'btPushReceivedLog' and method 'onPushReceivedLogClick'");
    target.btPushReceivedLog = finder.castView(view, R.id.bt_push_received_log, "field 'btPushReceivedLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // This handler takes no parameter, so no castParam is needed.
        target.onPushReceivedLogClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mos_ad_number, "field 'tvMosAdNumber'");
    target.tvMosAdNumber = finder.castView(view, R.id.tv_mos_ad_number, "field 'tvMosAdNumber'");
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.tv_timezone, "field 'tvTimezone'");
    target.tvTimezone = finder.castView(view, R.id.tv_timezone, "field 'tvTimezone'");
    view = finder.findRequiredView(source, R.id.tv_access_token, "field 'tvAccessToken' and method 'onAccessTokenClick'");
    target.tvAccessToken = finder.castView(view, R.id.tv_access_token, "field 'tvAccessToken'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAccessTokenClick(
          finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onAccessTokenClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_portal_id, "field 'tvPortalId'");
    target.tvPortalId = finder.castView(view, R.id.tv_portal_id, "field 'tvPortalId'");
    view = finder.findRequiredView(source, R.id.tv_google_plus_token, "field 'tvGooglePlusToken' and method 'onGoogleTokenClick'");
    target.tvGooglePlusToken = finder.castView(view, R.id.tv_google_plus_token, "field 'tvGooglePlusToken'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onGoogleTokenClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_launch_count, "field 'tvLaunchCount'");
    target.tvLaunchCount = finder.castView(view, R.id.tv_launch_count, "field 'tvLaunchCount'");
    // The three navigation buttons have handlers but no field. They are looked up only to attach a
    // listener and are not cleared in unbind.
    view = finder.findRequiredView(source, R.id.bt_ad_errors_log, "method 'onAdErrorsLogClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAdErrorsLogClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_deffered_link_log, "method 'onDefferedLinkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDefferedLinkClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_advert_ids, "method 'onAdvertIdsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAdvertIdsClick();
      }
    });
  }

  /**
   * Nulls each of the eleven fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvRegId = null;
    target.tvIsRegistered = null;
    target.tvRegisteredDate = null;
    target.btPushReceivedLog = null;
    target.tvMosAdNumber = null;
    target.tvUserId = null;
    target.tvTimezone = null;
    target.tvAccessToken = null;
    target.tvPortalId = null;
    target.tvGooglePlusToken = null;
    target.tvLaunchCount = null;
  }
}

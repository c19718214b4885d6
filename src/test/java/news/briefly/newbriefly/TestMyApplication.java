/*
 * Prepares Robolectric's host before the app's own start runs. It grants the INTERNET permission,
 * refuses binds for one action, and routes the billing bind to a fresh IInAppBillingService.Stub.
 * Only then does it hand over to MyApplication.onCreate.
 */
package news.briefly.newbriefly;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of the app's start under Robolectric, which picks this class up in place of
 * MyApplication (its Test-prefix rule), for the tests and the start command alike. This host is a
 * phone with the Play store (its billing service is the stand-in, unpaid) and without Google Play
 * services: the bind to the advertising id service, which the Facebook SDK asks for at its first
 * app event, is refused as such a phone refuses it (Robolectric would connect it with a null
 * binder). The manifest's INTERNET permission is granted, as an install grants it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        ShadowApplication host = shadowOf(this);
        host.grantPermissions(Manifest.permission.INTERNET);
        // Any bindService for this action fails, so code asking for the advertising id takes its
        // no-service branch instead of receiving a connection.
        host.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A bind whose intent has this action and package connects to the named component and
        // receives a new, empty Stub, so the billing client sees a connected service.
        host.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
                new IInAppBillingService.Stub());
        // This call comes last so that everything MyApplication starts already finds the
        // permission and both bind rules in place.
        super.onCreate();
    }
}

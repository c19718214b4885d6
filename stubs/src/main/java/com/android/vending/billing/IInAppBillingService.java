package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stand-in for Google Play billing's AIDL IInAppBillingService (no Play store here). Its Stub
 * answers unpaid: no SKU details, no purchases, and no purchase flow (no BUY_INTENT). Only a
 * test's own call, Stub.setPurchaseForTest, puts a purchase there.
 */
public interface IInAppBillingService extends IInterface {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        private static final int BILLING_UNAVAILABLE = 3;

        private static final ArrayList<String> purchasedSkus = new ArrayList<>();
        private static final ArrayList<String> purchaseData = new ArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service when the binder is one, else this device's unpaid store. */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder gets a new Stub instead of a proxy that calls through it, as
            // generated AIDL code would give, so no call leaves the process.
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : new Stub();
        }

        /** Test hook: the user owns this SKU (the purchase JSON that getPurchases answers with). */
        public static synchronized void setPurchaseForTest(String sku, String purchaseDataJson) {
            purchasedSkus.add(sku);
            purchaseData.add(purchaseDataJson);
        }

        public static synchronized void clearForTest() {
            purchasedSkus.clear();
            purchaseData.clear();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            result.putStringArrayList("DETAILS_LIST", new ArrayList<>());
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            synchronized (Stub.class) {
                result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(purchasedSkus));
                result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
                // Empty even when purchases are listed, where Play gives a signature for each data
                // entry; type and continuationToken are ignored, so every purchase comes back on
                // one page.
                result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            }
            return result;
        }
    }
}

/*
 * Holds the kind of in-feed dialog to show; the type can be changed in place, so every holder of
 * the same instance sees the change.
 */
package news.briefly.newbriefly.models;

public class NativeDialog {
    private NativeDialogType mDialogType;

    public NativeDialog(NativeDialogType dialogType) {
        mDialogType = dialogType;
    }

    public void changeDialogTypeTo(NativeDialogType type) {
        mDialogType = type;
    }

    public NativeDialogType getDialogType() {
        return mDialogType;
    }

    public enum NativeDialogType {
        QUESTION_LIKE, QUESTION_LIKE_AFTER_UPD, LIKE,
        DO_NOT_LIKE, RECOMMEND_FRIEND, AFTER_UPDATE, AFTER_UPDATE_APP_WAS_INSTALLED,
        AFTER_UPDATE_APP_WAS_NOT_INSTALLED, SUBSCRIPTION
    }
}

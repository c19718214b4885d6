/*
 * Static entry points for recording debug data. Each method builds a model object from its
 * arguments and hands it to a newly created presenter: pushes go to PushPresenter, error entries
 * to ErrorPresenter and advert ids to AdvertPresenter. No state is kept between calls.
 */
package news.briefly.newbriefly.debug_console.service;

import android.content.Context;

import java.util.List;

import news.briefly.newbriefly.debug_console.actions.AdvertPresenter;
import news.briefly.newbriefly.debug_console.actions.ErrorPresenter;
import news.briefly.newbriefly.debug_console.actions.PushPresenter;
import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.data.model.Push;

public class ConsoleLauncher {

    public static void sendById(Context context, int id) {
        Push push = new Push(id);
        // A new push goes to addPush, while sendWithFlag goes to updatePush.
        new PushPresenter().addPush(context, push);
    }

    public static void sendWithFlag(Context context, int id, boolean sent) {
        Push push = new Push(id);
        // Only the id and the sent flag are set on the push handed to updatePush.
        push.setSent(sent);
        new PushPresenter().updatePush(context, push);
    }

    public static void sendLog(Context context, int errorCode, String message) {
        ErrorPresenter presenter = new ErrorPresenter();
        ErrorEntry entry = new ErrorEntry();
        entry.setErrorCode(errorCode);
        entry.setErrorMessage(message);
        presenter.saveError(context, entry);
    }

    /**
     * Same as sendLog, but the entry is also tied to an ad id.
     */
    public static void sendTaggedLog(Context context, String adId, int errorCode, String message) {
        ErrorPresenter presenter = new ErrorPresenter();
        ErrorEntry entry = new ErrorEntry();
        entry.setAdId(adId);
        entry.setErrorCode(errorCode);
        entry.setErrorMessage(message);
        presenter.saveError(context, entry);
    }

    public static void sendMessage(Context context, String adId, String message) {
        ErrorPresenter presenter = new ErrorPresenter();
        ErrorEntry entry = new ErrorEntry();
        entry.setAdId(adId);
        // Unlike sendLog, no error code is set here.
        entry.setErrorMessage(message);
        presenter.saveError(context, entry);
    }

    public static void sendEntry(Context context, String target, String type, String network, String placementId) {
        // The constructor takes placementId first, unlike this method's parameter order.
        AdvertId entry = new AdvertId(placementId, target, type, network);
        new AdvertPresenter().saveAdvert(context, entry);
    }

    public static void sendEntries(Context context, List<AdvertId> entries) {
        for (AdvertId entry : entries) {
            // Each entry's getId fills the placementId slot, and every entry is saved through its
            // own new AdvertPresenter.
            sendEntry(context, entry.getTarget(), entry.getType(), entry.getNetwork(), entry.getId());
        }
    }

    public static void sendEntriesWithFlag(Context context, List<AdvertId> entries, boolean saveAsNew) {
        // With saveAsNew true, clearAdverts is called before any entry is saved, even for an empty
        // list; with false nothing is cleared.
        if (saveAsNew) {
            new AdvertPresenter().clearAdverts(context);
        }
        sendEntries(context, entries);
    }
}

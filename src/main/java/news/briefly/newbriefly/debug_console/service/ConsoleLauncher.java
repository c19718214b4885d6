package news.briefly.newbriefly.debug_console.service;

import android.content.Context;

import java.util.List;

import news.briefly.newbriefly.debug_console.actions.AdvertPresenter;
import news.briefly.newbriefly.debug_console.actions.ErrorPresenter;
import news.briefly.newbriefly.debug_console.actions.PushPresenter;
import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.data.model.Push;

/**
 * Each call builds a fresh presenter and hands it one record to store.
 */
public class ConsoleLauncher {

    public static void sendById(Context context, int id) {
        Push push = new Push(id);
        new PushPresenter().addPush(context, push);
    }

    public static void sendWithFlag(Context context, int id, boolean sent) {
        Push push = new Push(id);
        // The id alone identifies the push; updatePush applies the new sent flag to it.
        push.setSent(sent);
        new PushPresenter().updatePush(context, push);
    }

    public static void sendLog(Context context, int tag, String message) {
        ErrorPresenter presenter = new ErrorPresenter();
        ErrorEntry entry = new ErrorEntry();
        // The tag goes into the count field and the message into the time field.
        entry.setCount(tag);
        entry.setTime(message);
        presenter.saveError(context, entry);
    }

    public static void sendTaggedLog(Context context, String title, int tag, String message) {
        ErrorPresenter presenter = new ErrorPresenter();
        ErrorEntry entry = new ErrorEntry();
        entry.setMessage(title);
        entry.setCount(tag);
        entry.setTime(message);
        presenter.saveError(context, entry);
    }

    public static void sendMessage(Context context, String tag, String message) {
        ErrorPresenter presenter = new ErrorPresenter();
        ErrorEntry entry = new ErrorEntry();
        entry.setMessage(tag);
        // Unlike sendLog, no count is set here; the tag fills the message field.
        entry.setTime(message);
        presenter.saveError(context, entry);
    }

    public static void sendEntry(Context context, String title, String imageUrl, String link, String placementId) {
        // AdvertId takes the placement id first, unlike this method's parameter order.
        AdvertId entry = new AdvertId(placementId, title, imageUrl, link);
        new AdvertPresenter().saveAdvert(context, entry);
    }

    /**
     * An empty list saves nothing; a null list throws NullPointerException.
     */
    public static void sendEntries(Context context, List<AdvertId> entries) {
        for (AdvertId entry : entries) {
            // getId supplies the placementId argument, so each entry is rebuilt with the same
            // fields.
            sendEntry(context, entry.getTitle(), entry.getImageUrl(), entry.getLink(), entry.getId());
        }
    }

    public static void sendEntriesWithFlag(Context context, List<AdvertId> entries, boolean saveAsNew) {
        if (saveAsNew) {
            // Requested before sendEntries so the clear is issued ahead of the new saves.
            new AdvertPresenter().clearAdverts(context);
        }
        sendEntries(context, entries);
    }
}

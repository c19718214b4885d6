/*
 * Shows a bottom-sheet grid of apps that accept plain-text shares, with Messenger, WhatsApp, Viber
 * and Facebook placed first, and records a share statistic for the post through NewsApi.
 * getShareTargets builds the ordered target list, and buildShareSheet adds one sheet item per
 * non-null target, using its list index as the item id. A ShareTargetClickListener holding that
 * same list calls onShareTargetSelected when an item is tapped. That method routes the Facebook
 * app to the Facebook ShareDialog, Messenger to MessageDialog, and every other app to an explicit
 * ACTION_SEND intent carrying the title and a link.
 */
package news.briefly.newbriefly.controllers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.Statistic;

import ua.insomnia.venezuela.newsi.R;

public class ShareManager {
	private final static String TAG = ShareManager.class.getSimpleName();
	private static ShareManager instance;
	/**
	 * Rebuilt on every share call, so it always reflects the apps installed at that moment.
	 */
	private com.cocosw.bottomsheet.BottomSheet.Builder shareDialog;

	private ShareManager() {}

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

    public void share(Activity context, Post post) {
        String title = post.getTitle();
        long postId = post.getId();
        buildShareSheet(context, post);
        // The statistic request starts as soon as the sheet is shown, whether or not the user
        // picks a target.
        shareDialog.show();
        // The post id goes in the second list; the first and third lists are sent empty.
        NewsApi.getInstance().postStatistics(new ArrayList<>(),
                Collections.singletonList(String.valueOf(postId)),
                new ArrayList<>())
                .doOnError(ShareErrorHandler.getInstance())
                .subscribe(ShareSuccessHandler.getInstance());
    }

    static void logShareSuccess(Statistic statistic) {
        Log.i(TAG, "successfully sent share statistic");
    }

    static void logShareError(Throwable e) {
        Log.e(TAG, "cannot send share statistic");
    }

    private void buildShareSheet(Activity context, Post post) {
        PackageManager pm = context.getPackageManager();
		shareDialog = new com.cocosw.bottomsheet.BottomSheet.Builder(context)
				.title(R.string.share);
		List<ResolveInfo> targets = getShareTargets(context);
        // The loop index is the item id. Null slots for preferred apps that are not installed are
        // skipped but keep their index, so ids still line up with positions in targets.
        for (int i = 0; i < targets.size(); i++) {
            ResolveInfo target = targets.get(i);
            if (target == null) continue;
            shareDialog.sheet(i,
                                 target.loadIcon(pm),
                                 target.loadLabel(pm)
            );
        }
		shareDialog
				.listener(ShareTargetClickListener.create(this, targets, post, context))
				.grid()
				.limit(R.integer.bs_initial_grid_row);
	}

    final void onShareTargetSelected(List targets, Post post, Activity context, DialogInterface dialog, int which) {
        // Assumes which is the id given in buildShareSheet, that is, a position in targets that
        // holds a non-null entry.
        ResolveInfo target = (ResolveInfo) targets.get(which);
        ActivityInfo activity = target.activityInfo;
        ComponentName component = new ComponentName(activity.applicationInfo.packageName, activity.name);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The link carries the post id and the query pl=android; the Facebook and generic paths
        // use it, while Messenger builds its own URL.
        String postLink = "https://share.news.example/"+post.getId() + "?pl=android";

        if (component.getPackageName().equals("com.facebook.katana")) {
            shareToFacebook(post.getTitle(), postLink, context);
        } else if (component.getPackageName().equals("com.facebook.orca")) {
            shareToMessenger(context, post);
        } else {
            // Html.fromHtml strips markup from the title, and the link follows on a new line after
            // a CRLF.
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml(post.getTitle()) +
                            "\r\n" + postLink
            );
            sendIntent.setType("text/plain");
            // The explicit component skips the system chooser. The activity starts in a new task,
            // which the flags ask to reset when needed.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setComponent(component);
            context.startActivity(sendIntent);
        }
    }

    private void shareToFacebook(String postTitle, String postUrl, Context context) {
        com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context);
        // When the dialog cannot show link content, the method returns quietly and nothing is
        // shared.
        if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(postTitle)
                    .setContentUrl(Uri.parse(postUrl))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    private void shareToMessenger(Activity context, Post post) {
        // Uses the host from R.string.host_url over plain http rather than the share link built in
        // onShareTargetSelected.
        String postUrl = "http://"+context.getString(R.string.host_url)+"/"+post.getId();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setContentTitle(post.getTitle())
                .setContentUrl(Uri.parse(postUrl));
        // Requires at least one image on the post. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        builder.setImageUrl(Uri.parse(post.getImages().get(0).getImageUrl()));
        com.facebook.share.widget.MessageDialog messengerDialog = new com.facebook.share.widget.MessageDialog(context);
        messengerDialog.show(builder.build());
    }

    private List<ResolveInfo> getShareTargets(Context context) {
        List<ResolveInfo> allTargets = new LinkedList<>();
        Map<String, ResolveInfo> detectedTargets = new HashMap<>();
        List<ResolveInfo> sortedTargets = new LinkedList<>();
        
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        allTargets.addAll(pm.queryIntentActivities(intent, 0));
        // The iterator's remove is used so that matched apps can be dropped from allTargets while
        // looping over it.
        for (Iterator<ResolveInfo> iterator = allTargets.iterator(); iterator.hasNext();) {
            ResolveInfo target = iterator.next();
            Log.d(ShareManager.class.getSimpleName(), target.activityInfo.packageName);
            // When one package exposes several matching activities, each is removed from the
            // general list, but only the last one stays in the map.
            switch (target.activityInfo.packageName) {
                case "com.whatsapp":
                    detectedTargets.put("whatsapp", target);
                    iterator.remove();
                    break;
                case "com.facebook.katana":
                    detectedTargets.put("fb", target);
                    iterator.remove();
                    break;
                case "com.facebook.orca":
                    detectedTargets.put("messenger", target);
                    iterator.remove();
                    break;
                case "com.viber.voip":
                    detectedTargets.put("viber", target);
                    iterator.remove();
                    break;
            }
        }
        // The result always begins with these four slots, null when an app is missing. For
        // example, with only WhatsApp and one mail app installed, the list is [null, whatsapp,
        // null, null, mail].
        sortedTargets.add(detectedTargets.get("messenger"));
        sortedTargets.add(detectedTargets.get("whatsapp"));
        sortedTargets.add(detectedTargets.get("viber"));
        sortedTargets.add(detectedTargets.get("fb"));
        // The remaining apps keep the order PackageManager returned them in.
        sortedTargets.addAll(allTargets);
        return sortedTargets;
    }
}

/*
 * Dialog click listener for the share sheet. It captures the share targets, the post and the
 * Activity when the sheet is built. On a click, it passes them with the clicked id to
 * ShareManager.onShareTargetSelected, which uses that id as an index. The list must be the exact
 * one whose positions were used as the sheet item ids.
 */
package news.briefly.newbriefly.controllers;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

import news.briefly.newbriefly.models.Post;

final class ShareTargetClickListener implements android.content.DialogInterface.OnClickListener {

    private final ShareManager owner;
    private final List targets;
    private final Post post;
    private final Activity activity;

    private ShareTargetClickListener(ShareManager owner,
                                     List targets, Post post, Activity activity) {
        this.owner = owner;
        this.targets = targets;
        this.post = post;
        this.activity = activity;
    }

    public static android.content.DialogInterface.OnClickListener create(ShareManager owner,
                                                                         List targets, Post post, Activity activity) {
        return new ShareTargetClickListener(owner,
                targets, post, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onShareTargetSelected(targets, post, activity, dialog, which);
    }

}

/*
 * Error callback for one push update. It keeps the push so that PushPresenter can log its id, and
 * create makes a new instance per updatePush call.
 */
package news.briefly.newbriefly.debug_console.actions;

import news.briefly.newbriefly.debug_console.data.model.Push;

import rx.functions.Action1;

final class PushUpdateFailureAction implements Action1<Throwable>
{
    private final Push push;

    private PushUpdateFailureAction(Push push)
    {
        this.push = push;
    }

    public static Action1<Throwable> create(Push push)
    {
        return new PushUpdateFailureAction(push);
    }

    @Override
    public void call(Throwable throwable)
    {
        PushPresenter.logUpdatePushFailure(push, throwable);
    }
}

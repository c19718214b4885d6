/*
 * Error callback for one push insert. It holds that push so the log line can include its id, and
 * create builds a new instance for each addPush call.
 */
package news.briefly.newbriefly.debug_console.actions;

import news.briefly.newbriefly.debug_console.data.model.Push;

import rx.functions.Action1;

final class PushAddFailureAction implements Action1<Throwable>
{
    private final Push push;

    private PushAddFailureAction(Push push)
    {
        this.push = push;
    }

    public static Action1<Throwable> create(Push push)
    {
        return new PushAddFailureAction(push);
    }

    @Override
    public void call(Throwable throwable)
    {
        PushPresenter.logAddPushFailure(push, throwable);
    }
}

package at.nk.tools.iTranslate.generated.callback;

/**
 * The same click callback under the name that the newer bindings use: each click goes to the
 * binding with the id of the lambda it stands for.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickListener mDelegate;

    public ClickCallback(ClickCallbackListener listener, int sourceId) {
        mDelegate = new ClickListener(listener, sourceId);
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mDelegate.onClick(callbackArg_0);
    }

    public interface ClickCallbackListener extends ClickListener.ClickHandler {
    }
}

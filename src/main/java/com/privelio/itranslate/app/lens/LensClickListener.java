/*
 * Forwards each click to the LabelViewHolder's handleClick, passing the ObjectLabelItem bound at
 * construction along with the clicked view, so one holder can serve many items.
 */
package com.privelio.itranslate.app.lens;

import android.view.View;

public final class LensClickListener implements View.OnClickListener {
    public final LabelViewHolder presenter;

    public final ObjectLabelItem item;

    public LensClickListener(LabelViewHolder presenter, ObjectLabelItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.handleClick(this.item, view);
    }
}

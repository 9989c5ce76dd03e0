/*
 * RecyclerView adapter that shows a fixed list of packs, each row with a flag, a title and a
 * status line. The constructor turns every OfflinePack into an OfflinePackUpdate once, asking the
 * pack manager for its install status and size. The rows are therefore a snapshot: later status
 * changes do not appear until a new adapter is built. Each row is inflated from
 * download_dialog_language_pack and filled in by the holder's bind.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

import com.cynolor.offlinekit.OfflinePack;
import com.cynolor.offlinekit.OfflinePackManager;
import com.privelio.itranslate.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class OfflinePackAdapter extends RecyclerView.Adapter<OfflinePackAdapter.OfflinePackViewHolder> {
    private final Context context;
    private final OfflinePackManager offlinePackCoordinator;
    /**
     * Replaced as a whole by setUpdates; it starts empty so getItemCount is valid before
     * updatePacks runs.
     */
    private List<OfflinePackUpdate> updates;

    public final class OfflinePackViewHolder extends RecyclerView.ViewHolder {
        public OfflinePackViewHolder(View view) {
            super(view);
        }

        /**
         * Looks the three views up by id on every bind. The flag comes from the dialect key's
         * value, the title from displayName and the line below from packInfo.
         */
        public final void bind(Context context, OfflinePackUpdate offlinePackUpdate) {
            ImageView imageView = (ImageView) this.itemView.findViewById(R.id.offlinepack_item_flag_imageview);
            imageView.setImageResource(AppUtils.INSTANCE.getFlagResIdForLanguage(context, offlinePackUpdate.getDialect().getKey().getValue()));
            TextView titleView = (TextView) this.itemView.findViewById(R.id.offlinepack_item_target_language_title);
            titleView.setText(offlinePackUpdate.getDisplayName());
            TextView sizeView = (TextView) this.itemView.findViewById(R.id.offlinepack_size_textview);
            sizeView.setText(offlinePackUpdate.getPackInfo());
        }
    }

    public OfflinePackAdapter(Context context, OfflinePackManager offlinePackManager, List<OfflinePack> offlinePacks) {
        super();
        this.context = context;
        this.offlinePackCoordinator = offlinePackManager;
        this.updates = CollectionsKt.emptyList();
        updatePacks(offlinePacks);
    }

    /**
     * Maps the pack's current install status to a label. For DOWNLOADABLE or UPDATE_AVAILABLE it
     * formats estimateMegabytes(pack, 100) as text into xyz_mb, so an estimate of 42 passes "42".
     * A status not listed here throws NoWhenBranchMatchedException.
     */
    private final String describeStatus(OfflinePack offlinePack) {
        int i;
        switch (this.offlinePackCoordinator.getPackStatus(offlinePack).getInstallStatus()) {
            case DOWNLOADING:
                String downloadingText = this.context.getString(R.string.downloading);
                return downloadingText;
            case DOWNLOADABLE:
            case UPDATE_AVAILABLE:
                Context ctx = this.context;
                Object[] formatArgs = {String.valueOf(this.offlinePackCoordinator.estimateMegabytes(offlinePack, 100))};
                i = R.string.xyz_mb;
                return ctx.getString(i, formatArgs);
            case UNPACKING:
                String unpackingText = this.context.getString(R.string.unpacking);
                return unpackingText;
            case INSTALLED:
            case ALWAYS_REQUIRED:
                String installedText = this.context.getString(R.string.installed);
                return installedText;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds one row per pack in input order, putting the dialect id in the displayName slot and
     * the status label in packInfo. collectionSizeOrDefault presizes the new list to the input
     * list's size.
     */
    private final void updatePacks(List<OfflinePack> list) {
        ArrayList<OfflinePackUpdate> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (OfflinePack offlinePack : list) {
            arrayList.add(new OfflinePackUpdate(offlinePack.getDialect(), offlinePack.getDialectId(), describeStatus(offlinePack)));
        }
        setUpdates(arrayList);
        notifyDataSetChanged();
    }

    private final void setUpdates(List<OfflinePackUpdate> list) {
        this.updates = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.updates.size();
    }

    @Override
    public void onBindViewHolder(OfflinePackViewHolder offlinePackViewHolder, int i) {
        offlinePackViewHolder.bind(this.context, this.updates.get(i));
    }

    @Override
    public OfflinePackViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so its layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_dialog_language_pack, viewGroup, false);
        return new OfflinePackViewHolder(view);
    }
}

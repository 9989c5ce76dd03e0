/*
 * A RecyclerView row holder for a dialect entry: it looks up its child views once and forwards
 * clicks and seek-bar releases to a listener, always with the current adapter position. The row
 * can show or hide an extra panel, with or without a height animation. The play button's icon is
 * switched along with the panel: a stop icon when expanded, a play icon when collapsed.
 * toggleExpansion works with the position of the row that is currently expanded: it collapses that
 * row or this one and returns the new expanded position, or -1.
 */
package com.privelio.itranslate.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;
import com.privelio.itranslate.app.anim.ViewHolderAnimator;

public class DialectViewHolder extends RecyclerView.ViewHolder {

    public TextView dialectLabel;
    public TintableImageButton playButton;
    public ImageButton infoButton;
    public ImageView flagIcon;
    public LinearLayout rowContainer;
    public LinearLayout expandedPanel;
    public TintableImageButton shareButton;
    public TintableImageButton favoriteButton;
    public TintableImageButton removeButton;
    public SeekBar speedSeekBar;
    /**
     * Each callback gets getAdapterPosition(), which RecyclerView gives as NO_POSITION (-1) if the
     * holder is no longer bound to an item, so handlers must check for it.
     */
    public DialectInteractionListener listener;

    public interface DialectInteractionListener {

        void onPlayClicked(int position, DialectViewHolder holder);

        void onShareClicked(int position, DialectViewHolder holder);

        void onRowClicked(int position, DialectViewHolder holder);

        void onFavoriteClicked(int position, DialectViewHolder holder);

        void onRemoveClicked(int position, DialectViewHolder holder);

        void onSpeedChanged(int position, DialectViewHolder holder, int speed);
    }

    public DialectViewHolder(View itemView, DialectInteractionListener listener) {
        super(itemView);
        this.listener = listener;
        dialectLabel = itemView.findViewById(R.id.label);
        infoButton = itemView.findViewById(R.id.info_button);
        playButton = itemView.findViewById(R.id.trigger_button);
        expandedPanel = itemView.findViewById(R.id.expanded_panel);
        rowContainer = itemView.findViewById(R.id.row_container);
        favoriteButton = itemView.findViewById(R.id.favorite_button);
        removeButton = itemView.findViewById(R.id.remove_button);
        speedSeekBar = itemView.findViewById(R.id.speed_bar);

        rowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialectViewHolder.this.listener.onRowClicked(getAdapterPosition(), DialectViewHolder.this);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialectViewHolder.this.listener.onPlayClicked(getAdapterPosition(), DialectViewHolder.this);
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialectViewHolder.this.listener.onFavoriteClicked(getAdapterPosition(), DialectViewHolder.this);
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialectViewHolder.this.listener.onRemoveClicked(getAdapterPosition(), DialectViewHolder.this);
            }
        });

        // With the default minimum of 0, the speed passed on ranges from 0 to 100.
        speedSeekBar.setMax(100);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only the release of a drag is reported, so one gesture sends exactly one speed
            // value. The empty progress callback ignores intermediate steps.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int speed = seekBar.getProgress();
                DialectViewHolder.this.listener.onSpeedChanged(getAdapterPosition(), DialectViewHolder.this, speed);
            }
        });

        flagIcon = itemView.findViewById(R.id.flag_icon);
        shareButton = itemView.findViewById(R.id.share_button);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialectViewHolder.this.listener.onShareClicked(getAdapterPosition(), DialectViewHolder.this);
            }
        });
    }

    /**
     * Both branches leave the panel VISIBLE. In the animated branch the panel is made visible
     * before the height animator is built. The cast means the holder passed in must be a
     * DialectViewHolder, or a ClassCastException is thrown.
     */
    void expandPanel(final RecyclerView.ViewHolder holder, View panel, boolean animated) {
        if (animated) {
            panel.setVisibility(View.VISIBLE);
            Animator anim = ViewHolderAnimator.animateViewHolderHeight(holder);
            anim.start();
        } else {
            panel.setVisibility(View.VISIBLE);
        }

        ((DialectViewHolder) holder).playButton.setImageResource(R.drawable.ic_stop_black_24dp_no_padding);
    }

    /**
     * The animator is built while the panel is GONE. The panel is then shown again so it stays on
     * screen while the height changes, and the listener hides it once the animation ends or is
     * cancelled.
     */
    void collapsePanel(final RecyclerView.ViewHolder holder, final View panel, boolean animated) {
        if (animated) {
            panel.setVisibility(View.GONE);
            Animator anim = ViewHolderAnimator.animateViewHolderHeight(holder);
            panel.setVisibility(View.VISIBLE);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    panel.setVisibility(View.GONE);
                }
            });

            anim.start();
        } else {
            panel.setVisibility(View.GONE);
        }

        ((DialectViewHolder) holder).playButton.setImageResource(R.drawable.ic_play_blue_no_padding);
    }

    // Call when panel needs to be updated based on selection position
    public void updateExpandedState(int position, int selectedPosition) {
        // No animation is used here, so this suits binding. With selectedPosition -1, every row
        // collapses. With 3, only the row at position 3 expands.
        if (position == selectedPosition) {
            expandPanel(this, expandedPanel, false);
        } else {
            collapsePanel(this, expandedPanel, false);
        }
    }

    // Call this to toggle the expanded state of a holder and collapse the last expanded view holder
    // This also animates the view holders
    public int toggleExpansion(int position) {
        // position is the row currently expanded. For example, if row 2 is expanded and row 5
        // calls toggleExpansion(2), row 5 expands, row 2 collapses if it is on screen, and 5 is
        // returned. If row 2 itself calls toggleExpansion(2), it collapses and -1 is returned.
        int newPosition;

        if (position == getAdapterPosition()) {
            newPosition = -1;
            collapsePanel(this, expandedPanel, true);
        } else {
            expandPanel(this, expandedPanel, true);
            // This assumes the item view is attached directly to the RecyclerView. The lookup
            // gives null when the old position is off screen or -1, and in that case only this row
            // changes.
            RecyclerView rv = (RecyclerView) itemView.getParent();
            DialectViewHolder holder = (DialectViewHolder) rv.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                collapsePanel(holder, holder.expandedPanel, true);
            }
            newPosition = getAdapterPosition();
        }

        return newPosition;
    }
}

/*
 * Holds the updates banner row and wires its two tappable texts. A tap on the subtitle first runs
 * animateOut, and onPrimaryAction is called only from the animator's end callback. A tap on the
 * status text calls onSecondaryAction at once. Both handlers use the listener given to the
 * constructor, and the animation callbacks read the binding again through getBinding when they
 * fire.
 */
package com.privelio.itranslate.app.offlinepacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.binding.UpdatesBannerBindingBase;

import com.privelio.itranslate.app.animation.RecyclerAnimations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OfflinePackViewHolder extends RecyclerView.ViewHolder {
    private final OnPackActionListener listener;
    private UpdatesBannerBindingBase binding;

    public OfflinePackViewHolder(View itemView,
                                 OnPackActionListener interactionListener) {
        super(itemView);

        listener = interactionListener;
        // If no binding is attached this stays null. Then neither tap handler is installed and
        // animateOut skips every visibility change.
        binding = DataBindingUtil.a(itemView);

        if (binding != null) {
            TextView subtitleView = binding.subtitleView;
            if (subtitleView != null) {
                subtitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {


                        // Wraps the primary action as a Kotlin Function0 so animateOut can run it
                        // later. invoke returns Unit, as that interface requires.
                        final class PrimaryActionFunction extends Lambda implements Function0 {
                            PrimaryActionFunction() {
                                super(0);
                            }

                            public final void notifyListener() {
                                listener.onPrimaryAction();
                            }

                            @Override
                            public Object invoke() {
                                notifyListener();
                                return Unit.INSTANCE;
                            }
                        }

                        // The listener is notified only after the item has been animated away.
                        animateOut(new PrimaryActionFunction());
                    }
                });
            }
        }

        UpdatesBannerBindingBase currentBinding = binding;
        if (currentBinding != null) {
            TextView statusView = currentBinding.statusView;
            if (statusView != null) {
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        listener.onSecondaryAction();
                    }
                });
            }
        }
    }

    /**
     * Animates the item away and runs {@code onEnd} once the animation has finished.
     */
    private final void animateOut(Function0<Unit> onEnd) {
        ViewDataBinding hidden = binding;
        if (hidden != null) {
            View root = hidden.getRoot();
            if (root != null) {
                // 8 is View.GONE. The root is hidden while RecyclerAnimations builds the animator
                // for this holder, then set back to View.VISIBLE (0) before the animator starts.
                root.setVisibility(8);
            }
        }

        Animator animator = RecyclerAnimations.instance.animateToMeasuredHeight(
                OfflinePackViewHolder.this,
                true
        );

        ViewDataBinding shown = binding;
        if (shown != null) {
            View root = shown.getRoot();
            if (root != null) {
                root.setVisibility(0);
            }
        }

        // onAnimationCancel itself only hides the root. onEnd runs only from onAnimationEnd, after
        // the root has been hidden.
        animator.addListener(new AnimatorListenerAdapter() {
            /**
             * Notifies the cancellation of the animation.
             *
             * @param animation The animation which was canceled.
             */
            @Override
            public void onAnimationCancel(Animator animation) {
                ViewDataBinding binding = OfflinePackViewHolder.this.getBinding();
                if (binding != null) {
                    View root = binding.getRoot();
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }
            }

            /**
             * Notifies the end of the animation.
             *
             * @param animation The animation which reached its end.
             */
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewDataBinding binding = OfflinePackViewHolder.this.getBinding();
                if (binding != null) {
                    View root = binding.getRoot();
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }
                onEnd.invoke();
            }
        });

        // The animator is started only after the listener is attached, so the end callback that
        // triggers onEnd is in place before it can fire.
        animator.start();
    }

    public final UpdatesBannerBindingBase getBinding() {
        return binding;
    }

    public interface OnPackActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

}

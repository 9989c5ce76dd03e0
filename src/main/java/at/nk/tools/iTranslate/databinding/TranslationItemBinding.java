/*
 * Binds a row layout in which the image on copyButton, a speaker button and the translated and
 * pronunciation texts follow two boolean variables; the other row views are only located by id and
 * handed to the base class. setFavorite and setSpeaking store the value, set bit 0x1 or 0x2,
 * notify observers and request a rebind, while setPhrase only stores its value. executeBindings
 * picks a drawable from the favourite state and colours from the speaking state. It writes each
 * group only when that group's own bit or the full-invalidation bit 0x8 is set.
 */
package at.nk.tools.iTranslate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

public class TranslationItemBinding extends PhrasebookItemLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Eight views carry ids instead of binding tags and fill slots 5 to 12; slots 1 to 4 hold
        // the tagged views and slot 0 holds the root, thirteen slots in all.
        sViewsWithIds.put(R.id.divider_top, 5);
        sViewsWithIds.put(R.id.favorite_icon, 6);
        sViewsWithIds.put(R.id.source_text, 7);
        sViewsWithIds.put(R.id.copy_button, 8);
        sViewsWithIds.put(R.id.no_tts_imageview, 9);
        sViewsWithIds.put(R.id.share_button, 10);
        sViewsWithIds.put(R.id.divider_bottom, 11);
        sViewsWithIds.put(R.id.expanded_layout, 12);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public TranslationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TranslationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TintableImageButton) bindings[8]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (Group) bindings[12]
                , (TintableImageButton) bindings[3]
                , (TintableImageButton) bindings[6]
                , (ImageView) bindings[9]
                , (TintableImageButton) bindings[10]
                , (TextView) bindings[7]
                , (SpeakerButton) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // The favourite toggle is the view tagged binding_3, held in copyButton (the base class's
        // field names do not follow the layout's ids: favoriteButton holds copy_button).
        this.copyButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speakerButton.setTag(null);
        this.translatedText.setTag(null);
        this.pronunciationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under one lock, so a setter running during this pass
        // keeps its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean favorite = this.favorite;
        boolean speaking = this.speaking;
        long dirtyFlagsOrZero = dirtyFlags & 0x9L;
        Drawable favoriteDrawable = null;
        if (dirtyFlagsOrZero != 0) {

            if (dirtyFlagsOrZero != 0) {
                if (favorite) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // Example: setFavorite(true) alone leaves the flags at 0x1. 0x1 & 0x9 is non-zero, so
            // the filled ic_favorite_24dp icon is loaded from copyButton's context. 0x1 & 0xa is
            // 0, so the speaker style and text colours are left unchanged.
            if (favorite) {
                favoriteDrawable = AppCompatResources.getDrawable(this.copyButton.getContext(), R.drawable.ic_favorite_24dp);
            } else {
                favoriteDrawable = AppCompatResources.getDrawable(this.copyButton.getContext(), R.drawable.ic_favorite_border_24dp);
            }
        }
        long dirtyFlagsOrZero0 = dirtyFlags & 0xaL;
        int pronunciationTextColor = 0;
        int translatedTextColor = 0;
        if (dirtyFlagsOrZero0 != 0) {

            if (dirtyFlagsOrZero0 != 0) {
                if (speaking) {
                    dirtyFlags |= 0x220L;
                } else {
                    dirtyFlags |= 0x110L;
                }
            }

            // While speaking, both texts take offline_color; otherwise both take online_color,
            // each resolved against its own view.
            if (speaking) {
                translatedTextColor = ViewDataBinding.getColorFromResource(this.translatedText, R.color.offline_color);
            } else {
                translatedTextColor = ViewDataBinding.getColorFromResource(this.translatedText, R.color.online_color);
            }

            if (speaking) {
                pronunciationTextColor = ViewDataBinding.getColorFromResource(this.pronunciationText, R.color.offline_color);
            } else {
                pronunciationTextColor = ViewDataBinding.getColorFromResource(this.pronunciationText, R.color.online_color);
            }
        }
        // favoriteDrawable stays null when 0x9 is clear, but this check uses the same mask, so a
        // null drawable is never applied.
        if ((dirtyFlags & 0x9L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.copyButton, favoriteDrawable);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The speaker style and both colours are applied together as one group, keyed by mask
            // 0xa, which is the speaking bit plus full invalidation.
            ViewBindings.applySpeakerStyle(this.speakerButton, speaking);
            this.translatedText.setTextColor(translatedTextColor);
            this.pronunciationText.setTextColor(pronunciationTextColor);
        }
    }

    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x8 is set, yet it falls inside both 0x9 and 0xa, so a full invalidation
            // rewrites the icon and the whole speaking group.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For ids 12 and 20 the cast unboxes a Boolean, so a null value for either throws. Id 36
        // takes a PhrasebookViewModel.
        if (12 == variableId) {
            setFavorite((boolean) variable);
        }
        else if (20 == variableId) {
            setSpeaking((boolean) variable);
        }
        else if (36 == variableId) {
            setPhrase((PhrasebookViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    
    @Override
    public void setFavorite(boolean Favorite) {
        this.favorite = Favorite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 12 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    
    @Override
    public void setSpeaking(boolean Speaking) {
        this.speaking = Speaking;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    
    @Override
    public void setPhrase(@Nullable PhrasebookViewModel Phrase) {
        // Only the field is updated: no dirty bit, notification or rebind follows, and
        // executeBindings does not read it.
        this.phrase = Phrase;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

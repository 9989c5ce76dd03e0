/*
 * Binds a phrasebook translation row: the favorite button's icon follows the speaking flag, and
 * the translation text colors and speaker button style follow the editable flag. setSpeaking and
 * setEditable store their value, mark bits 0x1 and 0x2, and request a rebind. executeBindings then
 * takes and clears the bits and updates only the views whose group is dirty; bit 0x8 from
 * invalidateAll refreshes both groups.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel;

public class TranslationItemBinding extends SpeakerLayoutBinding
   {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * Views in slots 5 to 12 are found by id; slots 0 to 4 come from tagged views, 13 slots in
	 * all.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.divider_top, 5);
		sViewsWithIds.put(R.id.favorite_icon, 6);
		sViewsWithIds.put(R.id.source_text, 7);
		sViewsWithIds.put(R.id.copy_button, 8);
		sViewsWithIds.put(R.id.no_tts_imageview, 9);
		sViewsWithIds.put(R.id.share_button, 10);
		sViewsWithIds.put(R.id.divider_bottom, 11);
		sViewsWithIds.put(R.id.expanded_layout, 12);
	}

	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	/**
	 * Bits: 0x1 speaking, 0x2 editable, 0x8 full rebind. The value -1 keeps everything pending
	 * until invalidateAll narrows it to 0x8.
	 */
	private long dirtyFlags = -1L;

	public TranslationItemBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
	}

	private TranslationItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0, (com.privelio.itranslate.app.views.TintableImageButton) bindings[8]
			, (android.widget.ImageView) bindings[11]
			, (android.widget.ImageView) bindings[5]
			, (androidx.constraintlayout.widget.Group) bindings[12]
			, (com.privelio.itranslate.app.views.TintableImageButton) bindings[3]
			, (com.privelio.itranslate.app.views.TintableImageButton) bindings[6]
			, (android.widget.ImageView) bindings[9]
			, (com.privelio.itranslate.app.views.TintableImageButton) bindings[10]
			, (android.widget.TextView) bindings[7]
			, (com.cynolor.speechkit.view.SpeakerButton) bindings[4]
			, (android.widget.TextView) bindings[1]
			, (android.widget.TextView) bindings[2]
			);
		this.favoriteButton.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.speakerButton.setTag(null);
		this.transLanguageText.setTag(null);
		this.transText.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Ids 14 and 22 are cast to Boolean and unboxed into the primitive setters, so a null value
	 * for either throws NullPointerException. Id 31 goes to setViewModel, and any other id returns
	 * false.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (14 == variableId) {
			setSpeaking((Boolean) variable);
		}
		else if (22 == variableId) {
			setEditable((Boolean) variable);
		}
		else if (31 == variableId) {
			setViewModel((PhrasebookViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setSpeaking(boolean Speaking) {
		this.mSpeaking = Speaking;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}
	@Override
	public void setEditable(boolean Editable) {
		this.mEditable = Editable;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(22);
		super.requestRebind();
	}
	@Override
	public void setViewModel(PhrasebookViewModel ViewModel) {
	}

	/**
	 * Takes and clears the flags under the lock, so bits set during the pass stay for the next
	 * one.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean speaking = mSpeaking;
		Drawable speakingDrawableFavoriteDrawableFavoriteBorder = null;
		boolean editable = mEditable;

		// Mask 0x9 is speaking or full rebind: speaking true shows ic_favorite_24dp, and false
		// shows ic_favorite_border_24dp.
		if ((dirtyFlags & 0x9L) != 0) {
			if(speaking) {
				dirtyFlags |= 0x80L;
			}
			else {
				dirtyFlags |= 0x40L;
			}
			if(speaking) {
				speakingDrawableFavoriteDrawableFavoriteBorder = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.favoriteButton.getContext(), R.drawable.ic_favorite_24dp);
			}
			else {
				speakingDrawableFavoriteDrawableFavoriteBorder = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.favoriteButton.getContext(), R.drawable.ic_favorite_border_24dp);
			}
		}
		int transLanguageTextColor = 0;
		int transTextColor;
		// Mask 0xa is editable or full rebind: it picks offline_color when editable and
		// online_color otherwise, for both the language label and the translation text.
		if ((dirtyFlags & 0xaL) != 0) {
			if(editable) {
				dirtyFlags |= 0x20L | 0x200L;
			}
			else {
				dirtyFlags |= 0x10L | 0x100L;
			}
			transLanguageTextColor = editable ? ViewDataBinding.getColorFromResource(this.transLanguageText, R.color.offline_color)
					: ViewDataBinding.getColorFromResource(this.transLanguageText, R.color.online_color);
			transTextColor = editable ? ViewDataBinding.getColorFromResource(this.transText, R.color.offline_color)
					: ViewDataBinding.getColorFromResource(this.transText, R.color.online_color);
		}
		else {
			// Only read under the same 0xa test, so this assignment just satisfies Java's definite
			// assignment; transLanguageTextColor starts at 0 and needs none.
			transTextColor = 0;
		}
		if ((dirtyFlags & 0x9L) != 0) {
			ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, speakingDrawableFavoriteDrawableFavoriteBorder);
		}
		// Example: setEditable(true) alone leaves bit 0x2, so 0x9 misses and the favorite icon
		// stays. Meanwhile both texts turn offline_color and applySpeakerStyle receives true.
		if ((dirtyFlags & 0xaL) != 0) {
			ViewBindings.applySpeakerStyle(this.speakerButton, editable);
			this.transLanguageText.setTextColor(transLanguageTextColor);
			this.transText.setTextColor(transTextColor);
		}
	}
}

/*
 * Abstract binding base for a speaker list layout. It holds the icons, item list, speaker button,
 * label and progress bar located by a subclass, and it declares the LensViewModel variable that a
 * subclass stores through setItemViewModel.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class SpeakerListBinding extends ViewDataBinding {
	@NonNull
	public final ImageView leftIcon;

	@NonNull
	public final RecyclerView itemList;

	@NonNull
	public final ImageView rightIcon;

	@NonNull
	public final SpeakerButton speakerButton;

	@NonNull
	public final TextView labelText;

	@NonNull
	public final ProgressBar progressBar;
	// variables
	@Bindable
	protected LensViewModel mItemViewModel;

	/**
	 * Each field is final and assigned only here, so the view references stay fixed for the
	 * lifetime of the binding.
	 */
	protected SpeakerListBinding(Object _bindingComponent, View _root, int _localFieldCount
			, ImageView speakerIcon
			, ImageView leftIcon
			, RecyclerView itemList
			, ImageView rightIcon
			, SpeakerButton speakerButton
			, TextView labelText
			, ProgressBar progressBar
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.leftIcon = leftIcon;
		this.itemList = itemList;
		this.rightIcon = rightIcon;
		this.speakerButton = speakerButton;
		this.labelText = labelText;
		this.progressBar = progressBar;
	}

	public abstract void setItemViewModel(@Nullable LensViewModel ItemViewModel);
}

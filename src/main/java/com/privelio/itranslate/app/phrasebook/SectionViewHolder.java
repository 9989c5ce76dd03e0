/*
 * Binds one phrasebook section to a list row: the section's title goes into the title text, and
 * the category icon is either looked up as a drawable by name and shown, or hidden.
 */
package com.privelio.itranslate.app.phrasebook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.cynolor.appkit.utils.TextSpanKt;
import com.privelio.itranslate.app.phrasebook.database.Section;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
  public SectionViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Both child views are found afresh on every call, so the holder keeps no state between binds;
   * showIcon alone decides whether the icon is shown.
   */
  public final void bind(Context context, Section section, boolean showIcon) {
    View view = this.itemView;
    View findViewById = view.findViewById(R.id.title);
    TextView textView = (TextView)findViewById;
    textView.setText(section.getTitle());
    view = this.itemView;
    findViewById = view.findViewById(at.nk.tools.iTranslate.R.id.categoryIcon);
    ImageView imageView = (ImageView)findViewById;
    if (showIcon) {
      // The category icon name is mapped to a drawable resource of the app package
      int drawableResourceId = context.getResources().getIdentifier(TextSpanKt.separateCamelCase(section.getCategory().getIcon(), 
          '_'), "drawable", context.getApplicationInfo().packageName);
      // getIdentifier returns 0 when no drawable has the computed name.
      imageView.setImageResource(drawableResourceId);
      // 0 is View.VISIBLE.
      imageView.setVisibility(0);
    } else {
      // 8 is View.GONE, so the hidden icon takes no room in the row.
      imageView.setVisibility(8);
    } 
  }
}

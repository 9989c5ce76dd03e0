/*
 * Text helpers. One lower-cases camelCase text, putting a separator before each former capital.
 * One replaces hyphens and spaces with underscores and passes the result to cropTo with 32. One
 * covers a %n$s placeholder in a SpannableString with a drawable icon that can also be made
 * clickable.
 */
package com.cynolor.appkit.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.cynolor.foundationkit.extensions.StringExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TextSpanKt {
    public static final String camelCaseToLowerCaseSeparated(String str, char separator) {
        Intrinsics.checkNotNullParameter(str, "$this$camelCaseToLowerCaseSeparated");
        String result = "";
        // Builds the result character by character. Example: "fooBar" with '_' gives "foo_bar". A
        // leading capital also gets a separator, so "FooBar" gives "_foo_bar".
        for (int index = 0; index < str.length(); index++) {
            char c = str.charAt(index);
            if (Character.isUpperCase(c)) {
                result = result + separator;
            }
            result = result + Character.toLowerCase(c);
        }
        return result;
    }

    public static final String forFirebase(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$forFirebase");
        // Hyphens are replaced first, then spaces, so "my-event name" becomes "my_event_name"
        // before cropTo(32).
        return StringExtensionsKt.cropTo(StringsKt.replace(StringsKt.replace(str, '-', '_', false), ' ', '_', false), 32);
    }

    public static final void insertIcon(SpannableString spannableString, Context context, @DrawableRes int iconRes, int placeholderIndex, final Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(spannableString, "$this$insertIcon");
        Intrinsics.checkNotNullParameter(context, "context");
        // Example: placeholderIndex 1 searches for the literal text %1$s.
        String findValue = "%" + placeholderIndex + "$s";
        ImageSpan cs = new ImageSpan(context, iconRes);
        // Only the first occurrence is used. The placeholder must be present, because indexOf
        // returns -1 otherwise and setSpan rejects a negative start.
        int start = StringsKt.indexOf(spannableString, findValue, 0, false);
        // The image span covers exactly the placeholder's characters, so the icon is drawn in
        // place of that text.
        spannableString.setSpan(cs, start, findValue.length() + start, 1);
        if (onClick != null) {
            // The clickable span covers the same range as the icon and uses flag 33,
            // SPAN_EXCLUSIVE_EXCLUSIVE. Taps only reach it if the TextView has a movement method
            // such as LinkMovementMethod.
            spannableString.setSpan(new ClickableSpan() {
                public void onClick(View v) {
                    Intrinsics.checkNotNullParameter(v, "textView");
                    onClick.invoke();
                }

                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkNotNullParameter(ds, "ds");
                    super.updateDrawState(ds);
                    // Keeps the link styling from super but turns off the underline under the
                    // icon.
                    ds.setUnderlineText(false);
                }
            }, start, findValue.length() + start, 33);
        }
    }
}

/*
 * An AppCompatImageButton with no added behaviour, declared open so it can be subclassed.
 */
package com.privelio.itranslate.app.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

open class SMImageButton(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs)

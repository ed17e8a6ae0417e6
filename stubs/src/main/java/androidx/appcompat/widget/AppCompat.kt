// Stand-in for androidx.appcompat's views (not served here): the plain framework views.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

open class AppCompatTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)

open class AppCompatImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)

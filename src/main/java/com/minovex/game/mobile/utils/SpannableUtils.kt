/*
 * Builds styled text with Android spans: color, typeface and size applied to matches of a target
 * string, plus numbered paragraphs with a hanging indent. The color and typeface helpers change
 * and return the SpannableString they are given. Three helpers catch exceptions and report them to
 * Firebase Crashlytics instead of throwing.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.firebase.crashlytics.FirebaseCrashlytics

object SpannableUtils {

    /**
     * 应用颜色到所有匹配的文本
     */
    fun applyColorToAllOccurrences(
        spannable: SpannableString,
        targetText: String,
        @ColorInt color: Int
    ): SpannableString {
        try {
            // Each search resumes at the end of the previous match, so matches never overlap; in
            // "aaa" with target "aa", only the first two characters are colored.
            var startIndex = spannable.toString().indexOf(targetText)
            while (startIndex != -1) {
                val endIndex = startIndex + targetText.length
                // Each match needs a new span, because setting the same span object again would
                // move it rather than add a second one.
                val colorSpan = ForegroundColorSpan(color)
                spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 查找下一个匹配
                startIndex = spannable.toString().indexOf(targetText, endIndex)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return spannable
    }

    /**
     * 应用字体到指定文本（仅 API 28+）
     */
    fun applyFontWeight(
        spannable: SpannableString,
        targetText: String,
        fontTypeface: Typeface
    ): SpannableString {
        try {
            // Only the first occurrence is styled.
            val startIndex = spannable.toString().indexOf(targetText)
            if (startIndex != -1) {
                val endIndex = startIndex + targetText.length
                // TypefaceSpan(Typeface) exists only from API 28, so on older devices the text
                // comes back unstyled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    spannable.setSpan(
                        android.text.style.TypefaceSpan(fontTypeface),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return spannable
    }

    /**
     * 在TextView内创建带编号的SpannableString
     */
    fun createNumberedSpanForTextView(
        context: Context,
        textView: TextView,
        number: Int,
        indentOfDot: Int,
        indentOfText: Int,
        @androidx.annotation.StringRes contentRes: Int,
    ) {
        try {
            val content = context.getString(contentRes)
            // For number 3, the text begins with "3. " followed by the resource string.
            val numberText = "$number. "
            // LeadingMarginSpan.Standard indents the first line by indentOfDot and every wrapped
            // line by indentOfText, so wrapped lines can line up after the number.
            val spannableString = SpannableStringBuilder()
            // 添加编号
            spannableString.append(numberText)
            // 添加内容文本
            spannableString.append(content)
            // 为整个文本设置前导边距，实现与第一行不同的缩进
            spannableString.setSpan(
                LeadingMarginSpan.Standard(indentOfDot, indentOfText),
                0,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textView.text = spannableString
        } catch (e: Exception) {
            // A missing string resource or any other failure is recorded, and the TextView's text
            // is left unchanged.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * 由文本创建 SpannableString
     */
    fun createSpannable(text: String): SpannableString {
        return SpannableString(text)
    }

    /**
     * 快速设置绝对尺寸
     */
    fun setAbsoluteSize(
        fullText: String,
        targetText: String,
        size: Int,
        dp: Boolean
    ): SpannableString {
        val spannable = createSpannable(fullText)
        val startIndex = fullText.indexOf(targetText)
        // Only the first match is sized, and unlike the other helpers no exception is caught here;
        // when dp is true the size is read as dp, otherwise as pixels.
        if (startIndex != -1) {
            val endIndex = startIndex + targetText.length
            spannable.setSpan(AbsoluteSizeSpan(size, dp), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}

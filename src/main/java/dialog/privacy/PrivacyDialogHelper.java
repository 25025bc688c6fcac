/*
 * Builds the privacy consent dialog and its body text, turning the terms and privacy-policy
 * phrases inside a localized string into colored links that open the localized URLs. build
 * assembles the common dialog with one confirm button, a show listener that reports the display,
 * and a dismiss hook, and takes its description from buildContent. buildContentABTest makes a
 * variant body from a format string, with its own color and no underline styling. A failed browser
 * launch shows a toast and records the exception instead of crashing.
 */
package dialog.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.base.ToastUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.widget.PbnCommonDialog;
import privacy.PrivacyFacade;
import app.res.ColorResources;
import app.res.StringResources;

public class PrivacyDialogHelper {
    /**
     * Resolved once when the class loads; because the field is final, the value stays fixed for
     * the life of the process.
     */
    public static final String termsUrl = PrivacyFacade.getLocalizedPrivacyUrl("https://studio.example/tos.html");
    public static final String privacyUrl = PrivacyFacade.getLocalizedPrivacyUrl("https://studio.example/pp.html");

    /**
     * The caller's listener handles the single confirm button, and the close button is hidden.
     */
    public static Dialog build(final Activity context,
                               final DialogInterface.OnClickListener listener) {
        // Sends an analytics event each time the dialog is shown.
        final DialogInterface.OnShowListener listener1 = new PrivacyDialogShowListener();
        final Dialog dialog = PbnCommonDialog.builder(context)
                .setStyle(3)
                .setPositiveBtn(StringResources.I_understand, listener)
                .setTitle(StringResources.pbn_gdpr_title)
                .setDescription(PrivacyDialogHelper.buildContent(context))
                .setDescGravity(3)
                .hideCloseBtn()
                .setOnShowListener(listener1)
                .setCustomOnDismissListener((d, reason) -> {
                    // Only dismissal reason 2 finishes the activity; other reasons leave it open.
                    if (reason == 2) context.finish();
                })
                .create();
        // Lets the back key cancel the dialog; whether that finishes the activity depends on the
        // reason code passed to the dismiss hook.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Finds the last occurrence of each keyword in the raw string and covers it with a color span
     * and a clickable span; a keyword that is not found leaves that part as plain text. Taps reach
     * the spans only if the TextView showing the text uses a link movement method.
     */
    public static CharSequence buildContent(Activity context) {
        Resources res = context.getResources();
        String origin = res.getString(StringResources.gdpr_content_gp);
        SpannableStringBuilder ret = new SpannableStringBuilder(origin);
        // Each keyword gets its own span objects, because setting the same span instance a second
        // time moves it instead of adding a copy.
        ForegroundColorSpan fgColorTerms = new ForegroundColorSpan(res.getColor(ColorResources.color_4273EF));
        ForegroundColorSpan fgColorPrivacy = new ForegroundColorSpan(res.getColor(ColorResources.color_4273EF));
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the terms page with a VIEW intent; if no app can handle it, the user sees
                // a toast and the exception is reported.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PrivacyDialogHelper.termsUrl)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showLong(context.getResources().getString(StringResources.no_browser_error));
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            // Replaces the default link styling with the same blue, an underline and no shadow.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(res.getColor(ColorResources.color_4273EF));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        // Works like the terms link but opens the privacy URL.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PrivacyDialogHelper.privacyUrl)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showLong(context.getResources().getString(StringResources.no_browser_error));
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(res.getColor(ColorResources.color_4273EF));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        // lastIndexOf picks the final occurrence, so if the keyword also appears earlier in the
        // text, only its last copy is linked.
        int start = origin.lastIndexOf(res.getString(StringResources.gdpr_content_key_one));
        int end = origin.lastIndexOf(res.getString(StringResources.gdpr_content_key_one)) + res.getString(StringResources.gdpr_content_key_one).length();
        // Example: text length 60 and keyword length 5; a match at 40 gives 40..45 and is linked,
        // while a match at 55 gives end 60, which fails end < length, so the keyword stays plain.
        if (start != -1 && end < origin.length()) {
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge joins the span.
            ret.setSpan(fgColorTerms, start, end, 18);
            ret.setSpan(termsSpan, start, end, 18);
        }

        start = origin.lastIndexOf(res.getString(StringResources.pbn_gdpr_privacy_policy));
        end = origin.lastIndexOf(res.getString(StringResources.pbn_gdpr_privacy_policy)) + res.getString(StringResources.pbn_gdpr_privacy_policy).length();
        if (start != -1 && end < origin.length()) {
            ret.setSpan(fgColorPrivacy, start, end, 18);
            ret.setSpan(privacySpan, start, end, 18);
        }

        return ret;
    }

    /**
     * Variant body: the two keywords are substituted into a format string and colored with
     * primary01. The empty updateDrawState overrides skip the default link color and underline, so
     * only the foreground color span marks the links.
     */
    public static CharSequence buildContentABTest(Activity context) {
        Resources res = context.getResources();
        String origin = String.format(res.getString(StringResources.privacy_content), res.getString(StringResources.gdpr_content_key_one), res.getString(StringResources.pbn_gdpr_privacy_policy));
        SpannableStringBuilder ret = new SpannableStringBuilder(origin);
        ForegroundColorSpan fgColorTerms = new ForegroundColorSpan(res.getColor(ColorResources.primary01));
        ForegroundColorSpan fgColorPrivacy = new ForegroundColorSpan(res.getColor(ColorResources.primary01));
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PrivacyDialogHelper.termsUrl)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showLong(context.getResources().getString(StringResources.no_browser_error));
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PrivacyDialogHelper.privacyUrl)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showLong(context.getResources().getString(StringResources.no_browser_error));
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        };
        // Uses the same last-occurrence search as buildContent.
        int start = origin.lastIndexOf(res.getString(StringResources.gdpr_content_key_one));
        int end = origin.lastIndexOf(res.getString(StringResources.gdpr_content_key_one)) + res.getString(StringResources.gdpr_content_key_one).length();
        if (start != -1 && end < origin.length()) {
            ret.setSpan(fgColorTerms, start, end, 18);
            ret.setSpan(termsSpan, start, end, 18);
        }

        start = origin.lastIndexOf(res.getString(StringResources.pbn_gdpr_privacy_policy));
        end = origin.lastIndexOf(res.getString(StringResources.pbn_gdpr_privacy_policy)) + res.getString(StringResources.pbn_gdpr_privacy_policy).length();
        // The bound here is end <= length, so a privacy keyword that ends the text is still
        // linked: length 60 with a match at 55 gives end 60, which passes.
        if (start != -1 && end <= origin.length()) {
            ret.setSpan(fgColorPrivacy, start, end, 18);
            ret.setSpan(privacySpan, start, end, 18);
        }

        return ret;
    }
}

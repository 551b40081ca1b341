/*
 * Fills TextViews with text whose embedded phrases become tappable links, each opening
 * DetailActivity with a title and a second string as extras. Each setter loads a full string
 * resource, has applySpan find a sub-phrase resource inside it, and attaches a ClickableSpan that
 * styles and handles that phrase. It then installs LinkMovementMethod so taps reach the spans.
 * Some links report an event through EventReporter before opening; isDisabled reads a stored
 * boolean unless the static flag overrides it.
 */
package minomex;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.rouandroid.gprojects.R;

public class PolicyText {
    /**
     * Both names are passed to CommonSharedPrefs.getBoolean by isDisabled.
     */
    public static String prefKey = StringDecoder.decode("");
    public static String prefSubKey = StringDecoder.decode("");
    /**
     * When true, isDisabled returns false without reading preferences.
     */
    public static boolean disabled;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        disabled = false;
    }

    /**
     * Expects a non-null context and view; unlike setAgreementText it makes no null check.
     */
    public static void setPrivacyText(final Context context, TextView tvPolicy) {
        String url = context.getString(R.string.aix);
        final String link4Str = StringDecoder.decode("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(url);

        final String link2Str = context.getString(R.string.a2z);
        // The phrase must occur in the full text, and applySpan links only its first occurrence.
        applySpan(ssb, url, link2Str, new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.c5));
            }

            @Override
            public void onClick(@NonNull View widget) {
                EventReporter.reportBrief(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null);
                openDetail(context, link2Str, link4Str);
            }
        });

        tvPolicy.setText(ssb);
        // Without LinkMovementMethod the spans would still draw, but taps would not reach them.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setAgreementText(final Context context, TextView tvPolicy) {
        // A missing context or view leaves the text untouched.
        if (context == null || tvPolicy == null) {
            return;
        }
        String url = context.getString(R.string.au);
        final String link2Str = StringDecoder.decode("");
        final String link3Str = StringDecoder.decode("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(url);

        final String link1Str = context.getString(R.string.a30);
        applySpan(ssb, url, link1Str, new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Agreement links are drawn as bold white text with no underline.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, android.R.color.white));
            }

            @Override
            public void onClick(@NonNull View widget) {
                openDetail(context, link1Str, link2Str);
            }
        });

        final String link4Str = context.getString(R.string.ail);
        applySpan(ssb, url, link4Str, new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, android.R.color.white));
            }

            @Override
            public void onClick(@NonNull View widget) {
                openDetail(context, link4Str, link3Str);
            }
        });

        tvPolicy.setText(ssb);
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Type 1 selects one full text and any other value selects the other; whichever is chosen must
     * contain both linked phrases.
     */
    public static void setPolicyText(final Context context, TextView textView, int type) {

        String url;
        if (type == 1) {
            url = context.getString(R.string.ac8);
        } else {
            url = context.getString(R.string.ac9);
        }

        final String link2Str = StringDecoder.decode("");
        final String link3Str = StringDecoder.decode("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(url);

        final String link2 = context.getString(R.string.ac7);
        applySpan(ssb, url, link2, new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.cc));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                EventReporter.reportBrief(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null);
                openDetail(context, link2, link2Str);
            }
        });

        final String link3 = context.getString(R.string.ac_);

        applySpan(ssb, url, link3, new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.cc));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                EventReporter.reportBrief(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null);
                openDetail(context, link3, link3Str);
            }
        });

        textView.setText(ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the default background flash when a link is pressed.
        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * Returns true when no value is stored.
     */
    public static boolean isDisabled(Context context) {
        if (disabled) {
            return false;
        }

        return CommonSharedPrefs.getBoolean(prefKey, context,
            prefSubKey, true);
    }

    /**
     * Besides the title and url string extras, a boolean extra set to false is added.
     */
    public static void openDetail(Context context, String title, String url) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(StringDecoder.decode(""), title);
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), false);
        context.startActivity(intent);
    }

    /**
     * Spans [s, s + length) of the first occurrence, for example "Terms" in "Read Terms now" gives
     * 5 to 10. The builder must hold the same text, and subText must occur in it, because indexOf
     * returns -1 otherwise.
     */
    public static void applySpan(SpannableStringBuilder spannableStringBuilder, String text, String subText, ClickableSpan span) {
        int s = text.indexOf(subText);
        int e = s + subText.length();
        spannableStringBuilder.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

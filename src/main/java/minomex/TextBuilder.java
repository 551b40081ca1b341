/*
 * Builds a TextView's styled text: each append records where its piece starts, and each style
 * setter spans from that start to the current end, so a style must come right after the append it
 * belongs to. create sets the gathered text on the view.
 */
package minomex;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds a TextView's text piece by piece: each style set after append applies to the piece last
 * appended; create puts the text into the view.
 */
public final class TextBuilder {
    private final TextView view;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;

    private TextBuilder(TextView view) {
        this.view = view;
    }

    public static TextBuilder with(TextView view) {
        return new TextBuilder(view);
    }

    public TextBuilder append(CharSequence piece) {
        start = text.length();
        text.append(piece);
        return this;
    }

    private TextBuilder span(Object span) {
        // Exclusive on both ends, so text appended later does not take this style; e.g.
        // append("ab"), append("cd"), then setBold spans 2..4 only.
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextBuilder setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public TextBuilder setFontSize(int size, boolean dp) {
        return span(new AbsoluteSizeSpan(size, dp));
    }

    public TextBuilder setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public void create() {
        view.setText(text);
    }
}

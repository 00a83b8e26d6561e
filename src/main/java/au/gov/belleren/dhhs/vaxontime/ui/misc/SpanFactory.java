/*
 * Makes the text spans used with StyledStringBuilder.pushSpan, mostly text appearances resolved
 * through the stored context. Each call returns a new span instance. Reusing one span object on a
 * Spannable moves it rather than copying it, so each styled range needs its own.
 */
package au.gov.belleren.dhhs.vaxontime.ui.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import au.gov.belleren.dhhs.vaxontime.R;

public final class SpanFactory {

    private final Context context;

    public SpanFactory(Context context) {
        this.context = context;
    }

    public TextAppearanceSpan body1() {
        return new TextAppearanceSpan(context, R.style.TextAppearance_VaxOnTime_Body1);
    }

    public TextAppearanceSpan body1Secondary() {
        return new TextAppearanceSpan(context, R.style.TextAppearance_VaxOnTime_Body1_Secondary);
    }

    public TextAppearanceSpan title() {
        return new TextAppearanceSpan(context, R.style.TextAppearance_VaxOnTime_Title);
    }

    public TextAppearanceSpan subhead() {
        return new TextAppearanceSpan(context, R.style.TextAppearance_VaxOnTime_Subhead);
    }

    public TextAppearanceSpan subheadSecondary() {
        return new TextAppearanceSpan(context, R.style.TextAppearance_VaxOnTime_Subhead_Secondary);
    }

    public UnderlineSpan underlineSpan() {
        return new UnderlineSpan();
    }

    public StyleSpan italic() {
        return new StyleSpan(Typeface.ITALIC);
    }
}

package au.gov.belleren.dhhs.vaxontime.ui.misc;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * String builder class to make creating styled strings easier.
 */
public class StyledStringBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Span> stack = new ArrayDeque<>();

    public StyledStringBuilder append(String string) {
        if (!TextUtils.isEmpty(string)) {
            builder.append(string);
        }
        return this;
    }

    public StyledStringBuilder append(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            builder.append(charSequence);
        }
        return this;
    }

    public StyledStringBuilder append(char c) {
        builder.append(c);
        return this;
    }

    public StyledStringBuilder append(int number) {
        builder.append(String.valueOf(number));
        return this;
    }

    public StyledStringBuilder pushSpan(Object span) {
        // Records only where the span starts; its end is fixed when it is popped.
        stack.addLast(new Span(builder.length(), span));
        return this;
    }

    public StyledStringBuilder popSpan() {
        final Span span = stack.removeLast();
        // Ends at the current length, so pushing at length 0, appending "Hi" and popping covers 0
        // to 2. Spans close last-in first-out, and popping with none open throws
        // NoSuchElementException from ArrayDeque.
        builder.setSpan(span.span, span.start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Null or empty input adds nothing, and the separator is written only when text already
     * exists, so ("a") then ("b") gives "a b". A separator written while a span is open falls
     * inside that span.
     */
    public StyledStringBuilder spaceAppend(CharSequence string) {
        if (!TextUtils.isEmpty(string)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(string);
        }
        return this;
    }

    public StyledStringBuilder commaAppend(CharSequence string) {
        if (!TextUtils.isEmpty(string)) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(string);
        }
        return this;
    }

    public StyledStringBuilder commaSpaceAppend(CharSequence string) {
        if (!TextUtils.isEmpty(string)) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(string);
        }
        return this;
    }

    public StyledStringBuilder newLineAppend(CharSequence string) {
        if (!TextUtils.isEmpty(string)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(string);
        }
        return this;
    }

    public StyledStringBuilder paragraphAppend(CharSequence string) {
        if (!TextUtils.isEmpty(string)) {
            if (builder.length() > 0) {
                builder.append('\n').append('\n');
            }
            builder.append(string);
        }
        return this;
    }

    /**
     * Closes any spans still open at the current end and returns the builder itself, not a copy.
     */
    public CharSequence build() {
        while (!stack.isEmpty()) {
            popSpan();
        }
        return builder;
    }

    /**
     * The length of the text so far; open spans stay open.
     */
    public int length() {
        return builder.length();
    }

    /**
     * Pairs a start offset with the span object that will cover from there.
     */
    private static final class Span {
        final int start;
        final Object span;

        public Span(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}

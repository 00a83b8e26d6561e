/*
 * Scrolling About view that fetches its presenter from the Mortar scope of its context and binds
 * its text view after inflation. While attached to a window it is registered with the presenter,
 * and on each attach the text is rebuilt as styled paragraphs; detaching pairs dropView with that
 * takeView.
 */
package au.gov.belleren.dhhs.vaxontime.ui.about;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.misc.SpanFactory;
import au.gov.belleren.dhhs.vaxontime.ui.misc.StyledStringBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;

import mortar.MortarScope;

public final class AboutScreenView extends ScrollView {
  private final AboutPresenter presenter;
  private final SpanFactory spanFactory;

  @Bind(R.id.about_text) TextView textView;

  public AboutScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The context must carry a Mortar scope holding the AboutPresenter service under this name.
    presenter = MortarScope.getScope(context).getService(AboutPresenter.SERVICE_NAME);
    spanFactory = new SpanFactory(context);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding after inflation, before attach, ensures textView is set when onAttachedToWindow
    // writes to it.
    ButterKnife.bind(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);

    // Build the styled about text: body paragraph, subheading, then a second body paragraph.
    Resources res = getResources();
    // Both newline characters are appended inside the subhead span, so the spacing around the
    // title takes that style.
    CharSequence aboutText = new StyledStringBuilder()
        .pushSpan(spanFactory.body1())
        .append(res.getString(R.string.about_how_paragraph1))
        .popSpan()
        .pushSpan(spanFactory.subhead())
        .append('\n')
        .newLineAppend(res.getString(R.string.about_how_title))
        .append('\n')
        .popSpan()
        .pushSpan(spanFactory.body1())
        .newLineAppend(res.getString(R.string.about_how_paragraph2))
        .build();
    textView.setText(aboutText);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.dropView(this);
  }
}

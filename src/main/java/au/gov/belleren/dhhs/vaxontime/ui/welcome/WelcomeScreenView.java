package au.gov.belleren.dhhs.vaxontime.ui.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityInjector;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import mortar.MortarScope;

/**
 * Welcome screen view. It shows the terms without the toolbar and passes the accept click to
 * WelcomePresenter.
 */
public final class WelcomeScreenView extends ScrollView {

    @Inject ToolbarPresenter toolbarPresenter;

    private final WelcomePresenter presenter;

    public WelcomeScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injects toolbarPresenter, which onAttachedToWindow uses.
        ActivityInjector.obtainComponent(context).inject(this);

        presenter = MortarScope.getScope(context)
                .getService(WelcomePresenter.SERVICE_NAME);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);

        // The welcome screen is shown without the toolbar. The next navigation resets the toolbar,
        // which makes it visible again.
        toolbarPresenter.hide();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    @OnClick(R.id.welcome_accept_button) void onAcceptClick() {
        presenter.onAcceptClick();
    }
}

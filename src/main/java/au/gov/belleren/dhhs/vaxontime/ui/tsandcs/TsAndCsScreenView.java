package au.gov.belleren.dhhs.vaxontime.ui.tsandcs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import mortar.MortarScope;

/**
 * Scrolling view of the terms and conditions. The text itself comes from the layout, so the view
 * only ties itself to TsAndCsPresenter while attached.
 */
public final class TsAndCsScreenView extends ScrollView {

    private final TsAndCsPresenter presenter;

    public TsAndCsScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The presenter must already be registered in this context's Mortar scope before the view
        // is inflated.
        presenter = MortarScope.getScope(context)
                .getService(TsAndCsPresenter.SERVICE_NAME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }
}

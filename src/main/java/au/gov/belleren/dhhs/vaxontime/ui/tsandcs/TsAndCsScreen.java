/*
 * Navigation key for the TsAndCs screen. It supplies the layout resource, a label read from
 * resources once at construction, and a new TsAndCsPresenter on demand.
 */
package au.gov.belleren.dhhs.vaxontime.ui.tsandcs;

import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public final class TsAndCsScreen extends Screen {

    private final String label;

    public TsAndCsScreen(Resources res) {
        // The label is resolved here, so it keeps the text of the resources passed in.
        this.label = res.getString(R.string.screen_name_ts_and_cs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.screen_view_ts_and_cs;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public ScreenViewPresenter createPresenter(Context context) {
        // The context is not used; each call returns a new presenter.
        return new TsAndCsPresenter();
    }

}

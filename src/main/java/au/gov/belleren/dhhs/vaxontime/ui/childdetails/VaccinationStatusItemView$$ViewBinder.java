/*
 * Binds the three views of a VaccinationStatusItemView by resource id when its layout is ready,
 * and clears those same fields again on unbind.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

/** A class used by ButterKnife to reduce view lookup boilerplate. */
public class VaccinationStatusItemView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.childdetails.VaccinationStatusItemView> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails if the id is absent from the source layout; the quoted field name is
     * the description ButterKnife uses in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vaccination_status_icon, "field 'iconView'");
        target.iconView = finder.castView(view, R.id.vaccination_status_icon, "field 'iconView'");
        view = finder.findRequiredView(source, R.id.vaccination_status_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.vaccination_status_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.vaccination_status_subtitle, "field 'subtitleView'");
        target.subtitleView = finder.castView(view, R.id.vaccination_status_subtitle, "field 'subtitleView'");
    }

    /**
     * Nulling the fields drops the target's references to its child views.
     */
    @Override public void unbind(T target) {
        target.iconView = null;
        target.titleView = null;
        target.subtitleView = null;
    }
}

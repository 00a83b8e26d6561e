/*
 * Hosts the child details list and toolbar. The constructor takes the presenter from the Mortar
 * scope and injects the toolbar presenter; inflation binds the RecyclerView and adds its layout
 * manager and divider decoration; attaching hands this view to the presenter and installs the edit
 * and remove menu, and detaching drops it. The presenter calls show with data and
 * showConfirmDeleteDialog on removal, and row clicks go back to the presenter.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityInjector;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;
import au.gov.belleren.dhhs.vaxontime.util.Views;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import mortar.MortarScope;

import org.threeten.bp.format.DateTimeFormatter;

public final class ChildDetailsScreenView extends FrameLayout
        implements ChildDetailsAdapter.VaccinationStatusClickListener {

    /**
     * Formats a birth date as the day without a leading zero, the full month name and a four-digit
     * year.
     */
    private static final DateTimeFormatter BIRTHDAY_FORMAT = DateTimeFormatter.ofPattern("d LLLL yyyy");

    @Bind(R.id.child_details_recycler) RecyclerView recyclerView;
    @Inject ToolbarPresenter toolbarPresenter;
    @BindDimen(R.dimen.content_inset) int contentInset;

    private final ChildDetailsPresenter presenter;

    public ChildDetailsScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        MortarScope scope = MortarScope.getScope(context);
        // The scope must already hold the presenter under SERVICE_NAME; every later call on this
        // view uses that instance.
        presenter = scope.getService(ChildDetailsPresenter.SERVICE_NAME);

        // Fills the @Inject field toolbarPresenter from the activity's component.
        ActivityInjector.obtainComponent(context).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before the RecyclerView is configured below, since it assigns the
        // field.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Text direction is read once at inflation and fixed in the decoration.
        recyclerView.addItemDecoration(new ChildDetailsItemDecoration(getContext(), Views.safeIsRtl(this)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After takeView the presenter may call show as soon as its data arrives.
        presenter.takeView(this);

        toolbarPresenter.setMenu(R.menu.child_details);
        // Returning true marks edit and remove as handled; any other item returns false so other
        // handling can see it.
        toolbarPresenter.setMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_edit_child:
                    presenter.onEditClick();
                    return true;
                case R.id.menu_remove_child:
                    presenter.onRemoveClick();
                    return true;
            }
            return false;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    public void show(Child child, List<VaccinationStatus> statuses) {
        toolbarPresenter.setTitle(child.name);
        toolbarPresenter.setSubtitle(BIRTHDAY_FORMAT.format(child.dateOfBirth));

        // Each update builds a new adapter and replaces the previous one, so the whole list is
        // rebound.
        ChildDetailsAdapter adapter = new ChildDetailsAdapter(child, statuses, this);
        recyclerView.setAdapter(adapter);
    }

    public void showConfirmDeleteDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.child_remove_dialog_title)
                .setMessage(R.string.child_remove_dialog_message)
                .setPositiveButton(R.string.child_remove_dialog_remove_btn, (dialog, which) -> {
                    // The dialog closes before the presenter deletes the child and navigates home.
                    dialog.dismiss();
                    presenter.onConfirmRemoveClick();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onVaccinationStatusClick(VaccinationStatus status) {
        presenter.onVaccinationClick(status);
    }
}

/*
 * Shows the home screen, either a welcome panel when there are no children or a list of them, plus
 * a footer shown only when the list is short. The presenter comes from the Mortar scope, is given
 * this view on attach and released on detach, and calls back into displayEmptyView or
 * displayChildren. Row taps reach onChildClick through the adapter, while the add button and the
 * toolbar menu item both lead to presenter.onAddChildClick.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedChild;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityInjector;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;
import au.gov.belleren.dhhs.vaxontime.util.Views;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import javax.inject.Inject;

import mortar.MortarScope;

public final class HomeScreenView extends FrameLayout
        implements ChildAdapter.ChildClickListener
{
    @Bind(R.id.home_empty_list_container) View emptyListView;
    @Bind(R.id.home_empty_list_image) ImageView emptyImageView;
    @Bind(R.id.home_empty_list_logo) ImageView emptyListLogo;
    @Bind(R.id.home_recycler) RecyclerView childRecycler;
    @Bind(R.id.home_small_list_footer) View smallListFooter;

    @Inject ToolbarPresenter toolbarPresenter;

    private final ChildAdapter adapter;
    private final HomePresenter presenter;

    public HomeScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before anything reads toolbarPresenter, which onAttachedToWindow uses.
        ActivityInjector.obtainComponent(context).inject(this);

        // The screen registered the presenter in this context's Mortar scope under its
        // SERVICE_NAME.
        presenter = MortarScope.getScope(context).getService(HomePresenter.SERVICE_NAME);
        adapter = new ChildAdapter(this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views exist only once inflation has finished; the
        // recycler is set up right after.
        ButterKnife.bind(this);

        childRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        childRecycler.setAdapter(adapter);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with dropView in onDetachedFromWindow, which also ends the presenter's children
        // subscription.
        presenter.takeView(this);

        toolbarPresenter.setMenu(R.menu.home);
        toolbarPresenter.setMenuItemClickListener(item -> {
            // Returns true only for the add-child item, leaving other menu items unhandled.
            boolean handled = false;
            if (item.getItemId() == R.id.menu_add_child) {
                presenter.onAddChildClick();
                handled = true;
            }
            return handled;
        });
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    @OnClick(R.id.home_add_child_button) void onAddChildClick() {
        presenter.onAddChildClick();
    }

    public void displayEmptyView() {
        childRecycler.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the footer laid out, so its height stays usable in
        // displayChildren.
        smallListFooter.setVisibility(INVISIBLE);
        emptyListView.setVisibility(VISIBLE);

        Glide.with(getContext())
                .load(R.drawable.gfx_welcome)
                .centerCrop()
                .into(emptyImageView);
        Glide.with(getContext())
                .load(R.drawable.ic_logo)
                .dontTransform()
                .into(emptyListLogo);
    }

    public void displayChildren(List<ListFormattedChild> children) {
        emptyListView.setVisibility(GONE);
        childRecycler.setVisibility(VISIBLE);
        adapter.setChildren(children);

        Views.waitForMeasure(childRecycler, (view, width, height) -> {
            // Show the small-list footer only when the summed height of all
            // list items leaves room for it below the list.
            int totalChildHeight = 0;
            // getChildCount counts only rows currently laid out, so for a long list the sum covers
            // just the visible rows, which already fill the recycler.
            for (int i = 0; i < childRecycler.getChildCount(); i++) {
                totalChildHeight += childRecycler.getChildAt(i).getHeight();
            }

            // For example, with this view 1000 px high and a 150 px footer, three 200 px rows sum
            // to 600, below 850, so the footer shows; five rows sum to 1000 and it stays hidden.
            if (totalChildHeight < getHeight() - smallListFooter.getHeight()) {
                smallListFooter.setVisibility(VISIBLE);
            } else {
                smallListFooter.setVisibility(INVISIBLE);
            }
        });
    }

    @Override public void onChildClick(Child child) {
        presenter.onChildClick(child);
    }
}

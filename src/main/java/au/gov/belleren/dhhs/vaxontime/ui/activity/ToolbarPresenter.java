/*
 * Wraps the activity's toolbar. The constructor installs a DrawerArrowDrawable as the navigation
 * icon and applies the start content inset, and the setters pass straight through to the toolbar.
 * On each navigation, onPreNavigate animates the icon toward the hamburger for HomeScreen and
 * toward the arrow elsewhere. It then resets visibility, menu, click listener, title and subtitle,
 * and sets the new screen's label as title.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.MenuRes;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.util.FloatProperty;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import flow.Flow;

@PerActivity
public class ToolbarPresenter {
    private static final long NAV_ICON_ANIM_MS = 500;
    @BindDimen(R.dimen.content_inset) int contentInset;
    private final Toolbar toolbar;
    private final DrawerArrowDrawable navIcon;
    /**
     * Kept so a navigation during an animation can cancel it. The next animation starts from the
     * icon's current progress, so the icon never jumps.
     */
    private Animator navIconAnim;
    /**
     * Progress 1 mirrors the icon vertically and 0 unmirrors it. Values in between keep the
     * current mirroring, so the flip happens only at the end points.
     */
    private FloatProperty<DrawerArrowDrawable> PROPERTY_NAV_ICON_ROTATION = new FloatProperty<DrawerArrowDrawable>("navIconRotation") {@Override public void setValue(DrawerArrowDrawable icon, float value) {
        icon.setProgress(value);
        if (value == 1f) {icon.setVerticalMirror(true);}
        else if (value == 0f) {icon.setVerticalMirror(false);}
    }};

    public ToolbarPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
        // Must run before the inset is applied, since it fills contentInset.
        ButterKnife.bind(this, toolbar);
        navIcon = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationIcon(navIcon);
        toolbar.setContentInsetsRelative(contentInset, 0);
    }

    public void reset() {
        this.toolbar.setVisibility(View.VISIBLE);
        clearMenu();
        setMenuItemClickListener(null);
        setTitle(null);
        setSubtitle(null);
    }

    public void clearMenu() {
        this.toolbar.getMenu().clear();
    }

    public Menu setMenu(@MenuRes int menuId) {
        this.toolbar.inflateMenu(menuId);
        return this.toolbar.getMenu();
    }

    public void setMenuItemClickListener(Toolbar.OnMenuItemClickListener menuClickListener) {
        this.toolbar.setOnMenuItemClickListener(menuClickListener);
    }

    public void setNavigationClickListener(View.OnClickListener navigationClickListener) {
        this.toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    public void setTitle(String title) {
        this.toolbar.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        this.toolbar.setSubtitle(subtitle);
    }

    public void hide() {
        this.toolbar.setVisibility(View.GONE);
    }

    public void onPreNavigate(Screen screen, Flow.Direction direction) {
        boolean atRootScreen = screen instanceof HomeScreen;

        // Example: leaving home at progress 0.4 cancels the old animator and animates from 0.4 to
        // 1 over the full 500 ms.
        if (navIconAnim != null) navIconAnim.cancel();
        navIconAnim = ObjectAnimator.ofFloat(navIcon, PROPERTY_NAV_ICON_ROTATION, navIcon.getProgress(), atRootScreen ? 0f : 1f);
        navIconAnim.setDuration(NAV_ICON_ANIM_MS);
        navIconAnim.start();

        reset();
        setTitle(screen.getLabel());
    }
}

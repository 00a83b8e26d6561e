package au.gov.belleren.dhhs.vaxontime.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.util.Views;

import com.squareup.leakcanary.RefWatcher;

import flow.Flow;
import flow.History;

import java.util.Iterator;

import mortar.MortarScope;

/**
 * Navi is short for Navigator, it is our Flow navigation class.
 * This class swaps out screen views and injects/filters Mortar scope/context.
 */
public class Navi implements Flow.Dispatcher, HandlesBack {

    // This is what the Mortar root scope will be referred to as.
    private static final String SCOPE_NAME = "Navi";
    // Define the milliseconds to display the animation.
    private static final long SEGUE_MS = 150;

    // The root container will hold our top level screen.
    private final ViewGroup container;
    // We will need a reference in this class to the top level scope and context of Mortar.
    private MortarScope rootPresenterScope;
    private Context rootContext;
    // Watches removed views for leaks.
    private final RefWatcher refWatcher;
    // The Listener interface will provide events to subscribing classes.
    private final Listener listener;

    /**
     * Delegates with no listener, so navigation events are simply not reported.
     */
    public Navi(@NonNull ViewGroup container) {
        this(container, null);
    }

    public Navi(@NonNull ViewGroup container, @Nullable Listener listener) {
        this.container = container;
        this.listener = listener;

        // Our leak canary or ref watcher references will check for memory leaks.
        refWatcher = VaxOnTimeApp.get(container.getContext()).getRefWatcher();

        // Fetch the context from our container.
        final Context containerContext = container.getContext();
        // If the root scope is already initialised, don't re-initialise it.
        MortarScope parentScope = MortarScope.findChild(containerContext, SCOPE_NAME);
        // Reuses a root scope already registered under SCOPE_NAME on the container's context
        // instead of building a second one, so existing screen scopes stay reachable.
        if (parentScope != null) {
            rootPresenterScope = parentScope;
        } else {
            rootPresenterScope = MortarScope.buildChild(containerContext).build(SCOPE_NAME);
        }
        // Fetch the root context for this application via the root scope.
        rootContext = rootPresenterScope.createContext(containerContext);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Here we manage view replacement and reset when traversal is replace.
     */
    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        // Screen equality is by id, and every instance gets a new id, so this no-op only triggers
        // when the same Screen instance is replaced onto itself.
        Screen newScreen = traversal.destination.top();
        View oldView = container.getChildAt(0);

        // Test if we are replacing the screen with itself.
        if (traversal.direction == Flow.Direction.REPLACE
                && traversal.origin.top().equals(newScreen)
                && oldView != null) {
            // We are no-op'ing because the destination screen is already shown.
            callback.onTraversalCompleted();
            // Neither listener callback fires on this path.
            return;
        }

        // Notify before the new view is created.
        if (listener != null) listener.onPreNavigate(newScreen, traversal.direction);

        // Must run before inflation: the returned inflater's context carries the destination scope
        // that the new view's presenter is looked up from.
        LayoutInflater inflater = getScopedLayoutInflater(traversal, oldView);

        // Inflated with attachToRoot false so state can be restored before the view joins the
        // container.
        View newView = inflater.inflate(newScreen.getLayoutRes(), container, false);

        // Restore the saved state of the incoming view.
        traversal.destination.currentViewState().restore(newView);

        // Only FORWARD saves the outgoing state; BACKWARD and REPLACE discard it. The new view is
        // not added yet, so child 0 is still the old view.
        if (oldView != null && traversal.direction == Flow.Direction.FORWARD) {
            // Save the state of the outgoing view so it can be restored when coming back.
            traversal.origin.currentViewState().save(container.getChildAt(0));
        }

        // Insert incoming view after the outgoing view has saved its state.
        container.addView(newView);

        // First time through, with no animation.
        if (oldView == null) {
            // On the first dispatch onNavigate runs before the callback; on animated dispatches
            // the callback completes first.
            if (listener != null) listener.onNavigate(newScreen, traversal.direction);
            callback.onTraversalCompleted();
            return;
        }

        // Hide the incoming view until it fades in.
        newView.setAlpha(0);

        // Show the changeover once the new view is measured.
        Views.waitForMeasure(newView, (view, width, height) ->
                // Segue fade outward.
                ViewCompat.animate(oldView).alpha(0).setDuration(SEGUE_MS).withLayer().withEndAction(() -> {
                    // Removed before watching so the leak watcher only tracks a detached view.
                    container.removeView(oldView);

                    // Leak canary.
                    refWatcher.watch(oldView);

                    // Segue fade inward.
                    ViewCompat.animate(newView).alpha(1).setDuration(SEGUE_MS).withLayer().withEndAction(() -> {
                        callback.onTraversalCompleted();
                        if (listener != null) listener.onNavigate(newScreen, traversal.direction);
                    });
                })
        );
    }

    /**
     * Finds or builds the Mortar scope for the destination screen and returns an inflater
     * bound to a context of that scope.
     */
    private LayoutInflater getScopedLayoutInflater(Flow.Traversal traversal, View oldView) {
        LayoutInflater inflater;

        // FORWARD nests the new scope under the origin's, so going back can destroy just the leaf
        // and keep the earlier screens' scopes and presenters.
        if (traversal.direction == Flow.Direction.FORWARD) {

            // The new screen's scope is built as a child of the origin scope.
            MortarScope searchScope = findExistingScope(traversal.origin);

            // We will always have a scope for the origin, if there isn't one, we want to know.
            if (searchScope == null) {
                // Unreachable only if every shown screen got its scope from this dispatcher.
                throw new AssertionError("There will always be an origin scope in a FORWARD traversal.");
            }

            // Create a presenter via the destination screen and the root context.
            final Screen destinationScreen = traversal.destination.top();
            final ScreenViewPresenter screenViewPresenter = destinationScreen.createPresenter(rootContext);

            // Build a child scope of the search scope and add the presenter as a service.
            searchScope = searchScope
                    .buildChild()
                    .withService(screenViewPresenter.getServiceName(), screenViewPresenter)
                    .build(destinationScreen.scopeName);

            // Create a context we can use to inflate our new view.
            Context context = searchScope
                    .createContext(oldView.getContext());

            inflater = LayoutInflater.from(context);

            // BACKWARD traversal
        } else if (traversal.direction == Flow.Direction.BACKWARD) {

            // Destroying a Mortar scope also destroys its children, so the origin scope must be
            // found before any destination lookup.
            MortarScope searchScope = findExistingScope(traversal.origin);

            // We will always have a scope for the origin, if there isn't one, we want to know.
            if (searchScope == null) {
                throw new AssertionError("There will always be an origin scope in a BACKWARD traversal.");
            }

            // Destroy the origin scope we are leaving.
            searchScope.destroy();

            // Resolve the destination scope for this screen from the root scope.
            searchScope = findExistingScope(traversal.destination);

            // Create scope if one does not exist.
            if (searchScope == null) {

                // Create a presenter via the destination screen and the root context.
                final Screen incomingScreen = traversal.destination.top();
                final ScreenViewPresenter screenViewPresenter = incomingScreen.createPresenter(rootContext);

                // Build a child of the rootPresenterScope and add the presenter as a service.
                searchScope = rootPresenterScope
                        .buildChild()
                        .withService(screenViewPresenter.getServiceName(), screenViewPresenter)
                        .build(incomingScreen.scopeName);
            }

            // Create a context that we can use to inflate our new view.
            Context context = searchScope
                    .createContext(rootContext);

            inflater = LayoutInflater.from(context);

            // REPLACE traversal
        } else if (traversal.direction == Flow.Direction.REPLACE) {

            // Only reset the scopes when a view is already shown.
            if (oldView != null) {
                // Delete existing scopes and create a new one.
                resetScopes();
            }

            // When no view is shown yet, the existing root scope is kept, so a scope restored
            // under it can be reused.
            MortarScope searchScope = findExistingScope(traversal.destination);

            // Create the scopes that do not exist, nested along the history as FORWARD traversals
            // nest them, so a history restored after process death finds its presenters' saved
            // state under the same scope paths.
            if (searchScope == null) {
                searchScope = rootPresenterScope;
                Iterator<Screen> screenIterator = traversal.destination.reverseIterator();
                while (screenIterator.hasNext()) {
                    final Screen incomingScreen = screenIterator.next();
                    MortarScope childScope = searchScope.findChild(incomingScreen.scopeName);
                    if (childScope == null) {
                        // Create a presenter via the screen and the root context. Uses the
                        // rootContext just rebuilt by resetScopes, not the destroyed one.
                        final ScreenViewPresenter screenViewPresenter = incomingScreen.createPresenter(rootContext);

                        // Build a child of the scope below and add the presenter as a service.
                        childScope = searchScope
                                .buildChild()
                                .withService(screenViewPresenter.getServiceName(), screenViewPresenter)
                                .build(incomingScreen.scopeName);
                    }
                    searchScope = childScope;
                }
            }

            // Create a context that we can use to inflate our new view.
            Context context = searchScope.createContext(rootContext);
            inflater = LayoutInflater.from(context);

        } else {
            // Flow defines only these three directions.
            throw new AssertionError("Traversal will always be FORWARD, BACKWARD, or REPLACE.");
        }

        return inflater;
    }

    /**
     * Walks the scope tree from the root scope along the screens of {@code history}
     * and returns the scope named after {@code history.top()}.
     * <p>
     * If the walk breaks off, the scope is looked up directly below the root scope.
     *
     * @param history The destination or origin history.
     * @return a scope if found, or null.
     */
    private MortarScope findExistingScope(History history) {
        // Example: history [A id 1, B id 2, C id 3] with scopes root → "1" → "2" → "3" returns
        // scope "3".
        MortarScope searchScope = rootPresenterScope;

        // Traverse the stack from the bottom and follow the matching child scopes.
        Iterator<Screen> screenIterator = history.reverseIterator();
        while (screenIterator.hasNext()) {
            Screen screen = screenIterator.next();
            // Walks bottom to top, so each screen's scope must be a child of the scope of the
            // screen below it.
            searchScope = searchScope.findChild(screen.scopeName);

            // If the chain is broken, look for the top screen's scope under the root scope.
            if (searchScope == null) {
                Screen screenTop = history.top();
                // Covers screens whose scope was built directly under the root by a BACKWARD or
                // REPLACE traversal.
                searchScope = rootPresenterScope.findChild(screenTop.scopeName);
                return searchScope;
            }
        }

        // Return the last scope found only if it belongs to the top screen.
        Screen screenTop = history.top();
        // Guards against returning a scope that belongs to a lower screen rather than to the top.
        searchScope = screenTop.scopeName.equals(searchScope.getName()) ? searchScope : null;
        return searchScope;
    }

    /**
     * Replaces the whole scope tree: destroying the root also destroys every screen scope and
     * presenter below it, and rootContext is rebuilt to point at the new root.
     */
    private void resetScopes() {
        if (rootPresenterScope != null) rootPresenterScope.destroy();
        rootPresenterScope = MortarScope.buildChild(container.getContext()).build(SCOPE_NAME);
        rootContext = rootPresenterScope.createContext(container.getContext());
    }

    @Override
    public boolean goBack() {
        // Only the single shown view at index 0 is asked to handle back.
        View view = container.getChildAt(0);
        if (view != null && view instanceof HandlesBack) {
            return ((HandlesBack) view).goBack();

        }
        // False lets the caller fall back to its default back handling.
        return false;
    }

    /**
     * Results reach only the current top view; nothing is delivered if it does not implement
     * ActivityResultListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        View view = container.getChildAt(0);
        if (view instanceof ActivityResultListener) {
            ((ActivityResultListener) view).onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface Listener {
        void onPreNavigate(Screen newScreen, Flow.Direction direction);

        void onNavigate(Screen newScreen, Flow.Direction direction);
    }
}

package au.gov.belleren.dhhs.vaxontime.ui.navigation;

/** Interface to allow interception of the back button in an attached activity. */
public interface HandlesBack {
    /**
     * The result tells the activity whether this handler dealt with back.
     */
    boolean goBack();
}

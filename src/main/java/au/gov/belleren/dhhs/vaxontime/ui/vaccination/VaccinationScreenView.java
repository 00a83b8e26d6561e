/*
 * Shows one vaccination's details, with its booking and completion buttons, in a scrolling screen
 * driven by a VaccinationPresenter taken from the Mortar scope. The constructor injects the
 * FragmentManager and looks up the presenter. onFinishInflate binds the child views, and attaching
 * or detaching from the window registers or releases this view with the presenter, which then
 * calls the display methods. Button clicks are forwarded to the presenter. The mark-completed
 * dialog passes the chosen date back through presenter.markCompletion.
 */
package au.gov.belleren.dhhs.vaxontime.ui.vaccination;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityInjector;
import au.gov.belleren.dhhs.vaxontime.ui.misc.SpanFactory;
import au.gov.belleren.dhhs.vaxontime.ui.misc.StyledStringBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import mortar.MortarScope;

import org.threeten.bp.LocalDate;

public class VaccinationScreenView extends ScrollView {

  @Inject FragmentManager fragmentManager;
  @Bind(R.id.vaccination_image) ImageView imageView;
  @Bind(R.id.vaccination_date_text) TextView eventView;
  @Bind(R.id.vaccination_description) TextView descriptionView;
  @Bind(R.id.vaccination_things_to_remember) TextView thingsToRememberView;
  @Bind(R.id.vaccination_find_out_more_link) TextView findOutMoreView;
  @Bind(R.id.vaccination_inoculations) TextView inoculationsView;

  @Bind(R.id.vaccination_unbooked_button_container) ViewGroup unbookedButtons;
  @Bind(R.id.vaccination_booked_button_container) ViewGroup bookedButtons;
  @Bind(R.id.vaccination_unmark_completed_button) View unmarkCompletionButton;


  private final VaccinationPresenter presenter;
  private final SpanFactory spanFactory;

  public VaccinationScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Injection runs in the constructor, so fragmentManager is set before any dialog can be shown.
    ActivityInjector.obtainComponent(context).inject(this);
    presenter = MortarScope.getScope(context).getService(VaccinationPresenter.SERVICE_NAME);
    spanFactory = new SpanFactory(context);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The bound fields stay null until the layout's children are inflated and this call runs, so
    // no display method may run before it.
    ButterKnife.bind(this);

  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // onFinishInflate has already run by this point, so the bound views exist when the presenter
    // starts calling display methods.
    presenter.takeView(this);

    CharSequence findOutMoreLinkText = new StyledStringBuilder()
        .pushSpan(spanFactory.underlineSpan())
        .append(getResources().getString(R.string.vaccination_more_info_link))
        .build();
    findOutMoreView.setText(findOutMoreLinkText);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pairs with takeView, so the presenter does not keep calling into a detached view.
    presenter.dropView(this);
  }

  /**
   * The description is styled as a title; popSpan ends that style before extraDescription is added
   * through newLineAppend in the subhead style.
   */
  public void displayEvent(String description, String extraDescription) {
    CharSequence eventText = new StyledStringBuilder()
        .pushSpan(spanFactory.title())
        .append(description)
        .popSpan()
        .pushSpan(spanFactory.subhead())
        .newLineAppend(extraDescription)
        .build();
    eventView.setText(eventText);
  }

  public void displayImage(String drawableName) {
    String packageName = getContext().getPackageName();
    // getIdentifier returns 0 when no drawable has that name; the fallback then loads the primary
    // dark colour, the same resource used as the placeholder.
    int resId = getResources().getIdentifier(drawableName, "drawable", packageName);
    if (resId == 0)
      resId = R.color.colorPrimaryDark;

    Glide.with(getContext())
        .load(resId)
        .centerCrop()
        .placeholder(R.color.colorPrimaryDark)
        .into(imageView);
  }

  public void displayDescription(String description) {
    descriptionView.setText(description);
  }

  /**
   * Each item gets a "• " prefix through newLineAppend, and an explicit '\n' is added before it
   * only once the builder already holds text.
   */
  public void displayThingsToRemember(List<String> thingsToRemember) {
    StyledStringBuilder sb = new StyledStringBuilder();
    for (String s : thingsToRemember) {
      if (sb.length() > 0)
        sb.append('\n');
      sb.newLineAppend("• ").append(s);
    }
    thingsToRememberView.setText(sb.build());
  }

  public void displayInoculations(List<String> inoculations) {
    StyledStringBuilder sb = new StyledStringBuilder();
    for (String s : inoculations) {
      // Only an exact match gets the special case: the genus words are italicised, then popSpan
      // leaves " type b" upright.
      if (s.equals("Haemophilus influenzae type b"))
        sb.pushSpan(spanFactory.italic()).newLineAppend("Haemophilus influenzae")
            .popSpan().append(" type b");
      else
        sb.newLineAppend(s);
    }
    inoculationsView.setText(sb.build());
  }

  /**
   * Each of the three button methods leaves exactly one of the three button groups visible and
   * hides the other two with GONE.
   */
  public void displayUnbookedButtons() {
    bookedButtons.setVisibility(View.GONE);
    unmarkCompletionButton.setVisibility(View.GONE);
    unbookedButtons.setVisibility(View.VISIBLE);
  }

  public void displayBookedButtons() {
    bookedButtons.setVisibility(View.VISIBLE);
    unmarkCompletionButton.setVisibility(View.GONE);
    unbookedButtons.setVisibility(View.GONE);
  }

  public void displayCompletedButton() {
    bookedButtons.setVisibility(View.GONE);
    unmarkCompletionButton.setVisibility(View.VISIBLE);
    unbookedButtons.setVisibility(View.GONE);
  }

  public void displayMarkCompletedDialog() {
    // The picker opens on today's date, read from the default Calendar.
    Calendar c = Calendar.getInstance();
    DatePickerDialog dateDialog = DatePickerDialog.newInstance(
        (view, year, monthOfYear, dayOfMonth) -> {
          // The picker reports a zero-based month like Calendar, but LocalDate wants 1 to 12.
          // Picking March gives monthOfYear 2, which becomes month 3.
          LocalDate date = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
          presenter.markCompletion(date);
        },
        c.get(Calendar.YEAR),
        c.get(Calendar.MONTH),
        c.get(Calendar.DAY_OF_MONTH));

    // The dialog closes when its host pauses, so the callback cannot fire after the screen has
    // gone.
    dateDialog.dismissOnPause(true);
    dateDialog.show(fragmentManager, "DatePickerDialog");
  }

  /**
   * Opens a fixed immunisation information page through an ACTION_VIEW intent, which the system
   * hands to whatever app handles web links.
   */
  @OnClick(R.id.vaccination_find_out_more_link) void onMoreInfoClick() {
    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.betterhealth.belleren.gov.au/health/healthyliving/immunisation-childhood"));
    getContext().startActivity(browserIntent);
  }

  @OnClick(R.id.vaccination_new_appointment_button) void onNewAppointmentClick() {
    presenter.onNewAppointmentClick();
  }

  @OnClick(R.id.vaccination_change_appointment_button) void onChangeAppointmentClick() {
    presenter.onModifyAppointmentClick();
  }

  /**
   * Both completion buttons share this handler, so either one asks the presenter to start marking
   * completion.
   */
  @OnClick({
      R.id.vaccination_unbooked_completed_button,
      R.id.vaccination_booked_completed_button
  }) void onMarkCompletionClick() {
    presenter.onMarkCompletedClick();
  }

  @OnClick(R.id.vaccination_unmark_completed_button) void onUnmarkCompletionClick() {
    presenter.onUnmarkCompletionClick();
  }
}

/*
 * Puts the poll screen's views into fields of a VideoPollActivity and attaches its click handlers,
 * then undoes both in unbind. The constructor first lets the base binding do its part, then looks
 * up each view by id under one root view and assigns it to the activity. For each clickable view
 * it also keeps a private reference, so that unbind can detach the listener later. Every lookup is
 * required, so binding must come after the activity's layout is set, and unbind may run only once.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.elements.PSRate;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPollActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private VideoPollActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners; the activity's own
   * fields are cleared separately.
   */
  private View viewProfessionalQuestionDetail;

  private View viewPlatformQuestionDetail;

  private View viewBtnRightText;

  private View viewBtnRightIcon;

  @UiThread
  public VideoPollActivity_ViewBinding(VideoPollActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPollActivity_ViewBinding(final VideoPollActivity target, View source) {
    // The base binding wires its shared views before this class adds the poll-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.arrowPlatformIcon = Utils.findRequiredViewAsType(source, R.id.arrow_platform_icon, "field 'arrowPlatformIcon'", PSQuestionIcon.class);
    target.arrowProfessionalIcon = Utils.findRequiredViewAsType(source, R.id.arrow_professional_icon, "field 'arrowProfessionalIcon'", PSQuestionIcon.class);
    target.cancelText = Utils.findRequiredView(source, R.id.btn_left_text, "field 'cancelText'");
    target.cancelIcon = Utils.findRequiredView(source, R.id.btn_left_icon, "field 'cancelIcon'");
    target.professionalRate = Utils.findRequiredViewAsType(source, R.id.professional_question, "field 'professionalRate'", PSRate.class);
    target.professionalDetail = Utils.findRequiredViewAsType(source, R.id.professional_detail, "field 'professionalDetail'", PSEditText.class);
    // This view is both a field and a click target, so it is stored in the activity and also in a
    // private field for unbind.
    view = Utils.findRequiredView(source, R.id.professional_question_detail, "field 'professionalDetailView' and method 'toggleProfessionalDetail'");
    target.professionalDetailView = view;
    viewProfessionalQuestionDetail = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap toggles the detail once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleProfessionalDetail(p0);
      }
    });
    target.platformRate = Utils.findRequiredViewAsType(source, R.id.platform_question, "field 'platformRate'", PSRate.class);
    target.platformDetail = Utils.findRequiredViewAsType(source, R.id.platform_detail, "field 'platformDetail'", PSEditText.class);
    view = Utils.findRequiredView(source, R.id.platform_question_detail, "field 'platformDetailView' and method 'togglePlatformDetail'");
    target.platformDetailView = view;
    viewPlatformQuestionDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlatformDetail(p0);
      }
    });
    // The right-hand text and icon both call sendFeedback, so a tap on either one sends the poll.
    view = Utils.findRequiredView(source, R.id.btn_right_text, "field 'nextText' and method 'sendFeedback'");
    // castView checks the view found above against PSTextView and throws if it has another type.
    target.nextText = Utils.castView(view, R.id.btn_right_text, "field 'nextText'", PSTextView.class);
    viewBtnRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_icon, "field 'nextIcon' and method 'sendFeedback'");
    target.nextIcon = Utils.castView(view, R.id.btn_right_icon, "field 'nextIcon'", PSBarIcon.class);
    viewBtnRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback(p0);
      }
    });
    target.tvPreviousConsultations = Utils.findRequiredViewAsType(source, R.id.tv_previous_consultations, "field 'tvPreviousConsultations'", PSTextView.class);
    target.ivPreviousConsultations = Utils.findRequiredViewAsType(source, R.id.iv_previous_consultations, "field 'ivPreviousConsultations'", ImageView.class);
    target.llEndConsultationInfo = Utils.findRequiredViewAsType(source, R.id.ll_end_consultation_info, "field 'llEndConsultationInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoPollActivity target = this.target;
    // A second call finds target already null and fails here instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowPlatformIcon = null;
    target.arrowProfessionalIcon = null;
    target.cancelText = null;
    target.cancelIcon = null;
    target.professionalRate = null;
    target.professionalDetail = null;
    target.professionalDetailView = null;
    target.platformRate = null;
    target.platformDetail = null;
    target.platformDetailView = null;
    target.nextText = null;
    target.nextIcon = null;
    target.tvPreviousConsultations = null;
    target.ivPreviousConsultations = null;
    target.llEndConsultationInfo = null;

    // Each anonymous listener holds the activity, so the listeners are removed to keep the views
    // from keeping the activity reachable.
    viewProfessionalQuestionDetail.setOnClickListener(null);
    viewProfessionalQuestionDetail = null;

    viewPlatformQuestionDetail.setOnClickListener(null);
    viewPlatformQuestionDetail = null;

    viewBtnRightText.setOnClickListener(null);
    viewBtnRightText = null;

    viewBtnRightIcon.setOnClickListener(null);
    viewBtnRightIcon = null;

    // The base binding is cleared last, the reverse of the construction order.
    super.unbind();
  }
}

/*
 * Wraps the inflated doctor screen layout so callers reach each of its views through a typed final
 * field instead of repeated id lookups. Callers either use inflate, which inflates
 * R.layout.activity_doctor and forwards the new root to bind, or call bind directly on a view tree
 * they already hold. bind looks up every required view by id in a fixed order and builds a nested
 * BarSimpleBinding for the included toolbar. It then hands them all to the private constructor. If
 * any lookup returns null it throws instead of returning a partial binding, and once built the
 * object only holds references.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls, so a
 * binding always refers to a single inflated tree.
 */
public final class ActivityDoctorBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSIconifyTextButton appointmentBtt;

  @NonNull
  public final PSIconifyTextButton chatBtt;

  @NonNull
  public final PSTextView docAge;

  @NonNull
  public final PSTextView docAges;

  @NonNull
  public final PSTextView docDegree;

  @NonNull
  public final PSTextView docDegreeNumber;

  @NonNull
  public final LinearLayout docInfo;

  @NonNull
  public final PSTextView docLanguage;

  @NonNull
  public final PSTextView docName;

  @NonNull
  public final PSTextView docOb;

  @NonNull
  public final PSTextView docObChat;

  @NonNull
  public final PSTextView docPayment;

  @NonNull
  public final PSTextView docPaymentChat;

  @NonNull
  public final ImageView docPic;

  @NonNull
  public final LinearLayout llInfoAppointment;

  @NonNull
  public final LinearLayout llInfoChat;

  @NonNull
  public final PSBarIcon miniCv;

  @NonNull
  public final LinearLayout specialtyContent;

  /**
   * Holds a nested binding for the included toolbar layout rather than a raw view; the toolbar's
   * own children are reached through that object's fields.
   */
  @NonNull
  public final BarSimpleBinding toolbarInclude;

  /**
   * Receives views that bind has already checked for null and only stores them, in the same order
   * as the fields are declared.
   */
  private ActivityDoctorBinding(@NonNull RelativeLayout rootView,
      @NonNull PSIconifyTextButton appointmentBtt, @NonNull PSIconifyTextButton chatBtt,
      @NonNull PSTextView docAge, @NonNull PSTextView docAges, @NonNull PSTextView docDegree,
      @NonNull PSTextView docDegreeNumber, @NonNull LinearLayout docInfo,
      @NonNull PSTextView docLanguage, @NonNull PSTextView docName, @NonNull PSTextView docOb,
      @NonNull PSTextView docObChat, @NonNull PSTextView docPayment,
      @NonNull PSTextView docPaymentChat, @NonNull ImageView docPic,
      @NonNull LinearLayout llInfoAppointment, @NonNull LinearLayout llInfoChat,
      @NonNull PSBarIcon miniCv, @NonNull LinearLayout specialtyContent,
      @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.appointmentBtt = appointmentBtt;
    this.chatBtt = chatBtt;
    this.docAge = docAge;
    this.docAges = docAges;
    this.docDegree = docDegree;
    this.docDegreeNumber = docDegreeNumber;
    this.docInfo = docInfo;
    this.docLanguage = docLanguage;
    this.docName = docName;
    this.docOb = docOb;
    this.docObChat = docObChat;
    this.docPayment = docPayment;
    this.docPaymentChat = docPaymentChat;
    this.docPic = docPic;
    this.llInfoAppointment = llInfoAppointment;
    this.llInfoChat = llInfoChat;
    this.miniCv = miniCv;
    this.specialtyContent = specialtyContent;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, typed as RelativeLayout to match the cast
    // done there.
    return rootView;
  }

  @NonNull
  public static ActivityDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when a parent is given: the parent only supplies
    // layout params. Attaching happens separately just below so that the returned root is the
    // layout itself, since inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_doctor, parent, false);
    // Passing attachToParent true with a null parent makes addView throw a NullPointerException,
    // so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported below.
    int id;
    // Lookups run in declared order and stop at the first null, so only the earliest missing id is
    // reported: if doc_age and docPic were both absent, the message would name doc_age.
    missingId: {
      id = R.id.appointmentBtt;
      PSIconifyTextButton appointmentBtt = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBtt == null) {
        break missingId;
      }

      id = R.id.chatBtt;
      PSIconifyTextButton chatBtt = ViewBindings.findChildViewById(rootView, id);
      if (chatBtt == null) {
        break missingId;
      }

      id = R.id.doc_age;
      PSTextView docAge = ViewBindings.findChildViewById(rootView, id);
      if (docAge == null) {
        break missingId;
      }

      id = R.id.doc_ages;
      PSTextView docAges = ViewBindings.findChildViewById(rootView, id);
      if (docAges == null) {
        break missingId;
      }

      id = R.id.doc_degree;
      PSTextView docDegree = ViewBindings.findChildViewById(rootView, id);
      if (docDegree == null) {
        break missingId;
      }

      id = R.id.doc_degree_number;
      PSTextView docDegreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (docDegreeNumber == null) {
        break missingId;
      }

      id = R.id.doc_info;
      LinearLayout docInfo = ViewBindings.findChildViewById(rootView, id);
      if (docInfo == null) {
        break missingId;
      }

      id = R.id.doc_language;
      PSTextView docLanguage = ViewBindings.findChildViewById(rootView, id);
      if (docLanguage == null) {
        break missingId;
      }

      id = R.id.doc_name;
      PSTextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.doc_ob;
      PSTextView docOb = ViewBindings.findChildViewById(rootView, id);
      if (docOb == null) {
        break missingId;
      }

      id = R.id.doc_ob_chat;
      PSTextView docObChat = ViewBindings.findChildViewById(rootView, id);
      if (docObChat == null) {
        break missingId;
      }

      id = R.id.doc_payment;
      PSTextView docPayment = ViewBindings.findChildViewById(rootView, id);
      if (docPayment == null) {
        break missingId;
      }

      id = R.id.doc_payment_chat;
      PSTextView docPaymentChat = ViewBindings.findChildViewById(rootView, id);
      if (docPaymentChat == null) {
        break missingId;
      }

      id = R.id.docPic;
      ImageView docPic = ViewBindings.findChildViewById(rootView, id);
      if (docPic == null) {
        break missingId;
      }

      id = R.id.ll_info_appointment;
      LinearLayout llInfoAppointment = ViewBindings.findChildViewById(rootView, id);
      if (llInfoAppointment == null) {
        break missingId;
      }

      id = R.id.ll_info_chat;
      LinearLayout llInfoChat = ViewBindings.findChildViewById(rootView, id);
      if (llInfoChat == null) {
        break missingId;
      }

      id = R.id.miniCv;
      PSBarIcon miniCv = ViewBindings.findChildViewById(rootView, id);
      if (miniCv == null) {
        break missingId;
      }

      id = R.id.specialty_content;
      LinearLayout specialtyContent = ViewBindings.findChildViewById(rootView, id);
      if (specialtyContent == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // The include is looked up as a plain View and then passed to BarSimpleBinding.bind to build
      // its nested binding.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast throws ClassCastException if bind was given a root that is not a RelativeLayout.
      return new ActivityDoctorBinding((RelativeLayout) rootView, appointmentBtt, chatBtt, docAge,
          docAges, docDegree, docDegreeNumber, docInfo, docLanguage, docName, docOb, docObChat,
          docPayment, docPaymentChat, docPic, llInfoAppointment, llInfoChat, miniCv, specialtyContent,
          binding_toolbarInclude);
    }
    // Reached only through a break, because the success path returns inside the block; id then
    // still holds the id that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the content_consultation_patient layout, so callers avoid
 * repeated findViewById lookups. Either inflate overload builds the view tree and passes it to
 * bind, or bind can be called on a tree that already exists. bind looks up each required child,
 * casts the root to NestedScrollView and builds the instance through the private constructor. All
 * fields are final, so the binding keeps the views found at bind time.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSAwesomeButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_consultation_patient].
 *
 **/
public final class ContentConsultationPatientBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PSAwesomeButton bttAddPerson;

  @NonNull
  public final PSAwesomeButton bttNextStep;

  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final PSTextView patientListTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument.
   */
  private ContentConsultationPatientBinding(@NonNull NestedScrollView rootView,
      @NonNull PSAwesomeButton bttAddPerson, @NonNull PSAwesomeButton bttNextStep,
      @NonNull RecyclerView patientList, @NonNull PSTextView patientListTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bttAddPerson = bttAddPerson;
    this.bttNextStep = bttNextStep;
    this.patientList = patientList;
    this.patientListTitle = patientListTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout params of the root are not resolved against any
    // container and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attachToRoot is
    // always false. Attaching is done separately below, so if attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_consultation_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationPatientBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up. When a lookup misses and breaks out of this
    // block, id still names the first missing view, and the message below reports that view.
    missingId: {
      id = R.id.btt_add_person;
      PSAwesomeButton bttAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (bttAddPerson == null) {
        break missingId;
      }

      id = R.id.btt_next_step;
      PSAwesomeButton bttNextStep = ViewBindings.findChildViewById(rootView, id);
      if (bttNextStep == null) {
        break missingId;
      }

      id = R.id.patientList;
      RecyclerView patientList = ViewBindings.findChildViewById(rootView, id);
      if (patientList == null) {
        break missingId;
      }

      id = R.id.patientListTitle;
      PSTextView patientListTitle = ViewBindings.findChildViewById(rootView, id);
      if (patientListTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast still throws ClassCastException if
      // the root is not a NestedScrollView.
      return new ContentConsultationPatientBinding((NestedScrollView) rootView, bttAddPerson,
          bttNextStep, patientList, patientListTitle, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

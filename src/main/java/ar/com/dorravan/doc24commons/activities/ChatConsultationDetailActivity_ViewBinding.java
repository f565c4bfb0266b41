/*
 * Connects the chat detail activity's view fields and handlers to its layout, and later
 * disconnects them. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it into the target. It then adds a text watcher that calls textChanged on every
 * edit, and click listeners that call sendMessage, showAttach and confirmCancel. unbind reverses
 * all of this and may run only once.
 */
package ar.com.dorravan.doc24commons.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatConsultationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ChatConsultationDetailActivity target;

  /**
   * The views that have listeners are kept so unbind can detach those listeners without looking
   * the views up again.
   */
  private View txtMessageView;

  private TextWatcher txtMessageWatcher;

  private View sendBttView;

  private View attachBttView;

  private View cancelIconView;

  private View cancelTextView;

  public ChatConsultationDetailActivity_ViewBinding(ChatConsultationDetailActivity target) {
    // Looks up views within the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChatConsultationDetailActivity_ViewBinding(final ChatConsultationDetailActivity target,
      View source) {
    // The superclass binds the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.chatContent = Utils.findRequiredView(source, R.id.chat_content, "field 'chatContent'");
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    target.attachFrame = Utils.findRequiredViewAsType(source, R.id.attachFrame, "field 'attachFrame'", FrameLayout.class);
    target.postList = Utils.findRequiredViewAsType(source, R.id.postList, "field 'postList'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // A required lookup throws when the id is absent, with a message naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.txt_message, "field 'txtMessage' and method 'textChanged'");
    target.txtMessage = Utils.castView(view, R.id.txt_message, "field 'txtMessage'", PSEditText.class);
    txtMessageView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks are left empty.
    txtMessageWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(txtMessageWatcher);
    view = Utils.findRequiredView(source, R.id.sendBtt, "field 'sendBtt' and method 'sendMessage'");
    target.sendBtt = Utils.castView(view, R.id.sendBtt, "field 'sendBtt'", PSBarIcon.class);
    sendBttView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so rapid taps do not queue extra sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage(p0);
      }
    });
    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.rl_message_container, "field 'messageContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rightBarIcon, "field 'attachBtt' and method 'showAttach'");
    target.attachBtt = Utils.castView(view, R.id.rightBarIcon, "field 'attachBtt'", PSBarIcon.class);
    attachBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAttach(p0);
      }
    });
    // Both cancel views route to confirmCancel and are not stored in any target field.
    view = Utils.findRequiredView(source, R.id.cancelIcon, "method 'confirmCancel'");
    cancelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ChatConsultationDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatContent = null;
    target.drawer = null;
    target.attachFrame = null;
    target.postList = null;
    target.swipeContainer = null;
    target.txtMessage = null;
    target.sendBtt = null;
    target.messageContainer = null;
    target.attachBtt = null;

    ((TextView) txtMessageView).removeTextChangedListener(txtMessageWatcher);
    txtMessageWatcher = null;
    txtMessageView = null;
    sendBttView.setOnClickListener(null);
    sendBttView = null;
    attachBttView.setOnClickListener(null);
    attachBttView = null;
    cancelIconView.setOnClickListener(null);
    cancelIconView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;

    // Inherited bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}

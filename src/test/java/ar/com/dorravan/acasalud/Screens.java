package ar.com.dorravan.acasalud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ar.com.dorravan.acasalud.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app's screens as Android would: starts the activities that a screen starts and reads what they show.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the activity that {@code from} (or the application) started last, as Android would. */
    public static Activity next(Activity from) {
        // The activity's own starts come first; screens started with the application's context are
        // queued on the application instead.
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        try {
            // The class comes from the intent's explicit component; an intent without one fails
            // here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume, so it is shown as after a
            // real start.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app from the launcher, as the home screen does: the screen it shows first. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The splash screen is only passed through: the screen returned is the one it starts.
        return next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
    }

    /** Types the e-mail and the password on the login screen and taps enter. */
    public static void enter(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.userEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passEditText)).setText(password);
        login.findViewById(R.id.enterBtt).performClick();
    }

    /** Launches the app and logs in as Ana (seed.json): Main. */
    public static Activity main() {
        Activity login = launch();
        enter(login, "ana.gomez@example.com", "Salud2024!");
        // Login finishes only once the service accepted the credentials.
        WebServiceRule.await(login::isFinishing);
        return next(login);
    }

    /** The personal-info step has both lists it loads on its own: the document types and the languages. */
    public static boolean personalInfoLoaded(Activity screen) {
        // Both spinners fill from the service's answers and stay empty until they arrive.
        return ((Spinner) screen.findViewById(R.id.userIdentification)).getCount() > 0
                && ((Spinner) screen.findViewById(R.id.userLanguage)).getCount() > 0;
    }

    /** The texts that the views of the activity's window show, in order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts that the dialogs on screen show, in order. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown list may still hold dialogs already dismissed; only those still showing
            // count.
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps the view under root that shows the text (or its nearest clickable parent), as a finger would. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Runs what the click posted before returning.
        ShadowLooper.idleMainLooper();
    }

    /** The first visible text view under root whose text contains the text, or null. */
    public static View find(View view, String text) {
        return find(view, shown -> shown.contains(text));
    }

    /** The first visible text view under root that shows just the text, or null. */
    public static View findExact(View view, String text) {
        return find(view, text::equals);
    }

    private static View find(View view, Predicate<String> text) {
        // A hidden view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Depth-first in child order: the first match in layout order wins.
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}

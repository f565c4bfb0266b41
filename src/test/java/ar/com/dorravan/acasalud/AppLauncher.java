/*
 * Drives the app from its launcher intent under Robolectric and reports where it ends up. The
 * splash is built and set up, then the started activities are followed to the one on top; with a
 * login property the two fields are filled, enter is tapped and the login screen must finish. The
 * top activity's class name and texts go to standard output, and with -Dscreenshot=path its window
 * is drawn at 480 by 800 pixels into a PNG at that path.
 */
package ar.com.dorravan.acasalud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import ar.com.dorravan.acasalud.activities.LoginActivity;
import ar.com.dorravan.acasalud.activities.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (its name is not one of surefire's): "starts the app" under Robolectric, see RunApp. Launches the
 * launcher activity against the web-service stand-in, follows the activities it starts, prints the screen on
 * top with its texts and writes a screenshot. With -Dlogin=email:password it logs in on the login screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Rule
    public WebServiceRule ws = new WebServiceRule();

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity top = Screens.next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());

        String login = System.getProperty("login");
        if (login != null && top instanceof LoginActivity) {
            // The limit of 2 splits only at the first colon, so a password that holds colons stays
            // whole.
            String[] credentials = login.split(":", 2);
            ((EditText) top.findViewById(R.id.userEditText)).setText(credentials[0]);
            ((EditText) top.findViewById(R.id.passEditText)).setText(credentials[1]);
            top.findViewById(R.id.enterBtt).performClick();
            Activity loginScreen = top;
            // The first wait ends on either outcome, a finish or a shown message; the second then
            // demands the finish.
            WebServiceRule.await(() -> loginScreen.isFinishing() || !Screens.texts(loginScreen).isEmpty());
            WebServiceRule.await(() -> loginScreen.isFinishing());
            top = Screens.next(loginScreen);
        }
        // Pending work is run before the screen's texts are read.
        WebServiceRule.idle();

        System.out.println("screen: " + top.getClass().getName());
        for (String text : Screens.texts(top)) System.out.println("  " + text);
        String out = System.getProperty("screenshot");
        if (out != null) {
            View root = top.getWindow().getDecorView();
            // The decor view has no size until measured and laid out, so it is forced to exactly
            // 480 by 800 before drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream file = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("screenshot: " + out);
        }
    }
}

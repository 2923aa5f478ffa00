// Stand-in for the phone that hosts the app: starts the backend stand-in, launches the launcher activity under Robolectric and prints the texts on its screen.
package stub;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmenex.mypc.aloali.MainActivity;
import com.talmenex.mypc.aloali.Until.Common;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AloaliServer server = AloaliServer.start(new File("stubs/server/seed.json"));
        Common.base_url = server.url();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Aloali started (" + activity.getClass().getSimpleName() + "), backend at " + server.url());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            System.out.println("[" + textView.getText() + "]" + (textView.getHint() != null ? " (" + textView.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

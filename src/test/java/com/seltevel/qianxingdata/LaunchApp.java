package com.seltevel.qianxingdata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, its host here: the service stand-in, then the launcher
 * activity, or the one named by -Dactivity (a class name under com.seltevel.qianxingdata, or a
 * full one starting with "com.") with -Dextras=Key=Value,... as intent extras. It waits for the
 * screen's requests, writes the screen to target/screens/&lt;activity&gt;.png where Robolectric's
 * native graphics load (x86_64), and prints the texts the screen shows. It asserts nothing and
 * is not run as a test (see README).
 */
@RunWith(LaunchApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTest {

    private static final boolean NATIVE_GRAPHICS = "amd64".equals(System.getProperty("os.arch"));

    public static class Runner extends RobolectricTestRunner {
        static {
            if (NATIVE_GRAPHICS) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "base.LoginActivity");
        Intent intent = new Intent(context(), Class.forName(name.startsWith("com.") ? name : "com.seltevel.qianxingdata." + name));
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        awaitRequests();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (service stand-in at " + service.getAddress() + ")");
        printTexts(root, "");
        if (NATIVE_GRAPHICS) {
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to " + file.getAbsolutePath());
        }
        if (latestToast() != null) {
            System.out.println("== toast: " + latestToast());
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

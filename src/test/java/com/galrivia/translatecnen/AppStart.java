package com.galrivia.translatecnen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.galrivia.translatecnen.activity.MainActivity;
import com.galrivia.translatecnlo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: launches the manifest's launcher activity in Robolectric, against the
 * stand-in server of stubs/, agrees to the privacy notice, translates the text given as -Dtext,
 * speaks the result and saves a picture of each screen in target/screens.
 * Run: mvn -q test -Dtest=AppStart -Dtext=你好
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        // The host's part: MediaPlayer under Robolectric plays what it is told of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        File screens = new File("target/screens");
        screens.mkdirs();
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new File(screens, "privacy.png"));
        dialogView(R.id.yes).performClick();

        translate(System.getProperty("text", "你好\n谢谢"));
        System.out.println(text(R.id.tv_sourcelan) + ": " + text(R.id.txtBox_sentence));
        System.out.println(text(R.id.tv_targetlan) + ": " + text(R.id.tv_translation));
        save(activity.getWindow().getDecorView(), new File(screens, "home.png"));
        click(R.id.btn_history);
        save(activity.getWindow().getDecorView(), new File(screens, "history.png"));
        click(R.id.btn_settings);
        save(activity.getWindow().getDecorView(), new File(screens, "settings.png"));
        System.out.println("Screens saved in " + screens.getAbsolutePath());
    }

    private void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

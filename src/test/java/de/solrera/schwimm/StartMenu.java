/*
 * Launches the menu screen under Robolectric with native graphics, prints the text of each visible
 * button and saves a PNG snapshot of the whole window; it asserts nothing, so it serves as a
 * launcher rather than a check.
 */
package de.solrera.schwimm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program in its host: launches MenuActivity under Robolectric, prints the labels of
 * its visible buttons and writes target/menu.png. Run with: mvn -q test -Dtest=StartMenu
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMenu {

    private static void printButtons(View view) {
        // An invisible or gone view is skipped together with its whole subtree, so buttons inside
        // a hidden container are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button) System.out.println(((Button) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printButtons(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View window = menu.getWindow().getDecorView();
        printButtons(window);

        // The decor view has its size only because setup() laid it out, and native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, and try-with-resources closes the file even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/menu.png");
    }
}

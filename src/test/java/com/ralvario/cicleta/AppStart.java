package com.ralvario.cicleta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README), not a test: the backend stand-in on 127.0.0.1 over the station file
 * of stubs/, the device's part done (location permissions and a last GPS fix at a made-up point
 * in the city), the app opened under Robolectric, the stations tab's rows printed and the window
 * written to target/cicleta-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestApp.reset();
        MainScreenTest.deviceAt(40.4250, -3.6950);
        MainCicletaActivity activity = MainScreenTest.launchLoaded();
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = MainScreenTest.row(list, i);
            System.out.println(MainScreenTest.text(row, R.id.stationName) + " | " + MainScreenTest.text(row, R.id.idStation)
                    + " | " + MainScreenTest.text(row, R.id.stationAdress) + " | " + MainScreenTest.text(row, R.id.distance));
        }
        MainScreenTest.row(list, 0);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/cicleta-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: target/cicleta-start.png");
    }
}

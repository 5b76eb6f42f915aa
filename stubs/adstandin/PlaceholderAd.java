package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shared by the ad SDK stand-ins (Chartboost, Unity Ads, Sprinkle). No ad network can be reached
 * here, so a request is filled with a blank placeholder ad while the device reports an active
 * network connection, and fails otherwise. Answers are posted to the main looper, so they arrive
 * after the requesting call returns.
 */
public class PlaceholderAd {
    public interface Request {
        void filled();

        void failed();
    }

    public static void request(Context context, final Request request) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        final boolean connected = network != null && network.isConnected();
        post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    request.filled();
                } else {
                    request.failed();
                }
            }
        });
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Shows the blank placeholder over the whole screen; a tap on it runs onClick.
     */
    public static void show(Activity activity, final Runnable onClick) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(activity);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.run();
            }
        });
        dialog.setContentView(blank);
        dialog.show();
    }
}

/*
 * The constructor builds a TextView and sets its first text. show adds the view over the
 * activity's content at the top end corner. update only replaces the text, so it works before or
 * after show.
 */
package j3;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrotor.bhdj.MainActivity;

/** A small view over the activity with the coin counts that notifyAction reports. */
public class CoinTask {
    private final MainActivity activity;
    public final TextView view;

    public CoinTask(MainActivity activity, String allCoin, String todayCoin) {
        this.activity = activity;
        this.view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        // In ARGB this is black at about 80% opacity.
        view.setBackgroundColor(0xCC000000);
        view.setPadding(24, 12, 24, 12);
        update(allCoin, todayCoin);
    }

    public void show() {
        activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void update(String allCoin, String todayCoin) {
        // For 120 and 30 the text reads "金币 120 / 今日 30".
        view.setText("金币 " + allCoin + " / 今日 " + todayCoin);
    }
}

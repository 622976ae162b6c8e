/*
 * Stand-in for the maker's AE platform module epd.entrance.PlatformManager: startPlatform puts a floating
 * button on the game's screen that opens the player's platform page (platform.html on the web domain
 * efunPlatformWebPreferredUrl, with the values it was given); pauseAndStop hides it, resume shows it,
 * destory takes it away; openCsFunction opens the customer-service page (cs.html) the same way.
 */
package epd.entrance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class PlatformManager {

    private static PlatformManager instance;
    private View floatButton;

    public static synchronized PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    public void startPlatform(final Activity activity, final HashMap<String, Object> params) {
        destory(activity);
        Button button = new Button(activity);
        button.setText("Efun");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(activity, "platform.html", params);
            }
        });
        boolean right = Boolean.TRUE.equals(params.get("isRight"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (right ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        Object scale = params.get("iconLocationScal");
        if (scale instanceof Float) {
            lp.topMargin = (int) ((Float) scale * activity.getResources().getDisplayMetrics().heightPixels);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(button, lp);
        floatButton = button;
    }

    public void openCsFunction(Activity activity, HashMap<String, Object> params) {
        open(activity, "cs.html", params);
    }

    public void pauseAndStop(Activity activity) {
        if (floatButton != null) {
            floatButton.setVisibility(View.GONE);
        }
    }

    public void resume(Activity activity) {
        if (floatButton != null) {
            floatButton.setVisibility(View.VISIBLE);
        }
    }

    public void destory(Activity activity) {
        if (floatButton != null && floatButton.getParent() != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
        }
        floatButton = null;
    }

    private static void open(Activity activity, String page, Map<String, Object> params) {
        Uri.Builder url = Uri.parse(EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl"))
                .buildUpon().appendEncodedPath(page);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            url.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, url.build()));
    }
}

/*
 * The app's part, run under Robolectric by the README's example command: it starts the SDK with
 * made-up app ids, ad settings and report address, opens an activity, gets a draw ad from
 * BannerAdManager and shows it, loads a reward video through RewardVideoAdLoader, and prints what
 * came back.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.loader.RewardVideoAdLoader;
import com.lannevel.union.sdk.manager.BannerAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's runner supplies Android's Application, Activity and main Looper on the JVM, which
 * init, the activity and the idle calls below need.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * Slot 1001 holds the draw waterfall and slot 2001 the entries marked rw; DrawAdWaterfall
     * copies an entry's pos, vt, cpm and si onto the slot, so taking the tt entry gives wf_sort
     * "2", cpm "30.5" and unit "app-draw-1".
     */
    private static final String SETTINGS = "{\"data\": {\"as\": ["
            + "{\"id\": 1001, \"wf\": {\"so\": ["
            + "{\"id\": \"ks\", \"si\": \"\", \"pos\": 1, \"vt\": 600000, \"cpm\": \"35\"},"
            + "{\"id\": \"tt\", \"si\": \"app-draw-1\", \"pos\": 2, \"vt\": 600000, \"cpm\": \"30.5\", \"st\": 1}]}},"
            + "{\"id\": 2001, \"wf\": {\"so\": ["
            + "{\"id\": \"tt\", \"si\": \"\", \"ty\": \"rw\"}, {\"id\": \"gdt\", \"si\": \"gdt-reward-7\", \"ty\": \"rw\"}]}}],"
            + "\"backup\": {\"rw\": [\"__sdk__tt\", \"__sdk__gdt\", \"priority_ad\"]}}}";

    @Test
    public void run() {
        // Keys must match the settings' entry ids, since DrawAdWaterfall calls getAppId with the
        // entry's id: the ks entry gets "90001", and an id missing here leaves the slot's app id
        // null.
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001234");
        appIds.put("gdt", "1105678");
        appIds.put("ks", "90001");
        // init must come first, because NetworkLoader builds each request with the context kept
        // here and the waterfall reads its entries from these settings.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds, SETTINGS, "http://localhost:8765/report");
        // setup() takes the activity through create, start and resume, so the rendered draw view
        // can become its content.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // No ad is kept for slot 1001 yet, so this loads through its waterfall; when the last
        // entry fails, onError gets that network's code, and 40001 comes only when loadAd finds no
        // entry left.
        BannerAdManager.getInstance().loadDrawVideoAd(new UnionAdSlot(1001, 1), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(final UnionDrawVideoAd ad) {
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        activity.setContentView(view);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        System.out.println("draw ad shown: source=" + ad.getSource() + " id=" + ad.getId() + " title=" + ad.getTitle());
                    }

                    @Override
                    public void onAdClick(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        System.out.println("draw ad not rendered: " + code + " " + msg);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("no draw ad: " + code + " " + message);
            }
        });
        // Runs every task queued on the main looper, so callbacks posted there reach the listener
        // before the reward load starts.
        shadowOf(Looper.getMainLooper()).idle();

        final UnionAdSlot rewardSlot = new UnionAdSlot(2001, 0);
        // The holder carries the listener to the platform loaders, which mark it finished and hand
        // it a NetworkAd on a fill.
        new RewardVideoAdLoader(rewardSlot, new AdLoadHolder(new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                // The unit id is read off the shared slot, so it shows what the loaders last wrote
                // there.
                System.out.println("reward video loaded: source=" + ad.getAdInfo().source + " unit=" + rewardSlot.getUnitId());
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("no reward video: " + code + " " + message);
            }
        }), "rw").loadAd("");
        // Drains the main looper again so the reward callbacks run before the test returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

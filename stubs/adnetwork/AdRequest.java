/*
 * Stand-in: the load request all ad network stand-ins share. It answers later on the main looper:
 * an ad made from the request, or an error when the unit id is empty. Unit ids starting with
 * "app" serve app-download ads; every video lasts 15 s.
 */
package adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public final class AdRequest {

    private static final AtomicLong SERIAL = new AtomicLong();

    private final Context context;
    private final String network;
    private final String appId;
    private final String unitId;
    private final String adId;

    public AdRequest(Context context, String network, String appId, String unitId) {
        this.context = context;
        this.network = network;
        this.appId = appId;
        this.unitId = unitId;
        adId = network + "-" + unitId + "-" + SERIAL.incrementAndGet();
    }

    public interface Callback<A> {
        void onLoad(A ad);

        void onError(int code, String message);
    }

    public Context getContext() {
        return context;
    }

    public String getNetwork() {
        return network;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return network + " ad " + unitId;
    }

    public String getAppName() {
        return isAppAd() ? "App " + unitId : "";
    }

    public boolean isAppAd() {
        return unitId != null && unitId.startsWith("app");
    }

    public long getVideoDuration() {
        return 15000;
    }

    public <A> void load(final Function<AdRequest, ? extends A> make, final Callback<A> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    callback.onError(40004, network + ": no unit id");
                } else {
                    callback.onLoad(make.apply(AdRequest.this));
                }
            }
        });
    }
}

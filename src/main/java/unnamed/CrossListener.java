package unnamed;

import java.util.ArrayList;

// Told, on the main thread, how a fetch of the promotion list ended.
public interface CrossListener {
    void onPromotionsLoaded(ArrayList<android.support.Promotion> promotions);

    void onPromotionsFailed(String error);
}

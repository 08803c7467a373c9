/*
 * Handles the answer to the promotion-list request. A body that parses replaces the shared cache's
 * list and is saved; any failure, an unparseable body included, leaves the cache as it was.
 */
package android.support;

import com.plugins.lib.base.NetWorkHelper;

import java.util.ArrayList;

import org.json.JSONException;

import unnamed.CrossListener;
import unnamed.CrossPromotion;

// Answer to the promotion-list request: stores and caches the list, clears the in-flight flag
// (on failure too, so a later fetch can run) and tells the listener.
public class PromotionListCallback implements NetWorkHelper.Callback {
    private final CrossPromotion crossPromotion;

    public PromotionListCallback(CrossPromotion crossPromotion) {
        this.crossPromotion = crossPromotion;
    }

    @Override
    public void onSuccess(String body) {
        ArrayList<Promotion> list;
        try {
            list = PromotionCache.parse(body);
        } catch (JSONException e) {
            // Sending a parse error here means the in-flight flag is still cleared and the
            // listener hears of a failure instead of a success.
            onFailure("bad promotion list: " + e.getMessage());
            return;
        }
        PromotionCache promoter = CrossPromotion.promoterOf(crossPromotion);
        promoter.promotions = list;
        // The list is saved and the flag cleared before the listener is told, so the listener runs
        // after the shared state is updated.
        promoter.save();
        CrossPromotion.resetFetching(crossPromotion);
        CrossListener listener = CrossPromotion.listenerOf(crossPromotion);
        if (listener != null) {
            listener.onPromotionsLoaded(list);
        }
    }

    @Override
    public void onFailure(String error) {
        CrossPromotion.resetFetching(crossPromotion);
        CrossListener listener = CrossPromotion.listenerOf(crossPromotion);
        if (listener != null) {
            listener.onPromotionsFailed(error);
        }
    }
}

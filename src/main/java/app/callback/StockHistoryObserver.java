/*
 * Receives the stock update history for StockUpdatesHistory. A successful reply stores its data in
 * history.stockUpdates and calls setupRecycler only when the list has entries. A failed reply
 * shows the server message, and a network error shows Please try again, both through showMessage.
 */
package app.callback;

import android.util.Log;

import app.model.ProductSaleListResponse;

import com.evvarix.grocershop.activity.StockUpdatesHistory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class StockHistoryObserver implements Observer<ProductSaleListResponse> {
    public final StockUpdatesHistory history;

    public StockHistoryObserver(StockUpdatesHistory history) {
        this.history = history;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    @Override
    public void onNext(ProductSaleListResponse msgResponse) {
        Log.e("result", "---" + msgResponse.getSuccess());
        Log.e("msg", "---" + msgResponse.getMessage());
        if (msgResponse.getSuccess()) {
            // Raw cast; the stored list replaces any earlier one, even when it is empty.
            history.stockUpdates = (ArrayList) msgResponse.data;
            if(history.stockUpdates.size()!=0){
                history.setupRecycler();
            }
        } else {
            history.showMessage(msgResponse.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        history.showMessage("Please try again");
    }
}

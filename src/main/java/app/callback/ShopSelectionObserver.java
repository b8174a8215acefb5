/*
 * Shows the shop's branches on ShopSelectionActivity and decides whether adding another branch is
 * offered. A successful reply stores the list, hides newBranchLayout once the limit in branchCount
 * is reached, and builds the list if it has entries. A failed reply shows the server message. When
 * the limit is "0", it also asks the user to contact admin and hides the add option.
 */
package app.callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model.BranchListResponse;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.evvarix.grocershop.activity.ShopSelectionActivity;

import java.util.ArrayList;

public class ShopSelectionObserver implements Observer<BranchListResponse> {
    public final ShopSelectionActivity activity;

    public ShopSelectionObserver(ShopSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    @Override
    public void onNext(BranchListResponse msgResponse) {
        Log.e("result", "---" + msgResponse.getSuccess());
        Log.e("msg", "---" + msgResponse.message);
        if (msgResponse.getSuccess()) {

            activity.shopList = (ArrayList) msgResponse.data;
            Log.e("size", "======== " + activity.shopList.size() + " " + activity.branchCount);
            // An empty branchCount skips the limit check and leaves the add option as it is.
            if(!activity.branchCount.equalsIgnoreCase("")) {
                // "0" short-circuits before parseInt; any other value must be numeric. For
                // example, a limit of 3 with 3 branches hides the add option, while with 2
                // branches it stays.
                if (activity.branchCount.equalsIgnoreCase("0") || activity.shopList.size() >= Integer.parseInt(activity.branchCount)) {
                    activity.newBranchLayout.setVisibility(View.GONE);
                }
            }
            if(activity.shopList.size()!=0) {
                activity.setupShopList();
            }

        } else {
            // A limit of "0" means no branch may be added, so the failure path also hides the add
            // option.
            if (activity.branchCount.equalsIgnoreCase("0")){
                activity.messageText.setText(msgResponse.message);
                activity.messageText.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Please contact admin", Toast.LENGTH_SHORT).show();
                activity.newBranchLayout.setVisibility(View.GONE);
            }else {
                activity.messageText.setText(msgResponse.message);
                activity.messageText.setVisibility(View.VISIBLE);
                activity.showToast(msgResponse.message);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.messageText.setText("Please try again");
        activity.messageText.setVisibility(View.VISIBLE);
        Log.e("error", "--" + e.getMessage());
        activity.showToast("Please try again");
    }
}

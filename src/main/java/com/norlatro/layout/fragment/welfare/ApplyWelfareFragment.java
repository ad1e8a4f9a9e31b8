package com.norlatro.layout.fragment.welfare;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The apply-welfare screen. Only its receiver is here: the list adapter broadcasts the chosen
 * total under this receiver's class name, with the total in "select_money_for_all_num".
 */
public class ApplyWelfareFragment extends Fragment {

    public static class MoneyChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}

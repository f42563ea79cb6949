package app.pellalia.screenmirroring.splashexit.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.pellalia.screenmirroring.splashexit.activity.ExitActivity;

/** Lets the exit screen's grid follow the network as it comes and goes. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final ExitActivity exitActivity;

    public NetworkChangeReceiver(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        exitActivity.setNetworkdetail();
    }
}

package cn.zalsara.suibian.fragments;

import android.content.DialogInterface;

import cn.zalsara.suibian.request.ApiClient;

/** Closing the loading dialog gives up the search: its request is cancelled and no retry follows. */
class GridPopupListener implements DialogInterface.OnCancelListener {

    private final GridFragment fragment;

    GridPopupListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ApiClient.getInstance().cancelRequest(fragment);
        fragment.popup = null;
    }
}

/*
 * Finishes the fragment's activity and opens the "moreUrl" preference in the application's browser
 * activity, exactly as CatchMoreClickListener does for its own view.
 */
package com.pelnovo.smartbrowser.player;

import android.view.View;

import com.renvato.messagepush.DemoApplication;

class CatchMoreLinkClickListener implements View.OnClickListener {
    final CatchFragment fragment;

    CatchMoreLinkClickListener(CatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
        ((DemoApplication) this.fragment.getActivity().getApplication()).getBrowserActivity().openUrl(this.fragment.prefs.getString("moreUrl", ""));
    }
}

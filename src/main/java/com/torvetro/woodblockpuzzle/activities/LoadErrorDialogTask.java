package com.torvetro.woodblockpuzzle.activities;

import com.torvetro.woodblockpuzzle.R;

class LoadErrorDialogTask implements Runnable {
    final MainActivity activity;

    LoadErrorDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final android.support.v7.app.l.a_2 builder = new android.support.v7.app.l.a_2(activity);
        // The dialog cannot be cancelled, so the only way out is the button that finishes the
        // activity.
        builder.a(false);
        builder.b(R.string.dialogo_error_carga_titulo);
        builder.a(R.string.dialogo_error_carga_mensaje);
        builder.a(R.string.dialogo_error_OK, new FinishOnClickListener(this));
        builder.c();
    }
}

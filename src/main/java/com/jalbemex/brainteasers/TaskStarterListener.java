/*
 * Starts the AsyncTask given at construction on click; an AsyncTask runs only once, so a second
 * click makes execute throw IllegalStateException.
 */
package com.jalbemex.brainteasers;

import android.os.AsyncTask;
import android.view.View;

final class TaskStarterListener implements View.OnClickListener {

    final ScoreActivity activity;
    private final AsyncTask task;

    TaskStarterListener(ScoreActivity activity, AsyncTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        task.execute();
    }
}

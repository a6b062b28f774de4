/*
 * Starts the game activity for result with species 0 put on the selector's shared gameIntent;
 * putExtra replaces whatever species an earlier click stored there.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class GameSpecies0Listener implements View.OnClickListener {

    final GameSelectorActivity activity;

    GameSpecies0Listener(GameSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.gameIntent.putExtra("gameSpecies", 0);
        activity.startActivityForResult(activity.gameIntent, activity.resultCode);
    }
}

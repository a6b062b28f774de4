/*
 * Starts the game activity for result with species 2 put on the selector's shared gameIntent;
 * putExtra replaces whatever species an earlier click stored there.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class GameSpecies2Listener implements View.OnClickListener {

    final GameSelectorActivity activity;

    GameSpecies2Listener(GameSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.gameIntent.putExtra("gameSpecies", 2);
        activity.startActivityForResult(activity.gameIntent, activity.resultCode);
    }
}

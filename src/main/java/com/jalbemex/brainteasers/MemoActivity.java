/*
 * Runs a memory round on a 4 by 4 grid. startGame gives each numbered card a random free grid
 * position and lays the cards out as TextViews tagged with an IntTriple (number, column, row). It
 * shows their numbers, then starts a MemoTimerThread on the board. resetCells blanks the numbers
 * and attaches the shared cellClickListener, while removeCells and lockBoard take the board down
 * or disable it. pairCount, chosen from gameSpecies, sets the card count to pairCount + 2.
 * onConfigurationChanged repositions cards from their tags, and onDestroy flags the timer as
 * cancelled.
 */
package com.jalbemex.brainteasers;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbemex.ebf.model.IntTriple;
import com.jalbemex.ebf.util.AppUtils;

import java.util.Random;

public class MemoActivity extends GameActivity {

	int level;
	int pairCount;
	int moves;
	int mistakes;
    int nextNumber;
	
	/**
	 * At most one timer is current: startGame flags the previous one cancelled before creating its
	 * replacement, and onDestroy flags the last one.
	 */
	MemoTimerThread timer;
	View.OnClickListener cellClickListener;
	
	/**
	 * Scans only the first count entries, so slots not yet filled in the current round are
	 * ignored.
	 */
	private static boolean isFreeCell(int x, int y, IntTriple[] cells, int count) {
		for (int n = 0; n < count; ++n) {
			if (cells[n].second == x && cells[n].third == y) {
				return false;
			}
		}
		return true;
	}
	
	final void updateCounter() {
		if (backPressed == false) {
	    	// Nothing is shown once backPressed is set; otherwise the toast reads the label
	    	// followed by the current pairCount.
	    	toastText.setText(getText(R.string.btnMem) + " " + pairCount);
            toast.show();
		}
	}
	
	final void setPairsByLevel() {
        // gameSpecies 0 and any value outside 1..3 leave pairCount as it is; onCreate fixes it at
        // 1 for species 0.
        if (gameSpecies == 1) {
            pairCount = randomInt(1, 4);
        } else if (gameSpecies == 2) {
            pairCount = randomInt(4, 7);
        } else if (gameSpecies == 3) {
            pairCount = randomInt(7, 10);
        }
	}

    @Override
    protected final int getLayoutResId() {
        return R.layout.memo_main;
    }

    final void resetCells(RelativeLayout gameLayout) {
        // Only children tagged with an IntTriple are cards, so any other child of the layout is
        // left alone.
        for (int n = 0; n < gameLayout.getChildCount(); ++n) {
            TextView btn = (TextView)gameLayout.getChildAt(n);
            if (btn.getTag() instanceof IntTriple) {
                // Blanking the numbers hides the preview, and the click listener is attached only
                // now, so cards cannot be tapped while their numbers are still visible.
                btn.setText("");
                btn.setOnClickListener(cellClickListener);
            }
        }
        
        resumeTimer();
        gameLayout.setEnabled(true);
    }

    @Override
    protected final int getResultCode() {
        return 1;
    }

    final void lockBoard() {
        findViewById(R.id.layoutMem).setEnabled(false);
    }

    /**
     * Shows the number of every card.
     */
    final void flipAllCards() {
        RelativeLayout gameLayout = (RelativeLayout)findViewById(R.id.layoutMem);
        for (int n = 0; n < gameLayout.getChildCount(); ++n) {
            TextView btn = (TextView)gameLayout.getChildAt(n);
            if (btn.getTag() instanceof IntTriple) {
                btn.setText(String.valueOf(((IntTriple)btn.getTag()).first));
            }
        }
    }

    /**
     * Shows the level bonus on the result toast.
     */
    final void showLevelComplete() {
        playSuccessSound();
        toastText.setText(String.format(getString(R.string.scoreIncFormat), scoreIncrement));
        toast.show();
    }

    /**
     * The completed round's worth leaves the increment label until the next round shows its own.
     */
    final void resetRoundState() {
        resetScoreIncText();
    }

    final void removeCells(RelativeLayout gameLayout) {
	    // Walks backwards because removeView shifts later children down one index; a forward loop
	    // would skip the child right after each removed card.
	    for (int n = gameLayout.getChildCount() - 1; n >= 0; --n) {
	        TextView btn = (TextView)gameLayout.getChildAt(n);
	        if (btn.getTag() instanceof IntTriple) {
	            gameLayout.removeView(btn);
	        }
	    }

        pauseTimer();
	}
		
	public final void startGame() {
		updateCounter();
		
		RelativeLayout gameLayout = (RelativeLayout)findViewById(R.id.layoutMem);
		LayoutInflater inflater = getLayoutInflater();
		
		// The layout is split into 4 by 4 equal slots, and each card is centred in its slot: with
		// width 400 and cellSize 80, hSpacing is 100 and column 2 gets a left margin of 2*100 +
		// (100-80)/2 = 210.
		int vSpacing = gameLayout.getHeight() / 4;
		int hSpacing = gameLayout.getWidth() / 4;

		int cellSize = (int)AppUtils.getTileSize(getApplicationContext());

		Random rand = new Random();
		IntTriple[] cells;
		// Cards are numbered 1 to pairCount + 2, so pairCount 1 gives three cards; they must fit
		// in the 16 grid positions.
		cells = new IntTriple[pairCount + 2];
		int x, y;

		// The round is worth 25 points per pair, e.g. pairCount 3 gives 75.
		scoreIncrement = pairCount * 25;
        updateScoreIncText();
		
		for (int n = 0; n < cells.length; ++n) {
			cells[n] = new IntTriple();
			cells[n].first = (n + 1);
			
		    // Rerolls until the position is unused by the cards already placed; isFreeCell only
		    // checks indices below n, which are the filled ones.
		    do {
			    x = rand.nextInt(4);
			    y = rand.nextInt(4);
		    } while (isFreeCell(x, y, cells, n) == false);
		    
		    cells[n].second = x;
		    cells[n].third = y;
		    
		    // Inflated without a parent, so the layout params come from addView, which supplies
		    // RelativeLayout.LayoutParams for the cast below.
		    final TextView btn = (TextView)inflater.inflate(R.layout.mem_btn, null);
	        
		    btn.setHeight(cellSize);
		    btn.setWidth(cellSize);
	        btn.setTag(cells[n]);
            btn.setText(String.valueOf(cells[n].first));
            btn.getPaint().setFakeBoldText(true);
            btn.getPaint().setShadowLayer(0.5f, 0.5f * density, 0.5f * density, Color.BLACK);
            btn.setTextColor(Color.WHITE);
            
	        gameLayout.addView(btn);
	        
	        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)btn.getLayoutParams();
	        
	        lp.setMargins(cells[n].second * hSpacing + (hSpacing - cellSize) / 2, cells[n].third * vSpacing + (vSpacing - cellSize) / 2, 0, 0);
	        btn.setLayoutParams(lp);
		}
		
		// The old timer is only flagged, not waited on; the new thread is started right after.
		if (timer != null) {
		    timer.cancelled = true;
		}
        
		timer = new MemoTimerThread(this, gameLayout);
		timer.start();

        // Species 0 also runs the game's own timer on top of the memo timer thread.
        if (gameSpecies == 0) {
        	startTimer();
        }
        
        gameRunning = true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	    RelativeLayout gameLayout = (RelativeLayout)findViewById(R.id.layoutMem);
        
        int vSpacing = gameLayout.getHeight() / 4;
        int hSpacing = gameLayout.getWidth() / 4;
        int cellSize = (int)AppUtils.getTileSize(getApplicationContext());
        
	    for (int n = 0; n < gameLayout.getChildCount(); ++n) {
            TextView btn = (TextView)gameLayout.getChildAt(n);
            IntTriple cell = (IntTriple)btn.getTag();
            float oldSize = btn.getTextSize();
            int bottomPad;
            
            btn.setGravity(Gravity.CENTER_HORIZONTAL);
            // With horizontal centring, half the space left below the text goes to bottom padding,
            // e.g. cellSize 80 and text size 30 give 25 px.
            bottomPad = (int)(cellSize - oldSize) / 2;
            btn.setPadding(0, 0, 0, bottomPad);
            // Fresh params sized to the new tile size replace the old ones, and the margins follow
            // the same slot-centring rule as startGame.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cellSize, cellSize);
            lp.setMargins(cell.second * hSpacing + (hSpacing - cellSize) / 2, cell.third * vSpacing + (vSpacing - cellSize) / 2, 0, 0);
            btn.setLayoutParams(lp);
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Species 0 always starts with one pair (three cards); other species draw a random pair
		// count.
		level = 2;
		moves = 0;
		mistakes = 0;
		score = 0;
			
		if (gameSpecies == 0) {
			    pairCount = 1;
		} else {
			    setPairsByLevel();
		}

        nextNumber = 1;
		updateScoreText();
		
		RelativeLayout gameLayout = (RelativeLayout)findViewById(R.id.layoutMem);
		// One listener instance serves every card in every round; resetCells attaches it.
		cellClickListener = new MemoCardClickListener(this, gameLayout);
		updateTimer(0);
		
		ImageView button = (ImageView)startDialog.findViewById(R.id.dialogButton);
		button.setOnClickListener(new MemoRestartClickListener(this));
		
		startDialog.setCancelable(false);
		final SpannableStringBuilder sb = new SpannableStringBuilder();

        sb.append(Html.fromHtml(getText(R.string.help_seq).toString()));
        TextView t = (TextView)startDialog.findViewById(R.id.help_text);
        t.setText(sb);
		startDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (timer != null) {
			timer.cancelled = true;
		}
	}
}

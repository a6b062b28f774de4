/*
 * Runs a colour-rectangle puzzle on a grid of colour values: the player taps four cells that form
 * a rectangle's corners. If all four share a colour the round scores by size plus bonus; otherwise
 * a growing penalty applies. onCellTouched maps a touch to a cell, edits the shared RectSelection
 * and redraws the panel with setBoard. generateGrid refills the selection's bounding box, using
 * the grid edge for any bound reported as -1. It draws three random candidates, totals
 * countMatches over the whole grid for each, and keeps the one pickWinner chooses; that choice
 * also sets bonus. colorCount, from gameSpecies, limits which COLORS are drawn.
 */
package com.jalbemex.brainteasers;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.ebf.util.AppUtils;
import com.jalbemex.ebf.views.CellTouchListener;
import com.jalbemex.ebf.views.RectPanel;

public class RectActivity extends GameActivity implements CellTouchListener {

	int[][] grid;
	RectPanel panel;
	int colorCount;
	int rows;
	int cols;
	RectSelection selection;
	int level, penaltyCount;
	int bestScore;
	int bonus;
	
	private static final int[] COLORS = new int[] {
        -2904058,
        -16140468,
        -15582731,
        -4061366,
        -8122171,
        -12800028
    };

	/**
	 * Changes the caller's points, adding y/55 (integer division) to each x, then returns the
	 * index with the strictly largest x; any tie at the top goes to index 2. Example: (10,110),
	 * (11,0), (9,0) become 12, 11, 9, so index 0 wins.
	 */
	private static int pickWinner(Point[] decision) {
	    for (int i = 0; i < decision.length; ++i) {
	        decision[i].x += (decision[i].y / 55);
	    }
	    
		if (decision[0].x > decision[1].x && decision[0].x > decision[2].x) {
			return 0;
		} else if (decision[1].x > decision[0].x && decision[1].x > decision[2].x) {
			return 1;
		} else {
			return 2;
		}
	}
	
	/**
	 * Treats (r,c) as a top-left corner and checks every cell strictly below and to the right as
	 * the opposite corner. If the other three corners all match the colour, the area (x1-r)*(y1-c)
	 * is added to x; if exactly two match, it is added to y. Example: a match at offsets 2 and 3
	 * adds 6.
	 */
	private Point countMatches(int r, int c) {
		int val = grid[r][c];
		int countRec = 0;
		int countSqr = 0;

		for (int x1 = r + 1; x1 < grid.length; ++x1) {
			for (int y1 = c + 1; y1 < grid[x1].length; ++y1) {
				int matches = 0;

				if (val == grid[r][y1]) {
					++matches;
				}

				if (val == grid[x1][c]) {
					++matches;
				}

				if (val == grid[x1][y1]) {
					++matches;
				}

				if (matches == 3) {
					countRec += ((x1 - r) * (y1 - c));
				}

				if (matches == 2) {
					countSqr += ((x1 - r) * (y1 - c));
				}
			}
		}

		return new Point(countRec, countSqr);
	}
	
	private void onWrongMove() {
        if (settings.vibrationEnabled) {
        	AppUtils.vibrate(1, getApplicationContext());
        }
        
        playErrorSound();
        ++penaltyCount;
        // The penalty grows with each mistake: the first costs 10, the second 20, and so on; the
        // score is clamped at 0 and the selection cleared.
        score += (penaltyCount * -10);
        
        if (score < 0) {
        	score = 0;
        }
        
        selection.reset();
        updateScoreText();
	}
	
	private boolean allSelectedSame() {
        // Only called once four points are set, so every corner is non-null here; -1 marks that no
        // colour has been read yet.
        Point corners[] = selection.points;
        int commonVal = -1;
        
        for (int n = 0; n < corners.length; ++n) {
            if (commonVal == -1) {
                commonVal = grid[corners[n].x][corners[n].y];
            } else {
                if (commonVal != grid[corners[n].x][corners[n].y]) {
                    return false;
                }
            }
        }
        
        return true;
	}

    @Override
    protected final int getLayoutResId() {
        return R.layout.rect_main;
    }

    final void generateGrid(RectSelection selection) {
    
        int x;
        int x1 = selection.minX();
        if (x1 == -1) {
            x1 = 0;
        }
        
        int x2 = selection.maxX();
        if (x2 == -1) {
            x2 = rows - 1;
        }

        int y;
        int y1 = selection.minY();
        if (y1 == -1) {
            y1 = 0;
        }

        int y2 = selection.maxY();
        if (y2 == -1) {
            y2 = cols - 1;
        }
        
        int decisionIx, decision;
        Object[] boards = new Object[3];
        Point[] challengers = new Point[3];
        int[][] winner;
        
        int challengerIx = 0;

        // Generate three candidate fillings and keep the one pickWinner prefers
        do {
            // Reseeding from the generator's own next value gives each candidate a fresh sequence.
            random.setSeed(random.nextLong());
            
            // Keeps a copy of this candidate's region, because the next candidate overwrites grid
            // and the chosen one must be restored afterwards.
            winner = new int[x2 - x1+1][y2 - y1+1];

            for (x = x1; x <= x2; ++x) {
                for (y = y1; y <= y2; ++y) {
                    grid[x][y] = COLORS[random.nextInt(colorCount)];
                    winner[x - x1][y - y1] = grid[x][y];
                }
            }
            
            boards[challengerIx] = winner;
            Point ct = new Point();
    
            // Scores the whole grid, not just the refilled region, with the current candidate in
            // place.
            for (x = 0; x < grid.length - 1; ++x) {
                for (y = 0; y < grid[x].length - 1; ++y) {
                    Point candidate = countMatches(x, y);
                    ct.x += candidate.x;
                    ct.y += candidate.y;
                }
            }

            challengers[challengerIx++] = ct;
        } while (challengerIx < 3);
        
        decisionIx = pickWinner(challengers);
        winner = (int[][]) boards[decisionIx];

        for (x = x1; x <= x2; ++x) {
            for (y = y1; y <= y2; ++y) {
                grid[x][y] = winner[x - x1][y - y1];
            }
        }
        
        // This x already includes the y/55 term that pickWinner added.
        decision = challengers[decisionIx].x;
        bestScore = Math.max(bestScore, decision);

        // bonus scales how far the chosen board falls below the best seen, 0 to 10: bestScore 50
        // and decision 30 give (20*10)/50 = 4, and 0 when they are equal.
        bonus = ((bestScore - decision) * 10) / bestScore;
    }
    
    @Override
    protected final int getResultCode() {
        return 3;
    }

    /**
     * Shows the points of the scored rectangle on the result toast.
     */
    final void refreshLabels() {
        toastText.setText(String.format(getString(R.string.scoreIncFormat), scoreIncrement));
        toast.show();
    }

    final void nextRound() {
        ++level;
        resetScoreIncText();
    }
	
	@Override
	public final void onCellTouched(int px, int py) {
		if (gameRunning == false || (gameSpecies == 0 && timerThread == null)) {
			return;
		}

        // A touch is bucketed by cell size: the index stays on the last cell whose start is at or
        // before the touch, so with cellW 50 a px of 120 gives col 2, and touches past the end map
        // to the last cell.
        int cellW = (int)((panel.getWidth() - panel.cellPadding * 2f) / rows);
        int cellH = (int)((panel.getHeight() - panel.cellPadding * 2f) / cols);

        int col = 0;
        int rw = 0;
        
        while (rw < rows) {
            if (px >= rw * cellW) {
                col = rw;
            } else {
                break;
            }
            
            ++rw;
        }

        int row = 0;
        int cl = 0;

        while (cl < cols) {
            if (py >= cl * cellH) {
                row = cl;
            } else {
                break;
            }
            
            ++cl;
        }
        
		playTone();
		
	    boolean deselected = false;
        boolean applied = false;
        int minX, maxX, minY, maxY;

        // Tapping a cell that is already selected removes that corner and rebuilds the rectangle
        // instead of adding a point.
        for (int n = 0; n < selection.points.length; ++n) {
			if (selection.points[n] == null) {
				continue;
			}
			
			if (selection.points[n].x == col && selection.points[n].y == row) {
				selection.points[n] = null;
				deselected = true;
				break;
			}
		}
				
		if (deselected) {
			selection.buildRect();
			applied = true;
		} else {
			//select
            if (selection.pointCount() == 0) {
                selection.points[0] = new Point(col, row);
                applied = true;
            } else {
                minX = selection.minX();
                maxX = selection.maxX();
                minY = selection.minY();
                maxY = selection.maxY();

                // A new point is accepted only if it lies on an existing edge column, or all
                // points share a column, and likewise for rows, so the selection can still close
                // into an axis-aligned rectangle; a rejected tap counts as a wrong move.
                if ((minX == maxX || minX == col || maxX == col) && (minY == maxY || minY == row || maxY == row)) {
                    for (int n = 0; n < selection.points.length; ++n) {
                        if (selection.points[n] == null) {
        					selection.points[n] =  new Point(col, row);
                            selection.buildRect();
                            applied = true;
        					break;
        				}
        			}
    		    }
		    }
		}

		if (applied) {
			if (selection.pointCount() == 4) {
                if (allSelectedSame()) {
                	if (settings.vibrationEnabled) {
                    	AppUtils.vibrate(0, getApplicationContext());
        			}
                    
                	// The score is 5 times the span in cell steps plus bonus: corners 2 columns
                	// and 3 rows apart with bonus 4 give 5*(6+4) = 50.
                	scoreIncrement = (int)(5. * ((selection.maxX() - selection.minX()) * (selection.maxY() - selection.minY()) + bonus));
                    updateScoreIncText();
                    
                    playApplause();
                    panel.setBoard(selection.points, grid);
                    (new Handler()).postDelayed(new RectScoreRunnable(this), 200);                                  
                } else {
                	onWrongMove();
                }
			}
		} else {
			onWrongMove();
		}

        // The panel is redrawn after every touch, whether it was accepted, rejected or scored.
        panel.setBoard(selection.points, grid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bonus = 0;
		score = 0;
		level = 1;
        penaltyCount = 0;
		updateScoreText();
		resetScoreIncText();
		updateTimer(0);
		
		// Each species draws from a different number of COLORS, from 3 for species 1 up to all 6
		// for species 0.
		if (gameSpecies == 0) {
			colorCount = 6;
		} else if (gameSpecies == 1) {
			colorCount = 3;
		} else if (gameSpecies == 2) {
			colorCount = 4;
		} else if (gameSpecies == 3) {
			colorCount = 5;
		}
		
		ImageView button = (ImageView)startDialog.findViewById(R.id.dialogButton);
		
		button.setOnClickListener(new RectRestartClickListener(this));
		
		startDialog.setCancelable(false);
		SpannableStringBuilder sb = new SpannableStringBuilder();

        sb.append(Html.fromHtml(getText(R.string.help_rec).toString()));
        TextView t = (TextView)startDialog.findViewById(R.id.help_text);
        t.setText(sb);
		startDialog.show();
	}
}

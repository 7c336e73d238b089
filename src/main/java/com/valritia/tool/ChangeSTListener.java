package com.valritia.tool;

import android.os.Handler;

/**
 * What a game state may ask of the view that shows it.
 */
public interface ChangeSTListener {
	/** Leaves the state shown now and enters st. */
	void change(GameST st);

	/** A handler on the thread that runs the game loop. */
	Handler getHandler();

	KxyActivity getActivity();
}

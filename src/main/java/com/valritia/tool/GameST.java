package com.valritia.tool;

import com.valritia.yk.YKObjectS;

/**
 * A screen of the game (title, level select, ...): an object container shown by a
 * ChangeSTListener, which calls enter() when it is shown and level() when another replaces it.
 */
public abstract class GameST extends YKObjectS {
	private final ChangeSTListener changeSTListener;

	public GameST(ChangeSTListener changeSTListener) {
		this(changeSTListener, DEFAULT_MAXCHILD);
	}

	public GameST(ChangeSTListener changeSTListener, int maxchild) {
		super(maxchild);
		this.changeSTListener = changeSTListener;
	}

	/** Builds the state's contents, once, right after construction. */
	protected abstract void creat();

	public void enter() {
	}

	public void level() {
	}

	/** The surface is gone: the state is not shown for now. */
	public void pause() {
	}

	/** The surface is back. */
	public void resume() {
	}

	public ChangeSTListener getChangeSTListener() {
		return changeSTListener;
	}
}

// Stand-in for the score-client library (its online server is not rebuilt): the colours of the
// score screens.
package com.melverio.api.scoreclient.ui;

public class Theme {

	public final int background;
	public final int text;

	public Theme(int background, int text) {
		this.background = background;
		this.text = text;
	}
}

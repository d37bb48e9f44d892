// Stand-in for the score-client library (its online server is not rebuilt): told the player's
// name once a score is submitted.
package com.melverio.api.scoreclient.ui;

public interface OnSubmitListener {

	void OnSubmit(String name);
}

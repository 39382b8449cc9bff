package com.example.view;

/**
 * A drop-down panel of ExpandTabView: show() when its tab opens it, hide() when it closes.
 */
public interface ViewBaseAction {

	void show();

	void hide();
}

package com.evrimex.dev.ui.ball;

/**
 * Floating menu item click event interface
 */
public interface IMenuClick {

    /**
     * Callback method when item is clicked.
     *
     * @param position Click subscript
     * @param title    Project name
     */
    void onItemClick(int position, String title);

    /**
     * Callback method when menu is dismiss
     */
    void onItemsDismiss();

}

package com.brilavik;

/**
 * Interface to set the title.
 */
public interface SetTitleListner {
    /**
     * Implementers show the given title on their toolbar.
     */
    public void setTitleOnToolBar(String title);
}

package com.wellaren.hez2.game;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme: its id, the actor icon, the name and the voice sounds played on a win or a loss.
 */
public class Theme {

    public int id;
    public int iconResId;
    public int nameResId;
    /**
     * Both sound lists start empty and are filled after construction.
     */
    public List<Integer> winSounds = new ArrayList<>();
    public List<Integer> loseSounds = new ArrayList<>();

    public Theme(int id, int icon, int nameRes) {
        this.id = id;
        this.iconResId = icon;
        this.nameResId = nameRes;
    }
}

package com.wellaren.hez2.controller;

/**
 * Win and loss counts over the match series of one length.
 */
public class GroupStats {
    /**
     * The counts are public and mutable, so callers read and update them directly.
     */
    public int matchesNumber;
    public int wins;
    public int losses;
}

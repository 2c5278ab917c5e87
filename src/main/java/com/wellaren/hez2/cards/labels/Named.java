/*
 * Base label holding one name, set at construction with no setter.
 */
package com.wellaren.hez2.cards.labels;

public abstract class Named {

    private String name;

    public Named(String name) {

        this.name = name;
    }

    public String getName() {
        return name;
    }
}

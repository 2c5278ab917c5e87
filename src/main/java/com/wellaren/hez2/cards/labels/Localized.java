/*
 * Name label that also carries a second, localized display string, returned by getLocalName.
 */
package com.wellaren.hez2.cards.labels;

public class Localized extends Named {

    private String localName;

    public Localized(String name, String localName) {
        super(name);
        this.localName = localName;
    }

    public String getLocalName() {
        return localName;
    }
}
